/*
 * Shows five HTML tables from string resources in five WebViews and lets the user open and close
 * four collapsible sections of the inflated layout. onCreateView repeats one sequence per WebView:
 * set the font size, user agent and scrollbar fading; replace the "fontfamily" token with
 * @font-face rules for three font files in the app's private files directory; set UTF-8 as the
 * default encoding; and load the HTML against the asset base URL. It then makes this fragment the
 * click listener of four section headers. onClick toggles the clicked header's content with a grow
 * or shrink animation. Only mContent round-trips through the saved state.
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

public class IRoumingInfoFragment extends Fragment implements View.OnClickListener{
	/**
	 * Bundle key for mContent; onCreate reads it only when the bundle is non-null and contains the
	 * key, otherwise "???" stays.
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";
	private String mContent = "???";
	private WebView content;
	private WebView content0;
	private WebView content1;
	private WebView content2;
	private WebView content3;
	private String html;
	private String html0;
	private String html1;
	private String html2;
	private String html3;
	private LinearLayout expand_1;
	private LinearLayout expand_2;
	private LinearLayout expand_3;
	private LinearLayout expand_4;
	public static IRoumingInfoFragment newInstance() {
		return new IRoumingInfoFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every lookup below searches this inflated tree; findViewById returns null for an id the
		// layout lacks, and the next call on that result would throw NullPointerException.
		View fragment = inflater.inflate(R.layout.rouming_info_fragment, null, true);
		
		content = (WebView) fragment.findViewById(R.id.additem_wv);
        WebSettings webSettings = content.getSettings(); 
        // getDimension yields pixels as a float and the cast truncates, so 15.75 becomes 15.
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content.setScrollbarFadingEnabled(true);
		
        // Tables map in order: table1 goes to additem_wv, and table2 through table5 go to
        // additem_wv0 through additem_wv3.
        html = getActivity().getString(R.string.service_rouming_info_table1);
        // Each occurrence of the token becomes the three @font-face rules; HTML without the token
        // loads unchanged.
        html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
    			+"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
    			+"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
        
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
        // Settings are applied before loading so they govern this page, and the asset base URL
        // resolves relative links in the HTML against the app's assets.
        content.loadDataWithBaseURL("file:///android_asset/", html, "text/html",
                "utf-8", null);
        
        content0 = (WebView) fragment.findViewById(R.id.additem_wv0);
        // webSettings is reassigned to this view's settings, so the calls that follow no longer
        // touch the first WebView; each block must fetch its own view's settings before
        // configuring it.
        webSettings = content0.getSettings(); 
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content0.setScrollbarFadingEnabled(true);
		
        html0 = getActivity().getString(R.string.service_rouming_info_table2);
        html0 = html0.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
    			+"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
    			+"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
        
        webSettings.setDefaultTextEncodingName("utf-8");
        content0.loadDataWithBaseURL("file:///android_asset/", html0, "text/html",
                "utf-8", null);
        
        content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
        webSettings = content1.getSettings(); 
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content1.setScrollbarFadingEnabled(true);
		
        html1 = getActivity().getString(R.string.service_rouming_info_table3);
        html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
    			+"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
    			+"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
        
        webSettings.setDefaultTextEncodingName("utf-8");
        content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html",
                "utf-8", null);
        
        content2 = (WebView) fragment.findViewById(R.id.additem_wv2);
        webSettings = content2.getSettings(); 
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content2.setScrollbarFadingEnabled(true);
		
        html2 = getActivity().getString(R.string.service_rouming_info_table4);
        html2 = html2.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
    			+"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
    			+"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
        
        webSettings.setDefaultTextEncodingName("utf-8");
        content2.loadDataWithBaseURL("file:///android_asset/", html2, "text/html",
                "utf-8", null);
        
        content3 = (WebView) fragment.findViewById(R.id.additem_wv3);
        webSettings = content3.getSettings(); 
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content3.setScrollbarFadingEnabled(true);
		
        html3 = getActivity().getString(R.string.service_rouming_info_table5);
        html3 = html3.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
    			+"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
    			+"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
        
        webSettings.setDefaultTextEncodingName("utf-8");
        content3.loadDataWithBaseURL("file:///android_asset/", html3, "text/html",
                "utf-8", null);
        
        // All four headers share one listener, and onClick tells them apart only by the view it
        // receives.
        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
        expand_1.setOnClickListener(this);
        expand_2.setOnClickListener(this);
        expand_3.setOnClickListener(this);
        expand_4.setOnClickListener(this);
        return  fragment;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}
	

	@Override
	public void onClick(View v) {
		// The lookups run inside the clicked header's subtree, so every section can reuse the same
		// child ids and only that section toggles.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
        final LinearLayout content = (LinearLayout) v
                .findViewById(R.id.expand_content);
        if (content.getVisibility() == View.GONE) {
            arrow.setBackgroundResource(R.drawable.arrow_orange_down);
            content.clearAnimation();
            // Attaching the animation instead of starting it, and then making the view visible,
            // lets it play on the next draw.
            content.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.grow_from_top));
            content.setVisibility(View.VISIBLE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shrink_from_bottom);
            content.clearAnimation();
            // The content stays visible during the shrink and is hidden, with the arrow reset,
            // only when the listener sees the animation end; a click during the shrink therefore
            // takes this branch again.
            content.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation anim) {
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    content.setVisibility(View.GONE);
                    arrow.setBackgroundResource(R.drawable.arrow_orange1);
                }
            });
        }
	}
}
