/*
 * Shows a list of call-related add-on services and, when a row is tapped, replaces the list with a
 * detail pane holding an optional image above a WebView that renders that item's HTML text.
 * onCreateView builds the list, its adapter and a detached vertical layout (view) holding
 * matchView and the WebView. onItemClick swaps in a fresh WebView, fills it through viewDetail,
 * reports the item's service id to the host activity and slides the detail pane in. flip slides it
 * back out and replays the list animation, and the flipped flag records which pane is showing.
 * Every method that touches the activity casts getActivity() to AdditionalFragmentActivity, so the
 * fragment must be hosted by that type.
 */
package mn.skytel.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.AdditionalListAdapter;
import mn.skytel.animation.AnimationFactory;
import mn.skytel.app.AdditionalFragmentActivity;
import mn.skytel.app.R;
import mn.skytel.datalayer.AdditionalLayer;
import mn.skytel.tools.MatchAbleImageView;

/**
 * Implements the adapter's click callback, so row taps arrive in onItemClick with the row's list
 * position.
 */
@SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
public class AddCallFragment extends Fragment implements AdditionalListAdapter.AdditionalOnItemClickListener {

    // Bundle key under which mContent is written in onSaveInstanceState and read back in onCreate.
    private static final String KEY_CONTENT = "AddCallFragment:Content";
    // Built in onCreateView and null before that, so notifyChanged and the activity's load
    // callback must not run until the view exists.
    public AdditionalListAdapter adapter;
    // True while the detail pane is showing: onItemClick sets it, flip clears it, and checkFlipped
    // reports it.
    public boolean flipped = false;

    /**
     * List view phone skytel additional item
     */
    private ListView listView;

    /**
     * web view call additional item
     */
    private WebView content;

    /**
     * scroll view holding the detail view
     */
    private ScrollView mContainView;

    // Used only to keep an animation drawing cache on the container.
    private ViewGroup mContainer;
    private ViewAnimator viewAnimator;

    // Image placed above the WebView inside view; viewDetail shows it only when the item's imgIds
    // entry is non-zero.
    private MatchAbleImageView matchView;
    // Vertical layout built in code that holds matchView and the current WebView; viewDetail
    // attaches it to mContainView each time an item is shown.
    private LinearLayout view;

    // html string resources per item
    private int[] htmlIds = {R.string.add_item_c1, R.string.add_item_c11, R.string.add_item_c3,
            R.string.add_item_c4, R.string.add_item_c5, R.string.add_item_c7,
            R.string.add_item_c9, R.string.add_item_c10};

    // htmlIds, serviceIds and imgIds are read with the same list position, so they must keep the
    // same order and length. A position of 8 or more throws ArrayIndexOutOfBoundsException.
    private int[] serviceIds = {5, 7, 8, 9, 10, 12, 14, 15};

    // A 0 entry means "no image": position 1 leaves matchView hidden, while positions 6 and 7 show
    // the same drawable.
    private int[] imgIds = new int[]{
            R.drawable.add_item_c1,
            0,
            R.drawable.add_item_c3,
            R.drawable.add_item_c4,
            R.drawable.add_item_c5,
            R.drawable.add_item_c7,
            R.drawable.add_item_c9,
            R.drawable.add_item_c9,
    };

    public static AddCallFragment newInstance() {
        return new AddCallFragment();
    }

    // Carried across recreation under KEY_CONTENT; this class only restores it and never changes
    // it otherwise.
    private String mContent = "???";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores only when the fragment is being recreated and a value was saved; otherwise the
        // default stays.
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null root, attachToRoot is ignored, so this returns the inflated layout itself
        // and the fragment manager attaches it.
        View fragment = inflater.inflate(R.layout.add_fragment, null, true);
        viewAnimator = (ViewAnimator) fragment.findViewById(R.id.viewFlipper);

