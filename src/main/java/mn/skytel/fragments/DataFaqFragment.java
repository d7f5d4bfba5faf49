/*
 * Shows a data-service FAQ screen: one WebView renders an HTML string resource, and nine sections
 * expand and collapse when tapped. onCreateView inflates the layout, loads the HTML after swapping
 * its font placeholder, and registers this fragment as the click listener of every section.
 * onClick then finds the arrow and body inside whichever section was tapped and animates between
 * them. The mContent string round-trips through the saved-state bundle: onSaveInstanceState writes
 * it and onCreate reads it back.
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

public class DataFaqFragment extends Fragment implements View.OnClickListener
{

	/**
	 * Bundle key under which mContent is saved and restored; DataFragment uses the same literal.
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";

	private String html;
	private WebView content;

	/**
	 * Keeps this default text unless onCreate finds a saved value under KEY_CONTENT.
	 */
	private String mContent = "???";
	/**
	 * Tappable section headers; each must contain views with ids expand_arrow and expand_content,
	 * or onClick fails on that section.
	 */
	private LinearLayout expand_1, expand_2, expand_3, expand_4, expand_5, expand_6, expand_7, expand_8, expand_9;

	public static DataFaqFragment newInstance()
	{
		return new DataFaqFragment();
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
		View fragment = inflater.inflate(R.layout.data_faq_fragment, null, true);

		content = (WebView) fragment.findViewById(R.id.additem_wv);
		WebSettings webSettings = content.getSettings();
		// getDimension returns pixels as a float and the cast truncates it, so 14.7 becomes a font
		// size of 14.
		webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
		content.setScrollbarFadingEnabled(true);

		// Each occurrence of the token fontfamily in this resource becomes the three @font-face
		// rules below; if the token is absent the HTML loads unchanged.
		html = getActivity().getString(R.string.service_data_table3);
		// Replace the placeholder with @font-face rules for the app's font files
		html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
				+ "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
				+ "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
		// Relative links in the HTML resolve against the asset folder; the font rules use absolute
		// file URLs, so they do not depend on this base.
		content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

		expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
		expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
		expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
		expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
		expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
		expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);
		expand_7 = (LinearLayout) fragment.findViewById(R.id.expand_sec7);
		expand_8 = (LinearLayout) fragment.findViewById(R.id.expand_sec8);
		expand_9 = (LinearLayout) fragment.findViewById(R.id.expand_sec9);

		expand_1.setOnClickListener(this);
		expand_2.setOnClickListener(this);
		expand_3.setOnClickListener(this);
		expand_4.setOnClickListener(this);
		expand_5.setOnClickListener(this);
		expand_6.setOnClickListener(this);
		expand_7.setOnClickListener(this);
		expand_8.setOnClickListener(this);
		expand_9.setOnClickListener(this);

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
		// The lookups search only the tapped section's subtree, so one handler serves all nine
		// sections; both are final because the animation listener uses them.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

		// The body's visibility is the only toggle state: GONE means collapsed, anything else
		// means expanded.
		if (content.getVisibility() == View.GONE)
		{
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			// Drops any animation still attached, such as an unfinished shrink, before attaching
			// the grow animation, which runs when the now-visible body is next drawn.
			content.clearAnimation();
			content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
			content.setVisibility(View.VISIBLE);
		} else
		{
			// The body stays VISIBLE while it shrinks; it turns GONE and the arrow resets only in
			// onAnimationEnd, so a tap before then takes this branch again and restarts the
			// shrink.
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);

			content.clearAnimation();
			content.startAnimation(anim);
			// The listener is attached after startAnimation, which only schedules the animation
			// for the next frame, so onAnimationEnd still reaches it.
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
					content.setVisibility(View.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
				}
			});
		}
	}

}
