/*
 * Shows a list of nine message- and caller-id-related add-on services and, on a tap, a detail pane
 * with the item's HTML in a WebView. It follows the same flow as the call list: onCreateView
 * builds the rows, the adapter and a detached layout holding an image and a WebView. onItemClick
 * replaces the WebView with a freshly cleared one, fills it through viewDetail, which also reports
 * the item's service id to the host activity, and slides the pane in. flip returns to the list.
 * The activity's message-load callback and the finish of each detail page both redraw the list
 * rows.
 */
package mn.skytel.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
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
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.AdditionalGsonItem;
import mn.skytel.datalayer.AdditionalLayer;
import mn.skytel.tools.MatchAbleImageView;

/**
 * Implements the adapter's click callback, so row taps arrive in onItemClick with the row's list
 * position.
 */
@SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
public class AddMessageFragment extends Fragment implements AdditionalListAdapter.AdditionalOnItemClickListener {
    // Bundle key under which mContent is saved and restored.
    private static final String KEY_CONTENT = "AddMessageFragment:Content";
    // True from onItemClick until flip, read through checkFlipped.
    public boolean flipped = false;

    private AdditionalGsonItem item;

    private ScrollView mContainView;

    private ViewGroup mContainer;
    private ViewAnimator viewAnimator;

    /**
     * List
     */
    private ListView listView;

    /**
     * WebView
     */
    private WebView content;

    // Nine entries that are never written, so each stays 0 and viewDetail hides matchView for
    // every item.
    private int[] imgIds = new int[9];

    // Set only by the one-argument constructor; a fragment made by newInstance or recreated by the
    // framework has null here.
    private OnHttpConnectionLoad load;
    // Indexed by list position together with serviceIds and imgIds; each of the three arrays has
    // nine entries, one for each row built in onCreateView.
    private int[] htmlIds = new int[]{
            R.string.add_item_3,
            R.string.add_item_4,
            R.string.add_item_5,
            R.string.add_item_6,
            R.string.add_item_7,
            R.string.add_item_11,
            R.string.add_item_12,
            R.string.add_item_14,
            R.string.add_item_13};

    private int[] serviceIds = new int[]{
            19,
            20,
            21,
            22,
            23,
            27,
            28,
            29,
            30,
    };
    // Vertical layout holding matchView and the current WebView; viewDetail attaches it to
    // mContainView.
    private LinearLayout view;
    private MatchAbleImageView matchView;
    private AdditionalListAdapter adapter;

    // The framework recreates fragments through the no-argument constructor, so a load passed here
    // does not survive recreation.
    public AddMessageFragment(OnHttpConnectionLoad load) {
        super();
        this.load = load;
    }

    public AddMessageFragment() {
        super();
    }

    public static AddMessageFragment newInstance() {
        return new AddMessageFragment();
    }

    // Restored in onCreate and saved in onSaveInstanceState; nothing else changes it.
    private String mContent = "???";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view.
        View fragment = inflater.inflate(R.layout.add_fragment, null, true);

        viewAnimator = (ViewAnimator) fragment.findViewById(R.id.viewFlipper);

