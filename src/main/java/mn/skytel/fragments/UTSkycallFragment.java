/*
 * Shows four HTML tables in WebViews, plus five sections that open and close when tapped.
 * onCreateView loads each table from its string resource, replaces the "fontfamily" placeholder
 * with @font-face rules that point at font files in the app's files directory, and loads the text
 * with the asset base URL. The fragment is the click listener for all five section views. onClick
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

public class UTSkycallFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Pairs set in onCreateView: content shows service_ut_skycall_table in additem_wv, content1
	 * shows table1 in additem_wv1, content2 shows table5 in additem_wv2, and content3 shows table4
	 * in additem_wv3.
	 */
	private WebView content, content1,content2,content3;
	private String mContent = "???";
	private String html,html1,html2,html3;
	/**
	 * The five tappable sections; each must contain R.id.expand_arrow and R.id.expand_content,
	 * because onClick looks those up inside the view that was tapped.
	 */
	private LinearLayout expand_0, expand_1,expand_2, expand_3, expand_4;
	 
	public static UTSkycallFragment newInstance() {
		return new UTSkycallFragment();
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
        
        View fragment = inflater.inflate(R.layout.ut_skycall_fragment, null, true);
        
        content = (WebView) fragment.findViewById(R.id.additem_wv);
        WebSettings webSettings = content.getSettings();
		// The font size is the vip_web_text dimension in pixels, and the cast truncates it; for
		// example, 15.5 becomes 15.
		webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
        content.setScrollbarFadingEnabled(true);
		
		html = getActivity().getString(R.string.service_ut_skycall_table);
		// Replace the "fontfamily" placeholder with the bundled font faces
		html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
		"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
		"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		// After the placeholder is filled, the first WebView gets utf-8 as its default encoding
		// and the same font size again before it loads.
		webSettings.setDefaultFontSize((int)getResources().getDimension(R.dimen.vip_web_text));
		// The asset base URL lets relative links in the table HTML resolve to files in the app's
		// assets folder.
		content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
		
		
		
        // The second table repeats the setup; webSettings is reassigned so that each WebView's own
        // settings object gets configured.
        content1 = (WebView) fragment.findViewById(R.id.additem_wv1);
        webSettings = content1.getSettings();
		webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
        content1.setScrollbarFadingEnabled(true);
		
		html1 = getActivity().getString(R.string.service_ut_skycall_table1);
		html1 = html1.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
		"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
		"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
	
		content1.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8", null);
		
		
        // The third view, additem_wv2, takes table5, so the resource numbers do not follow the
        // view numbers.
        content2 = (WebView) fragment.findViewById(R.id.additem_wv2);
        webSettings = content2.getSettings();
		webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
        content2.setScrollbarFadingEnabled(true);
		
		html2 = getActivity().getString(R.string.service_ut_skycall_table5);
		html2 = html2.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
		"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
		"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
	
		content2.loadDataWithBaseURL("file:///android_asset/", html2, "text/html", "utf-8", null);
		
		

        // The fourth view, additem_wv3, takes table4.
        content3 = (WebView) fragment.findViewById(R.id.additem_wv3);
        webSettings = content3.getSettings();
		webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.vip_web_text));
		webSettings.setUserAgentString("Android");
        content3.setScrollbarFadingEnabled(true);
		
		html3 = getActivity().getString(R.string.service_ut_skycall_table4);
		html3 = html3.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
		"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
		"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
	
		content3.loadDataWithBaseURL("file:///android_asset/", html3, "text/html", "utf-8", null);
		
		
		 expand_0 = (LinearLayout) fragment.findViewById(R.id.expand_sec0);
        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        // expand_4 is bound to R.id.expand_sec, not expand_sec4, so the layout must hold a view
        // with that id.
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec);
     
      
        
        // Because one listener serves all five sections, onClick works only from the clicked view
        // and finds the arrow and the body by id inside it.
        expand_0.setOnClickListener(this);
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
    /**
     * Key under which mContent is saved and restored; the text is the same as the key in
     * UTKhoromFragment.
     */
    private static final String KEY_CONTENT = "DTVipFragment:Content";
}
