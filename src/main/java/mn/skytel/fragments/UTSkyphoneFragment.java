/*
 * Shows four HTML tables and five tap-to-expand sections. onCreateView sets up each WebView the
 * same way: it reads an HTML string resource, replaces the placeholder "fontfamily" with
 * @font-face rules, and loads the result. It then registers the fragment as the click listener on
 * every section. onClick opens or closes whichever section was tapped, with an animation in each
 * direction. mContent is carried across recreation only through the saved-state bundle under
 * KEY_CONTENT.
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

public class UTSkyphoneFragment extends Fragment implements View.OnClickListener {

	private static final String KEY_CONTENT = "DTVipFragment:Content";
	/**
	 * This default is kept when no saved state holds KEY_CONTENT; otherwise onCreate takes the
	 * stored value and onSaveInstanceState writes it back.
	 */
	private String mContent = "???";
	private LinearLayout expand_0;
	private LinearLayout expand_1;
	private LinearLayout expand_2;
	private LinearLayout expand_3;
	private LinearLayout expand_4;
	private WebView content;
	private WebView content1;
	private WebView content2;
	private WebView content3;
	private String html, html1, html2, html3;
	
	public static UTSkyphoneFragment newInstance() {
		return new UTSkyphoneFragment();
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
		// With a null root, the inflated tree is returned without being added to a parent, and the
		// fragment machinery attaches it to container.
		View view = inflater.inflate(R.layout.ut_skyphone_fragment,
				null, true);
		
		content = (WebView) view.findViewById(R.id.additem_wv);
		WebSettings settings = content.getSettings();
		// getDimension returns screen-scaled pixels as a float, and the cast truncates, so 15.75
		// becomes 15.
		settings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		settings.setUserAgentString("Android");
		content.setScrollbarFadingEnabled(true);
		html = getActivity().getString(R.string.service_ut_skycall_table);
		// String.replace swaps every occurrence of the literal "fontfamily". The inserted rules
		// define three font families whose sources are font files in the app's private files
		// directory, so those files must exist there for the fonts to apply.
		html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		settings.setDefaultTextEncodingName("utf-8");
		// Sets the same size again, read through the fragment's own resources.
		settings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
		// The asset base URL makes relative links in the HTML, such as stylesheets or images,
		// resolve against the app's assets folder.
		content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
		
		
		content1 = (WebView) view.findViewById(R.id.additem_wv1);
		settings = content1.getSettings();
		settings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		settings.setUserAgentString("Android");
		content1.setScrollbarFadingEnabled(true);
		html1 = getActivity().getString(R.string.service_ut_skycall_table1);
		html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		settings.setDefaultTextEncodingName("utf-8");
		content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8", null);
		
		content2 = (WebView) view.findViewById(R.id.additem_wv2);
		settings = content2.getSettings();
		settings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		settings.setUserAgentString("Android");
		content2.setScrollbarFadingEnabled(true);
		html2 = getActivity().getString(R.string.service_ut_skycall_table2);
		html2 = html2.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		settings.setDefaultTextEncodingName("utf-8");
		content2.loadDataWithBaseURL("file:///android_asset/", html2, "text/html", "utf-8", null);
						
		content3 = (WebView) view.findViewById(R.id.additem_wv3);
		settings = content3.getSettings();
		settings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		settings.setUserAgentString("Android");
		content3.setScrollbarFadingEnabled(true);
		html3 = getActivity().getString(R.string.service_ut_skycall_table3);
		html3 = html3.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		settings.setDefaultTextEncodingName("utf-8");
		content3.loadDataWithBaseURL("file:///android_asset/", html3, "text/html", "utf-8", null);
		
		// Expandable sections, toggled in onClick
		expand_0 = (LinearLayout) view.findViewById(R.id.expand_sec0);
		expand_1 = (LinearLayout) view.findViewById(R.id.expand_sec1);
		expand_2 = (LinearLayout) view.findViewById(R.id.expand_sec2);
		expand_3 = (LinearLayout) view.findViewById(R.id.expand_sec3);
		// The fifth section uses the id expand_sec, with no number; onClick works on whichever
		// section was tapped.
		expand_4 = (LinearLayout) view.findViewById(R.id.expand_sec);
		expand_0.setOnClickListener(this);
		expand_1.setOnClickListener(this);
		expand_2.setOnClickListener(this);
		expand_3.setOnClickListener(this);
		expand_4.setOnClickListener(this);
		
		return view;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public void onClick(View v) {
		// Both lookups run inside the tapped view, so every section layout needs children with the
		// ids expand_arrow and expand_content; this local content hides the WebView field of the
		// same name.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

		if(content.getVisibility() == View.GONE){
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			// Clearing first drops any animation still running from an earlier tap before the new
			// one is attached.
			content.clearAnimation();
			content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
			content.setVisibility(View.VISIBLE);
		} else {
			// The section stays VISIBLE while it shrinks; GONE and the closed arrow are set only
			// when the animation ends, so the shrink can be seen.
			final Animation anim= AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
			content.clearAnimation();
			content.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation arg0) { }
				public void onAnimationRepeat(Animation arg0) { }
				public void onAnimationEnd(Animation arg0) { 
					content.setVisibility(View.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
				}
			});
		}
	}

}
