/*
 * Shows six HTML tables in WebViews and five collapsible sections. onCreateView takes each table
 * from a string resource and swaps its "fontfamily" placeholder for @font-face rules. It then sets
 * up the matching WebView and loads the HTML against the assets folder. Last, it points every
 * section at onClick, which expands or collapses the section that was tapped. mContent is written
 * to the saved-state Bundle and read back in onCreate, so it survives recreation.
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

public class TelemarketingFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key for mContent. The same literal is used by UTD20Fragment and UTFaqFragment, but
     * each fragment writes to its own saved-state Bundle.
     */
    private static final String KEY_CONTENT = "DTVipFragment:Content";
    /**
     * Keeps this default unless a saved Bundle holds KEY_CONTENT.
     */
    private String mContent = "???";
    /**
     * The html/content pairs run from no suffix to 5 and map to layout ids one higher: content
     * uses additem_wv1, and content5 uses additem_wv6.
     */
    private String html;
    private WebView content;
    private String html1;
    private WebView content1;
    private String html2;
    private WebView content2;
    private String html3;
    private WebView content3;
    private String html4;
    private WebView content4;
    private String html5;
    private WebView content5;
    /**
     * expand_1 to expand_5 map to expand_sec1 to expand_sec5 in tel_fragment.
     */
    private LinearLayout expand_1, expand_2, expand_3,expand_4,expand_5;

    public static TelemarketingFragment newInstance() {
        return new TelemarketingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation savedInstanceState is null, so the default is kept; on recreation the
        // value is restored only if the key was written.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the XML root's layout params are ignored; the returned view is
        // attached by the fragment manager.
        View fragment = inflater.inflate(R.layout.tel_fragment, null, true);
        content = (WebView) fragment.findViewById(R.id.additem_wv1);
        WebSettings webSettings = content.getSettings();
        // getDimension returns pixels as a float and the cast truncates, so for example 14.6
        // becomes a default font size of 14.
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content.setScrollbarFadingEnabled(true);

        html = getActivity().getString(R.string.service_tel_table1);

        // String.replace swaps every occurrence of the literal "fontfamily" for three @font-face
        // rules. The rules define myIPA, myIPAb and myIPAi from regular, bold and italic TTF files
        // in the app's files directory. If the resource has no placeholder, the HTML is unchanged.
        // Nothing in this class copies those font files there.
        html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
        // With the assets folder as the base URL, relative references in the HTML resolve to
        // bundled assets. The null history URL leaves no extra history entry.
        content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8",null);

        //ADDITem 2
        content1 = (WebView) fragment.findViewById(R.id.additem_wv2);
        // webSettings is reused, so it must be reassigned to this WebView's settings before any
        // setter runs; otherwise the previous table's WebView would be changed.
        webSettings = content1.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content1.setScrollbarFadingEnabled(true);

        // Tables two to six read "service_tele_" resources, while the first reads "service_tel_";
        // these names must match the string resources exactly.
        html1 = getActivity().getString(R.string.service_tele_table2);

        html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        // Loaded the same way as the first table, so it depends on the same font placeholder and
        // assets base URL.
        content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8",null);

        //ADDITem3

        content2 = (WebView) fragment.findViewById(R.id.additem_wv3);
        webSettings = content2.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content2.setScrollbarFadingEnabled(true);

        html2 = getActivity().getString(R.string.service_tele_table3);

        html2 = html2.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        content2.loadDataWithBaseURL("file:///android_asset/", html2, "text/html", "utf-8",null);

        //ADDITem 4
        content3 = (WebView) fragment.findViewById(R.id.additem_wv4);
        webSettings = content3.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content3.setScrollbarFadingEnabled(true);

        html3 = getActivity().getString(R.string.service_tele_table4);

        html3 = html3.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        content3.loadDataWithBaseURL("file:///android_asset/", html3, "text/html", "utf-8",null);

        //ADDITem5
        content4 = (WebView) fragment.findViewById(R.id.additem_wv5);
        webSettings = content4.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content4.setScrollbarFadingEnabled(true);

        html4 = getActivity().getString(R.string.service_tele_table5);

        html4 = html4.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        content4.loadDataWithBaseURL("file:///android_asset/", html4, "text/html", "utf-8",null);

        //ADDITem6
        content5 = (WebView) fragment.findViewById(R.id.additem_wv6);
        webSettings = content5.getSettings();
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content5.setScrollbarFadingEnabled(true);

        html5 = getActivity().getString(R.string.service_tele_table6);

        html5 = html5.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face" +
                " {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face" +
                " {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

        webSettings.setDefaultTextEncodingName("utf-8");
        content5.loadDataWithBaseURL("file:///android_asset/", html5, "text/html", "utf-8",null);


        // Each expand_sec id must exist in tel_fragment, or findViewById returns null and the
        // setOnClickListener calls below throw.
        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
        expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);



        // All five sections share this fragment as their listener; onClick tells them apart by
        // searching inside the view that was clicked.
        expand_1.setOnClickListener(this);
        expand_2.setOnClickListener(this);
        expand_3.setOnClickListener(this);
        expand_4.setOnClickListener(this);
        expand_5.setOnClickListener(this);

        return fragment;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pairs with the read in onCreate under the same key.
        outState.putString(KEY_CONTENT, mContent);
    }
    @Override
    public void onClick(View v) {
        // The search is limited to the clicked section, so each section must hold its own
        // expand_arrow and expand_content; the repeated ids then resolve to that section's
        // children.
        final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

        // Only GONE counts as collapsed; VISIBLE or INVISIBLE content goes to the collapse branch.
        if(content.getVisibility() == View.GONE){
            arrow.setBackgroundResource(R.drawable.arrow_orange_down);
            // Clears any animation still attached before the grow animation replaces it.
            content.clearAnimation();
            content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
            // Content becomes visible at once; the attached grow animation plays as the view is
            // next drawn.
            content.setVisibility(View.VISIBLE);
        }else{
            // When collapsing, the content stays visible while the shrink runs and is set to GONE
            // only when the animation ends. A second tap during the shrink therefore still sees it
            // as visible and restarts the shrink.
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
            content.clearAnimation();
            content.startAnimation(anim);
            // The listener is added just after startAnimation, but the animation only runs on
            // later frames, so onAnimationEnd is still called.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {   }
                @Override public void onAnimationRepeat(Animation animation) {  }
                @Override public void onAnimationEnd(Animation animation) {

                    // Hides the content and resets the arrow only after the shrink has finished
                    // playing.
                    content.setVisibility(View.GONE);
                    arrow.setBackgroundResource(R.drawable.arrow_orange1);
                }
            });
        }
    }
}
