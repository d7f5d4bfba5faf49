/*
 * Shows a data-service screen built from three WebViews, each rendering its own HTML string
 * resource, plus seven sections that expand and collapse when tapped. onCreateView prepares each
 * WebView the same way: set the font size and user agent, replace the fontfamily token with
 * @font-face rules, then load the HTML. It then wires every section header to this fragment's
 * onClick. onClick locates the arrow and body inside the tapped header and animates between the
 * open and closed states. mContent is written to the saved-state bundle in onSaveInstanceState and
 * restored in onCreate.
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

public class DataFragment extends Fragment implements View.OnClickListener
{

	/**
	 * Same key text as in DataFaqFragment; it stores mContent across recreation of the fragment.
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";

	/**
	 * HTML after the font token has been replaced, one string per WebView: html for content, html1
	 * for content1, html2 for content2.
	 */
	private String html, html1, html2;
	private WebView content, content1, content2;

	private String mContent = "???";
	/**
	 * Section headers expand_sec0 to expand_sec6; onClick needs each one to contain an
	 * expand_arrow image and an expand_content layout.
	 */
	private LinearLayout expand_0, expand_1, expand_2, expand_3, expand_4, expand_5, expand_6;

	public static DataFragment newInstance()
	{
		return new DataFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT))
		{
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragment = inflater.inflate(R.layout.data_fragment, null, true);

		content = (WebView) fragment.findViewById(R.id.additem_wv);
		WebSettings webSettings = content.getSettings();
		// The pixel dimension is truncated to an int; for example, 15.9 px gives a default font
		// size of 15.
		webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
		content.setScrollbarFadingEnabled(true);

		html = getActivity().getString(R.string.service_data_table);
		// Replace the placeholder with @font-face rules for the app's font files
		html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
				+ "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
				+ "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
		// Relative URLs in the HTML resolve against the asset folder; the @font-face sources are
		// absolute, so they do not need this base.
		content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

		content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
		// The same settings variable is reused, now pointing at the second WebView's settings;
		// changes here do not affect the first view.
		webSettings = content1.getSettings();
		webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
		content1.setScrollbarFadingEnabled(true);

		html1 = getActivity().getString(R.string.service_data_table1);
		// The same three @font-face rules are inserted; a resource without the fontfamily token
		// loads as it is.
		html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
				+ "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
				+ "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8", null);

		// The third WebView gets the same setup as the second, with service_data_table2 as its
		// HTML.
		content2 = (WebView) fragment.findViewById(R.id.additem_wv2);
		webSettings = content2.getSettings();
		webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
		content2.setScrollbarFadingEnabled(true);

		html2 = getActivity().getString(R.string.service_data_table2);
		html2 = html2.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
				+ "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
				+ "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content2.loadDataWithBaseURL("file:///android_asset/", html2, "text/html", "utf-8", null);

		expand_0 = (LinearLayout) fragment.findViewById(R.id.expand_sec0);
		expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
		expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
		expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
		expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
		expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
		expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);

		// All seven headers share this fragment as their listener; onClick tells them apart only
		// by the view it receives.
		expand_0.setOnClickListener(this);
		expand_1.setOnClickListener(this);
		expand_2.setOnClickListener(this);
		expand_3.setOnClickListener(this);
		expand_4.setOnClickListener(this);
		expand_5.setOnClickListener(this);
		expand_6.setOnClickListener(this);

		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public void onClick(View v)
	{
		// The local content shadows the WebView field of the same name; here it is the tapped
		// section's body, found within that header only.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

		// GONE marks a collapsed section; any other visibility is treated as expanded.
		if (content.getVisibility() == View.GONE)
		{
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			// Cancels any animation left on the body, such as a shrink that has not finished,
			// before the grow animation is attached to play on the next draw.
			content.clearAnimation();
			content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
			content.setVisibility(View.VISIBLE);
		} else
		{
			// The body is not hidden yet; hiding it now would cut the shrink animation off before
			// it could be seen.
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);

			content.clearAnimation();
			content.startAnimation(anim);
			// Attaching the listener after startAnimation still works, because the animation only
			// begins on the next frame, long before its end.
			anim.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Until this runs the body still counts as expanded, so a tap during the
					// shrink restarts it rather than expanding.
					content.setVisibility(View.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
				}
			});
		}
	}

}