        // Tapping the animator runs a right-to-left flip transition between its children.
        viewAnimator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationFactory.flipTransition(
                        viewAnimator,
                        AnimationFactory.FlipDirection.RIGHT_LEFT
                );
            }
        });

        listView = (ListView) fragment.findViewById(android.R.id.list);
        mContainView = (ScrollView) fragment.findViewById(R.id.containview);
        mContainer = (ViewGroup) fragment.findViewById(R.id.container);
        // onItemClick uses the row position as an index into htmlIds, serviceIds and imgIds, so
        // these eight rows must stay in the same order as those arrays.
        List<AdditionalLayer> list = new ArrayList<AdditionalLayer>();
        list.add(new AdditionalLayer(R.drawable.add_item_ic_contact_s,
                R.drawable.add_item_ic_contact, R.string.CONOP, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_contact_s,
                R.drawable.add_item_ic_contact, R.string.DISEBLE_CALL_IN, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_skygroup_s,
                R.drawable.add_item_ic_skygroup, R.string.XOC, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_skygroup_s,
                R.drawable.add_item_ic_skygroup, R.string.SKYGROUP, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_calleepay_s,
                R.drawable.add_item_ic_calleepay, R.string.CALLEEPAY, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_callkeeper_s,
                R.drawable.add_item_ic_callkeeper, R.string.CALL_KEEPER, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_melody_s,
                R.drawable.add_item_ic_melody, R.string.SKY_MELODY_PLUS, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_melody_s,
                R.drawable.add_item_ic_melody, R.string.SKY_MELODY, "hello"));
        adapter = new AdditionalListAdapter(getActivity(), list, getResources()
                .getStringArray(R.array.add_item_c_ids));

        view = new LinearLayout(getActivity());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setOrientation(LinearLayout.VERTICAL);

        matchView = new MatchAbleImageView(getActivity());

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins here are raw pixels, not density-independent units.
        imageParams.setMargins(10, 0, 10, 10);
        matchView.setLayoutParams(imageParams);

        matchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        matchView.setAdjustViewBounds(true);

        // Starts hidden; viewDetail shows it for items that have an image.
        matchView.setVisibility(View.GONE);

        try {
            content = new WebView(getActivity());
        } catch (Exception e) {
        }

        content.setLayoutParams(layoutParams);
        content.setScrollbarFadingEnabled(true);
        content.setBackgroundColor(Color.TRANSPARENT);

        ((AdditionalFragmentActivity) getActivity())
                .setLoadCall(new AdditionalFragmentActivity.loadFinish() {

                    // Runs when the activity reports a finished load; it redraws the rows so they
                    // reflect the adapter's current data.
                    @Override
                    public void finish() {
                        adapter.notifyDataSetChanged();
                    }
                });

        WebSettings webSettings = content.getSettings();

        // getDimension returns the size in screen pixels as a float, and the cast truncates it;
        // for example, 15.75 becomes 15.
        webSettings.setDefaultFontSize((int) getResources().getDimension(
                R.dimen.web_text));
        webSettings.setUserAgentString("Android");


        // matchView is added first so the image sits above the page text in the vertical layout.
        view.addView(matchView);
        view.addView(content);
        listView.setAdapter(adapter);
        adapter.setOnAdditionalItemClickListener(this);
        mContainView.setClickable(true);
        mContainView.setFocusable(true);
        // This layout animation is what reAnimateLayoutAnimation replays whenever the list is
        // shown again.
        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(getActivity(),
                        R.anim.layout_bottom_to_top_slide);
        listView.setLayoutAnimation(controller);
        // Keeps the children's drawing caches after an animation, so they need not be rebuilt for
        // the next slide.
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        return fragment;
    }

    // Replays the list's layout animation; flip calls it when the list becomes visible again.
    public void reAnimateLayoutAnimation() {
        listView.startLayoutAnimation();
    }

    // Shows the item at position in the detail area. setId is called twice, so the activity ends
    // up with serviceIds[position].
    public void viewDetail(int position) {

        ((AdditionalFragmentActivity) getActivity())
                .setId(5);

        // Replaces the "fontfamily" placeholder in the item's HTML with three @font-face rules
        // that map family names to font files in the app's private files directory.
        String text = getResources().getString(htmlIds[position]).replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        content.getSettings().setDefaultTextEncodingName("utf-8");
        Log.v("HTML", text);
        // With a null base URL the page gets a blank origin, so relative links in the HTML have
        // nothing to resolve against.
        content.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

        ((AdditionalFragmentActivity) getActivity())
                .setId(serviceIds[position]);

        // A ScrollView takes at most one child, so this works only because onItemClick empties
        // mContainView first.
        mContainView.addView(view);

        // Example: position 1 has 0 here, so the image is hidden; position 0 shows its drawable.
        if (imgIds[position] != 0) {
            matchView.setVisibility(View.VISIBLE);
            matchView.setImageResource(imgIds[position]);
        } else
            matchView.setVisibility(View.GONE);
    }

    // Each tap tears down the old WebView and builds a new one, so no page or history from the
    // previous item remains. The new view is then filled, and the list slides out while the detail
    // pane slides in.
    @Override
    public void onItemClick(int position) {

        // Detached before being destroyed, so the layout no longer holds a destroyed view.
        view.removeView(content);
        // The page it held is gone with it.
        content.destroy();

        try {
            content = new WebView(getActivity());
        } catch (Exception e) {
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(layoutParams);
        content.setScrollbarFadingEnabled(true);
        content.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = content.getSettings();

        webSettings.setDefaultFontSize((int) getResources().getDimension(
                R.dimen.web_text));
        webSettings.setUserAgentString("Android");
        webSettings.setJavaScriptEnabled(true);

        // This must run before viewDetail adds view again, because view is already the scroll
        // view's only child after the first tap.
        mContainView.removeAllViews();
        // The new WebView goes below matchView, which stays inside view across taps.
        view.addView(content);
        viewDetail(position);
        webSettings.setJavaScriptEnabled(true);

        // Scripts cannot open windows on their own, and the view does not support multiple
        // windows.
        webSettings
                .setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setSupportZoom(false);

        // Link navigations from the page pass through this client instead of loading in the view.
        content.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tapped phone link ("tel:" and the number) opens the dialer with it. Returning
                // true keeps the WebView from loading the link itself.
                Log.v("URL", url + " test tes");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse(url));
                getActivity().startActivity(dialIntent);
                content.goBack();
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.v("PageFinish", "onPageFinished");
            }

        });
        // Both calls bring the scroll view to its top, so a new item does not open at the previous
        // item's scroll position.
        mContainView.fullScroll(View.FOCUS_UP);
        mContainView.pageScroll(View.FOCUS_UP);

        // in_from_right goes on the detail pane and out_to_left on the list; they play as the
        // visibility changes below take effect.
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.in_from_right);
        Animation anim1 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.out_to_left);
        mContainView.setAnimation(anim);
        listView.setAnimation(anim1);
        mContainView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        ((AdditionalFragmentActivity) getActivity()).refresh();
        flipped = true;

    }

    // Returns to the list: the detail pane slides out to the right, the list reappears and replays
    // its row animation. The WebView stays loaded until the next tap replaces it.
    public void flip() {

        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.out_to_right);
        mContainView.setAnimation(anim);
        mContainView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        reAnimateLayoutAnimation();
        flipped = false;
    }

    // Redraws the list rows; adapter is null until onCreateView has run.
    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    public boolean checkFlipped() {
        return flipped;
    }


    // Saves only mContent; neither flipped nor the item being shown is stored.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
}
