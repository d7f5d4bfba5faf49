/*
 * Builds a screen of six WebViews and seven collapsible sections. onCreateView inflates the layout
 * and fills each WebView from an HTML string resource. Before loading, each string has its
 * "fontfamily" placeholder replaced with @font-face rules that point at font files in the app's
 * files directory. Each section header is wired to onClick, which reads the header's own arrow and
 * content children. onClick then expands or collapses that content with an animation. A single
 * mContent string is written to the saved state and read back on recreation.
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

public class DTNiceFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Bundle key for mContent: onSaveInstanceState writes under it and onCreate reads under it, so
	 * both sides must use the same string.
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";
	private WebView content;
	private WebView content1;
	private WebView content2;
	private WebView content3;
	private WebView content4;
	private WebView content5;

	private String html;
	private String html1;
	private String html2;
	private String html3;
	private String html4;
	private String html5;

	/**
	 * Stays "???" when there is no saved state or the saved Bundle lacks KEY_CONTENT.
	 */
	private String mContent = "???";
	/**
	 * Clickable section headers. Each must contain views with ids expand_arrow and expand_content,
	 * because onClick looks them up inside whichever header was tapped.
	 */
	private LinearLayout expand_0, expand_1, expand_2, expand_3, expand_4, expand_5, expand_6;

	public static DTNiceFragment newInstance()
	{
		return new DTNiceFragment();
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// On first creation savedInstanceState is null, so the default value is kept.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT))
		{
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With a null root, attachToRoot has no effect and the XML root's layout params are not
		// resolved against container; the fragment manager attaches the returned view itself.
		View fragment = inflater.inflate(R.layout.dt_nice_fragment, null, true);

		content = (WebView) fragment.findViewById(R.id.additem_wv);
        WebSettings webSettings = content.getSettings();
		// getDimension returns a density-scaled pixel size as a float; the int cast drops the
		// fraction, so 15.75 becomes 15.
		int font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content.setScrollbarFadingEnabled(true);

		// The table's HTML comes from a string resource in which the word fontfamily is a
		// placeholder for CSS.
		html = getActivity().getString(R.string.service_dt_nice_table);
		// Replaces every occurrence of the placeholder with three @font-face rules (regular, bold,
		// italic) so the HTML's CSS can use the families myIPA, myIPAb and myIPAi. If the resource
		// has no placeholder, replace returns it unchanged and no faces are declared.
		html = html.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
		// The asset base URL makes relative links in the HTML resolve against the app's assets.
		// The utf-8 arguments decode non-ASCII text correctly, and the null history URL leaves
		// back-history empty.
		content.loadDataWithBaseURL("file:///android_asset/",html,"text/html", "utf-8",null);

		// Each later block repeats the same setup, with only the view id and string resource
		// changing. Any change to fonts, encoding or user agent must be made in every block.
		content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
		webSettings = content1.getSettings();
		font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content1.setScrollbarFadingEnabled(true);
		html1 = getActivity().getString(R.string.service_dt_nice_table1);
		html1 = html1.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content1.loadDataWithBaseURL("file:///android_asset/",html1,"text/html", "utf-8",null);

		content2 = (WebView) fragment.findViewById(R.id.additem_wv2);
		webSettings = content2.getSettings();
		font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content2.setScrollbarFadingEnabled(true);
		// This block, and the blocks for content3 and content5, load service_dt_bc_table resources
		// rather than service_dt_nice_table ones.
		html2 = getActivity().getString(R.string.service_dt_bc_table4);
		html2 = html2.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content2.loadDataWithBaseURL("file:///android_asset/",html2,"text/html", "utf-8",null);

		content3 = (WebView) fragment.findViewById(R.id.additem_wv3);
		webSettings = content3.getSettings();
		font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content3.setScrollbarFadingEnabled(true);
		html3 = getActivity().getString(R.string.service_dt_bc_table6);
		html3 = html3.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content3.loadDataWithBaseURL("file:///android_asset/",html3,"text/html", "utf-8",null);

		content4 = (WebView) fragment.findViewById(R.id.additem_wv4);
		webSettings = content4.getSettings();
		font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content4.setScrollbarFadingEnabled(true);
		html4 = getActivity().getString(R.string.service_dt_nice_table3);
		html4 = html4.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content4.loadDataWithBaseURL("file:///android_asset/",html4,"text/html", "utf-8",null);

		content5 = (WebView) fragment.findViewById(R.id.additem_wv5);
		webSettings = content5.getSettings();
		font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content5.setScrollbarFadingEnabled(true);
		html5 = getActivity().getString(R.string.service_dt_bc_table7);
		html5 = html5.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content5.loadDataWithBaseURL("file:///android_asset/",html5,"text/html", "utf-8",null);

		// findViewById returns null for an id the layout lacks, and the setOnClickListener call
		// below would then throw.
		expand_0 = (LinearLayout) fragment.findViewById(R.id.expand_sec0);
		expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
		expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
		expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
		expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
		expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
		expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);

		// Every header shares this fragment as its listener, so one onClick serves all seven
		// sections.
		expand_0.setOnClickListener(this);
		expand_1.setOnClickListener(this);
		expand_2.setOnClickListener(this);
		expand_3.setOnClickListener(this);
		expand_4.setOnClickListener(this);
		expand_5.setOnClickListener(this);
		expand_6.setOnClickListener(this);

		return fragment;
	}

	@Override public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Lets onCreate restore mContent after the fragment is destroyed and recreated.
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override public void onClick(View v)
	{
		// v is the tapped header. Searching inside v rather than the whole layout means each
		// section toggles only its own arrow and content.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

		// Only GONE counts as collapsed; VISIBLE or INVISIBLE content takes the collapse branch.
		if (content.getVisibility() == View.GONE)
		{
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			// do expand action
			content.clearAnimation();
			// setAnimation only attaches the animation. It runs on the next draw, which the switch
			// to VISIBLE below causes. The clearAnimation call before it drops any leftover shrink
			// animation.
			content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
			content.setVisibility(View.VISIBLE);
		}
		else
		{
			// do collapse action
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
			content.clearAnimation();
			// The content stays VISIBLE while it shrinks so the motion can be seen. The listener
			// is attached right after starting, before any frame runs, so onAnimationEnd still
			// fires.
			content.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override public void onAnimationStart(Animation animation)
				{
				}

				@Override public void onAnimationRepeat(Animation animation)
				{
				}

				@Override public void onAnimationEnd(Animation animation)
				{
					// Hiding happens only once the shrink finishes; the arrow returns to its
					// collapsed image at the same moment.
					content.setVisibility(View.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
				}
			});
		}
	}
}
