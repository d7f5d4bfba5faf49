/*
 * Shows a screen with seven HTML tables, each drawn in its own WebView, and nine sections that
 * open and close on tap. onCreateView loads each table's HTML from a string resource, puts font
 * rules in place of a placeholder word, and loads the result into its WebView. It then makes the
 * fragment the click listener for every section. onClick opens or closes the tapped section's
 * inner content based on its current visibility, with an animation and an arrow image swap. One
 * string is carried across recreation through the saved-state Bundle, written in
 * onSaveInstanceState and read back in onCreate.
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

/**
 * One instance serves as the OnClickListener for all nine sections registered in onCreateView.
 */
public class DTBcFragment extends Fragment implements View.OnClickListener  {

    /**
     * Default used when there is no saved value; onCreate restores it from the Bundle under
     * KEY_CONTENT and onSaveInstanceState writes it back under the same key.
     */
    private String mContent = "???";
    private static final String KEY_CONTENT = "DTVipFragment:Content";
    /**
     * Section headers 0 to 8; each must contain child views with the ids expand_arrow and
     * expand_content, which onClick looks up.
     */
    private LinearLayout expand_0;
    private LinearLayout expand_1;
    private LinearLayout expand_2;
    private LinearLayout expand_3;
    private LinearLayout expand_4;
    private LinearLayout expand_5;
    private LinearLayout expand_6;
    private LinearLayout expand_7;
    private LinearLayout expand_8;
    /**
     * Paired by index with the strings below: content shows html from table1, content1 shows html1
     * from table2, and so on up to content6 with html6 from table7.
     */
    private WebView content,content1,content2,content3,content4,content5,content6;
    private String html, html1,html2,html3,html4,html5,html6;

    /**
     * Takes no arguments and sets no Bundle arguments, because all content comes from resources.
     */
    public static DTBcFragment newInstance () {
        return new DTBcFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, and containsKey leaves the default in place when a
        // saved Bundle lacks this key.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root the third argument has no effect, so the view is returned unattached
        // and the fragment framework adds it to the container.
        final View fragment = inflater.inflate(R.layout.dt_bc_fragment, null, true);
        content = (WebView) fragment.findViewById(R.id.additem_wv);
        WebSettings setting = content.getSettings();
        // getDimension returns a float pixel size scaled for the screen, and the int cast
        // truncates it, so 15.75 becomes 15.
        setting.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        // Every WebView in this fragment is given the same fixed user agent string.
        setting.setUserAgentString("Android");
        content.setScrollbarFadingEnabled(true);
        // The resource holds HTML with the placeholder word; String.replace swaps every
        // occurrence, and a string without it is loaded unchanged.
        html = getActivity().getString(R.string.service_dt_bc_table1);
        // Replace the "fontfamily" placeholder with @font-face rules for the app's font files
        html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }" );
        setting.setDefaultTextEncodingName("utf-8");
        setting.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
        // Relative URLs in the HTML resolve under the app's asset folder. The data is declared as
        // UTF-8 HTML to match the default encoding set above, and no history URL is recorded.
        content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

