/*
 * Shows four HTML tables in WebViews and four collapsible sections. onCreateView loads each
 * table's HTML from string resources and swaps the "fontfamily" placeholder for @font-face rules.
 * It loads the result into its WebView against the assets base URL, then registers the sections
 * with onClick. onClick grows or shrinks the tapped section's content and swaps its arrow.
 * mContent goes through the saved-state Bundle so it survives recreation.
 */
package mn.skytel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mn.skytel.app.R;

public class UTD20Fragment extends Fragment implements View.OnClickListener {
    /**
     * Same key literal as the other fragments in this package; each one stores it in its own
     * Bundle.
     */
    private static final String KEY_CONTENT = "DTVipFragment:Content";
    /**
     * expand_1 to expand_3 map to expand_sec1 to expand_sec3, but expand_4 maps to expand_sec0.
     */
    private LinearLayout expand_1, expand_2, expand_3, expand_4;
    private String mContent = "???";
    /**
     * The html/content fields are filled in onCreateView; content maps to additem_wv, and content1
     * to content3 map to additem_wv1 to additem_wv3.
     */
    private String html,html1,html2,html3;
    private WebView content, content1, content2, content3;


    public static UTD20Fragment newInstance() {
        return new UTD20Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores mContent only on recreation and only if the key is present; otherwise "???"
        // stays.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the attach flag is ignored and the XML root's layout params are not
        // applied.
        View fragment = inflater.inflate(R.layout.ut_d20_fragment, null, true);

        ////Table 1 content////
        content = (WebView) fragment.findViewById(R.id.additem_wv);
        WebSettings webSettings = content.getSettings();
        // The float pixel size is truncated by the cast, for example 16.8 gives 16.
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content.setScrollbarFadingEnabled(true);

        // The first two tables read "skycall" resources and the last two read "d20" resources.
        html = getActivity().getString(R.string.service_ut_skycall_table);

        // Every "fontfamily" in the HTML becomes the three @font-face rules for the regular, bold
        // and italic faces; HTML without the placeholder passes through unchanged.
        html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
        // The assets base URL lets relative paths in the table HTML load files bundled in the
        // app's assets.
        content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8",null);

        ////Table 2 content////
        content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
        // webSettings now points at content1's settings; each block must reassign it before
        // calling setters.
        webSettings = content1.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content1.setScrollbarFadingEnabled(true);

        html1 = getActivity().getString(R.string.service_ut_skycall_table1);

        html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        // The HTML is passed as data with UTF-8 declared, matching the default encoding set just
        // above.
        content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8",null);

        ////Table 3 content////
        content2 = (WebView) fragment.findViewById(R.id.additem_wv2);
        webSettings = content2.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content2.setScrollbarFadingEnabled(true);

        html2 = getActivity().getString(R.string.service_ut_d20_table2);

        html2 = html2.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        content2.loadDataWithBaseURL("file:///android_asset/", html2, "text/html", "utf-8",null);

        ////Table 4 content////
        content3 = (WebView) fragment.findViewById(R.id.additem_wv3);
        webSettings = content3.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content3.setScrollbarFadingEnabled(true);

        html3 = getActivity().getString(R.string.service_ut_d20_table3);

        html3 = html3.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        content3.loadDataWithBaseURL("file:///android_asset/", html3, "text/html", "utf-8",null);

        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        // Section 0 is stored in expand_4, so all four ids, including expand_sec0, must exist in
        // ut_d20_fragment or the listener calls below throw.
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec0);

        // All sections share one listener; onClick finds the right content by searching only
        // inside the tapped view.
        expand_1.setOnClickListener(this);
        expand_2.setOnClickListener(this);
        expand_3.setOnClickListener(this);
        expand_4.setOnClickListener(this);

        return fragment;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the key that onCreate reads back.
        outState.putString(KEY_CONTENT, mContent);
    }
    @Override
    public void onClick(View v) {
        // Both lookups are scoped to the clicked section, so each section needs its own
        // expand_arrow and expand_content child.
        final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

        // Only GONE is treated as collapsed; any other visibility leads to the shrink branch.
        if(content.getVisibility() == View.GONE){
            arrow.setBackgroundResource(R.drawable.arrow_orange_down);
            content.clearAnimation();
            // The grow animation is attached rather than started; it plays as the now-visible view
            // is drawn.
            content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
            content.setVisibility(View.VISIBLE);
        }else{
            // The content stays visible during the shrink and is hidden only when the animation
            // ends, so the animation is not cut off.
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
            content.clearAnimation();
            content.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {   }
                @Override public void onAnimationRepeat(Animation animation) {  }
                @Override public void onAnimationEnd(Animation animation) {

                    // Runs once the shrink finishes, then hides the content and restores the
                    // collapsed arrow.
                    content.setVisibility(View.GONE);
                    arrow.setBackgroundResource(R.drawable.arrow_orange1);
                }
            });
        }
    }
}
