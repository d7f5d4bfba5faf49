/*
 * Shows one HTML table from a string resource in a WebView. onCreateView inflates the layout and
 * configures the WebView. It replaces the "fontfamily" token with @font-face rules for three font
 * files in the app's private files directory and loads the page against the asset base URL.
 * onClick expects a header view that holds expand_arrow and expand_content children and toggles
 * the content with a grow or shrink animation. The single string mContent is saved in
 * onSaveInstanceState and restored in onCreate.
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

public class IRoumingTarifFragment extends Fragment implements View.OnClickListener{
	/**
	 * Bundle key for mContent; when the bundle passed to onCreate is null or lacks this key,
	 * mContent keeps "???".
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";
	private String mContent = "???";
	private WebView content;
	private String html;
	public static IRoumingTarifFragment newInstance() {
		return new IRoumingTarifFragment();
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
		View fragment = inflater.inflate(R.layout.rouming_tarif_fragment, null, true);
		
		content = (WebView) fragment.findViewById(R.id.additem_wv);
        WebSettings webSettings = content.getSettings(); 
        // The float pixel dimension is truncated by the cast, so for example 15.75 becomes 15.
        webSettings.setDefaultFontSize((int) getActivity().getResources().getDimension(R.dimen.vip_web_text));
        webSettings.setUserAgentString("Android");
        content.setScrollbarFadingEnabled(true);
		
        html = getActivity().getString(R.string.service_rouming_tarif_table1);
        // Every occurrence of the token is replaced by the three @font-face rules; HTML lacking it
        // loads unchanged.
        html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"
    			+"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"
    			+"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
        
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.vip_web_text));
        // Settings are applied first so they govern this load, and relative links in the HTML
        // resolve against the app's assets.
        content.loadDataWithBaseURL("file:///android_asset/", html, "text/html",
                "utf-8", null);
        
        return  fragment;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}
	

	@Override
	public void onClick(View v) {
		// Both lookups search only v's subtree; if v lacks either id, the null result makes the
		// next call throw.
		final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
        final LinearLayout content = (LinearLayout) v
                .findViewById(R.id.expand_content);
        if (content.getVisibility() == View.GONE) {
            arrow.setBackgroundResource(R.drawable.arrow_orange_down);
            content.clearAnimation();
            // Attaching the animation and then making the view visible lets it play on the next
            // draw.
            content.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.grow_from_top));
            content.setVisibility(View.VISIBLE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shrink_from_bottom);
            content.clearAnimation();
            // The view stays visible while shrinking and is hidden, with the arrow reset, only in
            // onAnimationEnd, so a click in between runs this branch again.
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