        // The same setup repeats for each remaining WebView with the next table string, so a
        // change to the settings or font rules has to be made in all seven blocks.
        content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
        setting = content1.getSettings();
        setting.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        setting.setUserAgentString("Android");
        content1.setScrollbarFadingEnabled(true);
        html1 = getActivity().getString(R.string.service_dt_bc_table2);
        html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }" );
        setting.setDefaultTextEncodingName("utf-8");
        content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8", null);

        content2 = (WebView) fragment.findViewById(R.id.additem_wv2);
        setting = content2.getSettings();
        setting.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        setting.setUserAgentString("Android");
        content2.setScrollbarFadingEnabled(true);
        html2 = getActivity().getString(R.string.service_dt_bc_table3);
        html2 = html2.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }" );
        setting.setDefaultTextEncodingName("utf-8");
        content2.loadDataWithBaseURL("file:///android_asset/", html2, "text/html", "utf-8", null);

        content3 = (WebView) fragment.findViewById(R.id.additem_wv3);
        setting = content3.getSettings();
        setting.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        setting.setUserAgentString("Android");
        content3.setScrollbarFadingEnabled(true);
        html3 = getActivity().getString(R.string.service_dt_bc_table4);
        html3 = html3.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }" );
        setting.setDefaultTextEncodingName("utf-8");
        content3.loadDataWithBaseURL("file:///android_asset/", html3, "text/html", "utf-8", null);

        content4 = (WebView) fragment.findViewById(R.id.additem_wv4);
        setting = content4.getSettings();
        setting.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        setting.setUserAgentString("Android");
        content4.setScrollbarFadingEnabled(true);
        html4 = getActivity().getString(R.string.service_dt_bc_table5);
        html4 = html4.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }" );
        setting.setDefaultTextEncodingName("utf-8");
        content4.loadDataWithBaseURL("file:///android_asset/", html4, "text/html", "utf-8", null);

        content5 = (WebView) fragment.findViewById(R.id.additem_wv5);
        setting = content5.getSettings();
        setting.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        setting.setUserAgentString("Android");
        content5.setScrollbarFadingEnabled(true);
        html5 = getActivity().getString(R.string.service_dt_bc_table6);
        html5 = html5.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }" );
        setting.setDefaultTextEncodingName("utf-8");
        content5.loadDataWithBaseURL("file:///android_asset/", html5, "text/html", "utf-8", null);

        content6 = (WebView) fragment.findViewById(R.id.additem_wv6);
        setting = content6.getSettings();
        setting.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        setting.setUserAgentString("Android");
        content6.setScrollbarFadingEnabled(true);
        html6 = getActivity().getString(R.string.service_dt_bc_table7);
        html6 = html6.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
                "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
                "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }" );
        setting.setDefaultTextEncodingName("utf-8");
        content6.loadDataWithBaseURL("file:///android_asset/", html6, "text/html", "utf-8", null);

        // Each of these ids must exist in dt_bc_fragment, because the results are used right away
        // to register the listener.
        expand_0 = (LinearLayout) fragment.findViewById(R.id.expand_sec0);
        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
        expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
        expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);
        expand_7 = (LinearLayout) fragment.findViewById(R.id.expand_sec7);
        expand_8 = (LinearLayout) fragment.findViewById(R.id.expand_sec8);
        // All nine sections share this fragment as their listener, so onClick tells them apart
        // only by the view it receives.
        expand_0.setOnClickListener(this);
        expand_1.setOnClickListener(this);
        expand_2.setOnClickListener(this);
        expand_3.setOnClickListener(this);
        expand_4.setOnClickListener(this);
        expand_5.setOnClickListener(this);
        expand_6.setOnClickListener(this);
        expand_7.setOnClickListener(this);
        expand_8.setOnClickListener(this);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, which completes the round trip of mContent.
        outState.putString(KEY_CONTENT, mContent);
    }

    @Override
    public void onClick(final View v) {
        // The lookups are scoped to the tapped section v, so each header toggles only its own
        // arrow and content even though every section reuses the same child ids.
        final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);
        // Visibility is the only open or closed state: GONE means collapsed, and any other value
        // takes the collapse branch.
        if (content.getVisibility() == View.GONE) {
            arrow.setBackgroundResource(R.drawable.arrow_orange_down);
            // Drops any animation still attached, such as an unfinished collapse, before the grow
            // animation is set.
            content.clearAnimation();
            // setAnimation schedules the animation rather than starting it. It plays when the
            // content, made visible on the next line, is drawn.
            content.setAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.grow_from_top));
            content.setVisibility(View.VISIBLE);
        } else {
            // Collapsing leaves the content visible while shrink_from_bottom plays, so the shrink
            // can be seen.
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
            content.clearAnimation();
            content.startAnimation(anim);
            // Hiding the content and resetting the arrow wait for onAnimationEnd, since hiding
            // earlier would cut the animation off. Until then the content stays visible, so a
            // second tap in that window takes this branch again.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    content.setVisibility(View.GONE);
                    arrow.setBackgroundResource(R.drawable.arrow_orange1);
                }
            });
        }
    }
}
