/*
 * Renders one HTML string resource inside a WebView that sits in a layout the caller chooses. The
 * two resource ids travel through the fragment arguments, and onCreate reads them back before
 * onCreateView uses them, so the view is always built from what the arguments hold. onCreateView
 * sets up the WebView, clears its earlier state, fills the "fontfamily" and "imgHeight"
 * placeholders and loads the result. One string is saved under KEY_CONTENT and read back when the
 * fragment is recreated.
 */
package mn.skytel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import mn.skytel.app.R;

/**
 * Shows one layout and one HTML string resource, both passed as resource ids to the constructor
 * and kept in the arguments.
 */
public class UTFragment extends Fragment {
	
	private WebView content;
	private String mContent = "???";
	private ImageView image;
	private int layoutId;
	private int htmlId;
	public static UTFragment newInstance(int id, int html) {
		return new UTFragment(id, html);
    }
    /**
     * Used when the system recreates the fragment; layoutId and htmlId are then filled in onCreate
     * from the restored arguments.
     */
    public UTFragment() {
    }
    public UTFragment(int id, int html) {
    	this.layoutId = id;
    	this.htmlId = html;
    	// Kept in the arguments too, so that a fragment the system recreates shows the same page.
    	Bundle args = new Bundle();
    	args.putInt("id", id);
    	args.putInt("html", html);
    	setArguments(args);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields the constructor set, so both ways of creating the fragment end
        // with the ids taken from the arguments.
        layoutId = getArguments().getInt("id");
        htmlId = getArguments().getInt("html");

        // With no saved value, mContent keeps its "???" default.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

   
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // The layout named by layoutId must hold R.id.iv and R.id.additem_wv; if the WebView is
        // missing, the calls below throw.
        View fragment = inflater.inflate(layoutId, null, true);
        image = (ImageView) fragment.findViewById(R.id.iv);
        
        
        content = (WebView) fragment.findViewById(R.id.additem_wv);
        content.setScrollbarFadingEnabled(true);
		WebSettings webSettings = content.getSettings();
		// getDimension returns pixels as a float and the cast truncates them, so 14.7 becomes 14.
		webSettings.setDefaultFontSize((int)getActivity().getResources().getDimension(R.dimen.web_text));
		webSettings.setUserAgentString("Android");
		// Clearing the view, form data, matches, history, SSL choices and cache before loading
		// keeps anything from an earlier page out of this one; clearCache(true) deletes the disk
		// cache files too.
		content.clearView();
    	content.clearFormData();
    	content.clearMatches();
    	
    	content.clearHistory();
    	content.clearSslPreferences();

    	content.clearCache(true);
		String html = getActivity().getString(htmlId);
		
		// Replace the "fontfamily" placeholder with the bundled font faces
		html = html.replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }"+
		"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }"+
		"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDefaultFontSize((int)getResources().getDimension(R.dimen.web_text));
		int displayWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		int width = (int) getResources().getDimension(R.dimen.service_image_width);
		
		// Every "imgHeight" token becomes the service_image_width dimension in pixels; for
		// example, 120.0 gives "120px".
		html = html.replace("imgHeight", width+"px");
		Log.d("WIDTH", displayWidth+"");
		// With the asset base URL, relative links in the HTML resolve to files under the app's
		// assets folder.
		content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

        return fragment;
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
    
   
    private static final String KEY_CONTENT = "DTNiceFragment:Content";
    
}
