/*
 * Shows seven HTML tables in WebViews inside eight collapsible sections. onCreateView inflates the
 * layout and, for each WebView, sets font size, user agent and encoding. It then loads a string
 * resource whose "fontfamily" placeholder has been swapped for @font-face rules referencing font
 * files under the app's files directory. All section headers route clicks to onClick, which finds
 * the tapped header's arrow and content children and toggles the content with a grow or shrink
 * animation. One string field, mContent, goes into the saved-instance Bundle and comes back in
 * onCreate.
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

public class DTVipFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Key that links onSaveInstanceState and onCreate; the write and the read must use the same
	 * value for mContent to survive recreation.
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";
	private WebView content;
	private WebView content1;
	private WebView content2;
	private WebView content3;
	private WebView content4;
	private WebView content5;
	private WebView content6;

	private String html;
	private String html1;
	private String html2;
	private String html3;
	private String html4;
	private String html5;
	private String html6;

	/**
	 * Default kept unless a saved Bundle supplies a value under KEY_CONTENT.
	 */
	private String mContent = "???";
	/**
	 * Eight section headers. onClick expects each to hold children with ids expand_arrow and
	 * expand_content; a header lacking either would make onClick throw on a null view.
	 */
	private LinearLayout expand_1, expand_2, expand_3, expand_4, expand_5, expand_6, expand_7, expand_8;

	public static DTVipFragment newInstance()
	{
		return new DTVipFragment();
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// savedInstanceState is null the first time the fragment is created, so only a recreated
		// fragment restores the value.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT))
		{
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// No parent is passed, so the view is not attached here and attachToRoot is ignored; the
		// returned view is added to container by the fragment manager.
		View fragment = inflater.inflate(R.layout.dt_vip_fragment, null, true);

		content = (WebView) fragment.findViewById(R.id.additem_wv);
        WebSettings webSettings = content.getSettings();
		// The dimension resource is converted to pixels for the screen density and truncated by
		// the cast. A value of 21.6 becomes 21.
		int font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content.setScrollbarFadingEnabled(true);

		// HTML for the first table. It carries the literal token fontfamily, which is replaced
		// below before loading.
		html = getActivity().getString(R.string.service_dt_vip_table1);
		// Every fontfamily token becomes three @font-face declarations that map myIPA, myIPAb and
		// myIPAi to regular, bold and italic font files. Text without the token passes through
		// untouched.
		html = html.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
		content.loadDataWithBaseURL("file:///android_asset/",html,"text/html", "utf-8",null);

		// The blocks for content1 through content6 repeat this setup, each with its own view id
		// and service_dt_vip_table resource, numbered 2 to 7. A settings change has to be copied
		// into every block.
		content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
		webSettings = content1.getSettings();
		font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content1.setScrollbarFadingEnabled(true);
		html1 = getActivity().getString(R.string.service_dt_vip_table2);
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
		html2 = getActivity().getString(R.string.service_dt_vip_table3);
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
		html3 = getActivity().getString(R.string.service_dt_vip_table4);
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
		html4 = getActivity().getString(R.string.service_dt_vip_table5);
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
		html5 = getActivity().getString(R.string.service_dt_vip_table6);
		html5 = html5.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content5.loadDataWithBaseURL("file:///android_asset/",html5,"text/html", "utf-8",null);

		content6 = (WebView) fragment.findViewById(R.id.additem_wv6);
		webSettings = content6.getSettings();
		font_normal = (int) getActivity().getResources().getDimension(R.dimen.vip_web_text);
		webSettings.setDefaultFontSize(font_normal);
		webSettings.setUserAgentString("Android");
		content6.setScrollbarFadingEnabled(true);
		html6 = getActivity().getString(R.string.service_dt_vip_table7);
		html6 = html6.replace("fontfamily","@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content6.loadDataWithBaseURL("file:///android_asset/",html6,"text/html", "utf-8",null);

		// There are eight headers but seven WebViews, so headers and WebViews do not pair one to
		// one by index.
		expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
		expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
		expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
		expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
		expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
		expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);
		expand_7 = (LinearLayout) fragment.findViewById(R.id.expand_sec7);
		expand_8 = (LinearLayout) fragment.findViewById(R.id.expand_sec8);

		// Registering this fragment on each header sends every tap to the single onClick below,
		// which tells sections apart only by the view it receives.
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

	@Override public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores mContent so onCreate can read it back when the system recreates the fragment.
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override public void onClick(View v)
	{
		// Looking up the children within the tapped header, not the fragment root, ties each tap
		// to that header's own arrow and content.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

		// The content is treated as collapsed only when GONE; any other visibility leads to the
		// collapse path.
		if (content.getVisibility() == View.GONE)
		{
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			// do expand action
			content.clearAnimation();
			// The grow animation is attached but not started. Making the view VISIBLE on the next
			// line triggers the draw that runs it, and clearing first removes any unfinished
			// shrink.
			content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
			content.setVisibility(View.VISIBLE);
		}
		else
		{
			// do collapse action
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
			content.clearAnimation();
			// The collapse starts while the content is still VISIBLE, so the shrink is on screen.
			// Attaching the listener right after start is early enough, because no frame has run
			// yet.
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
					// Sets GONE only after the shrink completes; setting it earlier would hide the
					// content before the animation is seen. The arrow swaps back to its collapsed
					// image at the same moment.
					content.setVisibility(View.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
				}
			});
		}
	}
}
