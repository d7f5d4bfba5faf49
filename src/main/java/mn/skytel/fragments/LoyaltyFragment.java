/*
 * Shows the loyalty-programme screen, which has three HTML tables and four collapsible sections.
 * onCreateView loads each table from a string resource into its own WebView after replacing the
 * word "fontfamily" with @font-face rules that point at Arial font files in the app's files
 * directory. The fragment itself handles clicks on all four section headers and toggles each one
 * with a grow or shrink animation. The mContent string is saved to and restored from the
 * instance-state Bundle under KEY_CONTENT.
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

public class LoyaltyFragment extends Fragment implements View.OnClickListener {
	public static LoyaltyFragment newInstance() {
		return new LoyaltyFragment();
	}

	/**
	 * Bundle key under which mContent is written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";

	/**
	 * Stays "???" unless a saved Bundle holds a value under KEY_CONTENT.
	 */
	private String mContent = "???";
	private WebView content;
	private WebView content1;
	private WebView content2;

	private String html;
	private String html1;
	private String html2;
	/**
	 * Clickable header containers of the four collapsible sections, found in onCreateView.
	 */
	private LinearLayout expand_1;
	private LinearLayout expand_2;
	private LinearLayout expand_3;
	private LinearLayout expand_4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		// The view is inflated with a null parent, so attachToRoot has no effect and the layout's
		// own root is returned.
		final View view = inflater.inflate(R.layout.loyalty_fragment, null,
				true);

		// Content Text
		content = (WebView) view.findViewById(R.id.additem_wv1);
		// The same settings (font size from R.dimen.vip_web_text, user agent, utf-8 encoding) are
		// applied to each of the three WebViews in turn.
		WebSettings webSettings = content.getSettings();
		webSettings.setDefaultFontSize((int) getActivity().getResources()
				.getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
		content.setScrollbarFadingEnabled(true);
		// The resource string must contain the literal "fontfamily" for the fonts to be injected;
		// if it is absent, replace leaves the markup unchanged.
		html = getActivity().getString(R.string.service_loyalty_table);
		html = html
				.replace(
						"fontfamily",
						"@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
								+ "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
								+ "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultFontSize((int) getResources().getDimension(
				R.dimen.vip_web_text));
		// With the asset base URL, relative links in the table markup resolve against the app's
		// assets folder.
		content.loadDataWithBaseURL("file:///android_asset/", html,
				"text/html", "utf-8", null);

		content1 = (WebView) view.findViewById(R.id.additem_wv2);
		webSettings = content1.getSettings();
		webSettings.setDefaultFontSize((int) getActivity().getResources()
				.getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
		content1.setScrollbarFadingEnabled(true);
		html1 = getActivity().getString(R.string.service_loyalty_table1);
		html1 = html1
				.replace(
						"fontfamily",
						"@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
								+ "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
								+ "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		content1.loadDataWithBaseURL("file:///android_asset/", html1,
				"text/html", "utf-8", null);

		content2 = (WebView) view.findViewById(R.id.additem_wv3);
		webSettings = content2.getSettings();
		webSettings.setDefaultFontSize((int) getActivity().getResources()
				.getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
		content2.setScrollbarFadingEnabled(true);
		html2 = getActivity().getString(R.string.service_loyalty_table2);
		html2 = html2
				.replace(
						"fontfamily",
						"@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
								+ "@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
								+ "@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");

		webSettings.setDefaultTextEncodingName("utf-8");
		content2.loadDataWithBaseURL("file:///android_asset/", html2,
				"text/html", "utf-8", null);
		// Each section container must hold child views with ids expand_arrow and expand_content,
		// because onClick looks them up inside the clicked view.
		expand_1 = (LinearLayout) view.findViewById(R.id.expand_sec1);
		expand_2 = (LinearLayout) view.findViewById(R.id.expand_sec2);
		expand_3 = (LinearLayout) view.findViewById(R.id.expand_sec3);
		expand_4 = (LinearLayout) view.findViewById(R.id.expand_sec4);
		// All four sections share this fragment's onClick, which works only on the clicked view's
		// own children, so the sections open and close independently.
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

		// The lookups are scoped to v, the clicked section, so only that section's arrow and body
		// change.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v
				.findViewById(R.id.expand_content);
		// A GONE body means the section is collapsed, so the click expands it; any other
		// visibility leads to the collapse path.
		if (content.getVisibility() == LinearLayout.GONE) {
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			content.clearAnimation();
			// setAnimation only attaches the grow animation, which starts when the body is next
			// drawn, and the VISIBLE change below causes that draw.
			content.setAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.grow_from_top));
			content.setVisibility(LinearLayout.VISIBLE);
		} else {
			// When collapsing, the body stays visible while the shrink animation runs and is
			// hidden only in onAnimationEnd, so the shrink can be seen.
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.shrink_from_bottom);
			content.clearAnimation();
			content.startAnimation(anim);

			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// After the shrink finishes the body is removed from layout and the arrow goes
					// back to its collapsed image.
					content.setVisibility(LinearLayout.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
				}
			});

		}
	}
}
