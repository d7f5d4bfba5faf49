/*
 * Shows three HTML tables in WebViews, plus four sections that open and close when tapped.
 * onCreateView loads each table from its string resource, replaces the "fontfamily" placeholder
 * with @font-face rules that point at font files in the app's files directory, and loads the text
 * with the asset base URL. The fragment is the click listener for all four section views. onClick
 * finds the arrow and the body inside whichever section was tapped and toggles it with an
 * animation. One string is kept across recreation under KEY_CONTENT.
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

public class UTKhoromFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * content shows table0 in additem_wv0, content0 shows table2 in additem_wv2, and content1
	 * shows table1 in additem_wv1; all three are assigned in onCreateView.
	 */
	private WebView content, content0, content1;
	private String mContent = "???";
	private String html, html0, html1;
	/**
	 * The four tappable sections; each must contain R.id.expand_arrow and R.id.expand_content,
	 * because onClick looks those up inside the view that was tapped.
	 */
	private LinearLayout expand_1,expand_2, expand_3, expand_4;
	 
	public static UTKhoromFragment newInstance() {
		return new UTKhoromFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a bundle that already holds KEY_CONTENT replaces the "???" default.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

 

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.ut_khorom_fragment, null, true);
        
        content = (WebView) fragment.findViewById(R.id.additem_wv0);
        WebSettings webSettings = content.getSettings();

		// The font size is the vip_web_text dimension in pixels, truncated to an int by the cast.
		webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
        content.setScrollbarFadingEnabled(true);
		
		html = getActivity().getString(R.string.service_ut_khorom_table0);
		// Replace the "fontfamily" placeholder with the bundled font faces
		html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
		"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
		"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultFontSize((int)getResources().getDimension(R.dimen.vip_web_text));
		// The asset base URL lets relative links in the table HTML resolve to files in the app's
		// assets folder.
		content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

		
		 // The second table goes through the same steps; webSettings is reassigned so that each
		 // WebView's own settings object gets configured.
		 content0 = (WebView) fragment.findViewById(R.id.additem_wv2);
		 webSettings = content0.getSettings();
			webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.vip_web_text));
			webSettings.setUserAgentString("Android");
			content0.setScrollbarFadingEnabled(true);
			
			html0 = getActivity().getString(R.string.service_ut_khorom_table2);
			html0 = html0.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
			"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
			"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setDefaultFontSize((int)getResources().getDimension(R.dimen.vip_web_text));
			content0.loadDataWithBaseURL("file:///android_asset/", html0, "text/html", "utf-8", null);
		
         // The third table takes its default font size once, here, from the same vip_web_text
         // dimension.
         content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
         webSettings = content1.getSettings();
		webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
        content1.setScrollbarFadingEnabled(true);
		
		html1 = getActivity().getString(R.string.service_ut_khorom_table1);
		html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
		"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
		"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
	
		content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8", null);
		
		
        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
        
        // Because one listener serves all four sections, onClick works only from the clicked view
        // and finds the arrow and the body by id inside it.
        expand_1.setOnClickListener(this);
        expand_2.setOnClickListener(this);
        expand_3.setOnClickListener(this);
        expand_4.setOnClickListener(this);
		return fragment;
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
	@Override
	public void onClick(View v) {
		// Declared final so the anonymous animation listener below can still reach the arrow and
		// the body after onClick returns.
		final ImageView arrow;
	
			
				arrow = (ImageView) v.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);
	
		// A GONE body is shown at once, with grow_from_top attached and the arrow turned down. Any
		// other state, INVISIBLE included, takes the closing branch.
		if (content.getVisibility() == LinearLayout.GONE) {
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			// Drops any animation left from an earlier tap before the new one is attached, so the
			// two never stack.
			content.clearAnimation();
			content.setAnimation(
		            AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top)
		    );
			content.setVisibility(View.VISIBLE);
		}
		else {
			

			// The shrink animation is loaded fresh on each tap, so every close gets its own
			// listener.
			final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
			
			content.clearAnimation();
			content.startAnimation(anim);
			// Hiding waits for onAnimationEnd; setting GONE at once would take the body off screen
			// before the shrink could be seen.
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					content.setVisibility(View.GONE);
					// The arrow goes back to its closed image only once the body is hidden, so it
					// always matches what is on screen.
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
					
				}});
		}
	}
    private static final String KEY_CONTENT = "DTVipFragment:Content";
}