        // Tapping the animator runs a right-to-left flip between its children.
        viewAnimator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationFactory.flipTransition(
                        viewAnimator,
                        AnimationFactory.FlipDirection.RIGHT_LEFT
                );
            }
        });

        ((AdditionalFragmentActivity) getActivity())
                .setLoadMessage(new mn.skytel.app.AdditionalFragmentActivity.loadFinish() {

                    // adapter is assigned further down in this method, so this callback relies on
                    // the activity firing it only after onCreateView has finished.
                    @Override
                    public void finish() {
                        Log.v("AddMessageFragment", "FINISH");
                        adapter.notifyDataSetChanged();
                    }
                });
        listView = (ListView) fragment.findViewById(android.R.id.list);
        mContainView = (ScrollView) fragment.findViewById(R.id.containview);
        mContainer = (ViewGroup) fragment.findViewById(R.id.container);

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
        // These margins are raw pixels.
        imageParams.setMargins(10, 0, 10, 10);
        matchView.setLayoutParams(imageParams);

        matchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        matchView.setAdjustViewBounds(true);

        matchView.setVisibility(View.GONE);

        try {
            content = new WebView(getActivity());
        } catch (Exception e) {
        }
        content.setLayoutParams(layoutParams);
        content.setScrollbarFadingEnabled(true);
        content.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = content.getSettings();

        // getDimension gives screen pixels as a float, and the cast drops the fraction.
        webSettings.setDefaultFontSize((int) getResources().getDimension(
                R.dimen.web_text));
        webSettings.setUserAgentString("Android");
        webSettings.setAppCacheEnabled(false);
        // Only this first WebView enables JavaScript; the ones onItemClick builds keep the default
        // setting.
        webSettings.setJavaScriptEnabled(true);
        content.getSettings().setAppCacheEnabled(false);

        // Image first, then page, so the image sits above the text.
        view.addView(matchView);
        view.addView(content);

        // onItemClick's position indexes htmlIds, serviceIds and imgIds, so these rows must keep
        // the same order as those arrays.
        List<AdditionalLayer> list = new ArrayList<AdditionalLayer>();
        list.add(new AdditionalLayer(R.drawable.add_item_ic_loan_s,
                        R.drawable.add_item_ic_loan, R.string.SKYPASS,
                        "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_loan_s,
                R.drawable.add_item_ic_loan, R.string.LOAN_UNIT, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_contact_s,
                R.drawable.add_item_ic_contact, R.string.DOUBLE_CALL_GET, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_contact_s,
                R.drawable.add_item_ic_contact, R.string.DOUNLE_CALL_DO, "hello"));
        list.add(new AdditionalLayer(R.drawable.add_item_ic_calleepay_s,
                R.drawable.add_item_ic_calleepay, R.string.CALL_PASS, "hello"));
        list.add(new AdditionalLayer(R.drawable.service_icon_dt_s,
                R.drawable.service_icon_dt, R.string.CLIR, "hello"));
        list.add(new AdditionalLayer(R.drawable.service_icon_dt_s,
                R.drawable.service_icon_dt, R.string.CLOR, "hello"));
        list.add(new AdditionalLayer(R.drawable.service_icon_dt_s,
                R.drawable.service_icon_dt, R.string.CLIP_ON, "hello"));
        list.add(new AdditionalLayer(R.drawable.service_icon_dt_s,
                R.drawable.service_icon_dt, R.string.MASK_SMS, "hello"));
        adapter = new AdditionalListAdapter(getActivity(), list, getResources()
                .getStringArray(R.array.add_item_m_ids));
        listView.setAdapter(adapter);
        adapter.setOnAdditionalItemClickListener(this);
        mContainView.setClickable(true);
        mContainView.setFocusable(true);
        // Replayed by reAnimateLayoutAnimation each time the list is shown again.
        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(getActivity(),
                        R.anim.layout_bottom_to_top_slide);
        listView.setLayoutAnimation(controller);
        // Keeps the children's drawing caches after animations, for reuse on the next slide.
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        return fragment;
    }

    // Replays the list's row animation; flip calls it.
    public void reAnimateLayoutAnimation() {
        listView.startLayoutAnimation();
    }

    // Fills the detail pane for position: it sets the activity's id to 5 and then to
    // serviceIds[position], loads the item's HTML with font rules spliced in, and attaches view to
    // the scroll view.
    public void viewDetail(int position) {

        ((AdditionalFragmentActivity) getActivity())
                .setId(5);

        // The "fontfamily" placeholder in the item's HTML becomes three @font-face rules that map
        // family names to font files in the app's private files directory.
        String text = getResources().getString(htmlIds[position]).replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        content.getSettings().setDefaultTextEncodingName("utf-8");
        Log.v("HTML", text);

        // From API 8 the page gets a file base URL, so that it may load the font files, and
        // "base64" as the history URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            content.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", "base64");
        } else {
            // Below API 8, an XML declaration is put in front of the HTML and the page is loaded
            // with no base URL.
            String header =
                    "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
            content.loadDataWithBaseURL(null, header + text, "text/html", "utf-8", null);
        }

        ((AdditionalFragmentActivity) getActivity())
                .setId(serviceIds[position]);

        // A ScrollView holds one child; onItemClick removes the previous one before calling this.
        mContainView.addView(view);

        if (imgIds[position] != 0) {
            matchView.setVisibility(View.VISIBLE);
            matchView.setImageResource(imgIds[position]);
        } else
            matchView.setVisibility(View.GONE);
    }

    // Replaces the WebView with a new one that is cleared before use, loads the tapped item, then
    // slides the list out and the detail pane in.
    @Override
    public void onItemClick(int position) {
        // Detached first, so the layout no longer holds the view that is destroyed next.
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

        // Replaced by the client set after viewDetail; only callbacks that arrive before that
        // replacement reach this one.
        content.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageFinished(WebView view, String url)
            {
                Log.v("MYAPP", "Page loaded");
            }
        });

        WebSettings webSettings = content.getSettings();

        webSettings.setDefaultFontSize((int) getResources().getDimension(
                R.dimen.web_text));
        webSettings.setUserAgentString("Android");
        // Empties the scroll view so viewDetail can add view back as its only child.
        mContainView.removeAllViews();
        // Clears the new view's display, form data, find matches, history, SSL choices and cache.
        // clearCache(true) also deletes cached files on disk, and that cache is shared by all of
        // the app's WebViews.
        content.clearView();
        content.clearFormData();
        content.clearMatches();
        content.clearHistory();
        content.clearSslPreferences();
        content.clearCache(true);
        // The new WebView goes below matchView inside view.
        view.addView(content);

        viewDetail(position);

        // When the page finishes loading, the list rows are redrawn.
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.v("WEBVIEW", "FINISH");
                adapter.notifyDataSetChanged();
            }

        });

        // Both calls bring the pane to its top, so a new item does not open at the old scroll
        // position.
        mContainView.fullScroll(View.FOCUS_UP);
        mContainView.pageScroll(View.FOCUS_UP);

        // Detail slides in from the right while the list slides out to the left, as the visibility
        // changes below take effect.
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

    // Slides the detail pane out to the right, shows the list again and replays its row animation.
    public void flip() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.out_to_right);
        mContainView.setAnimation(anim);
        mContainView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        reAnimateLayoutAnimation();
        flipped = false;
    }

    public boolean checkFlipped() {
        return flipped;
    }

    // Saves only mContent; flipped and the shown item are not stored.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
}
