/*
 * Shows one promotion as a picture downloaded into an ImageView, with its name rendered from HTML
 * in a text view below a spacer, all inside a ScrollView. The spacer's height is the screen height
 * from DataLayer minus a dimension, so the text starts near the bottom of the screen. The scroll
 * view stays disabled until the text is first touched. Item, height and downloader come from the
 * constructor, or are rebuilt in onCreateView from the arguments when the system recreates the
 * fragment.
 */
package mn.skytel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import mn.skytel.app.R;
import mn.skytel.connection.ImageDownloader;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.PromitionGsonItem;

public class ReclamFragment extends Fragment {

	// store instance variables
	private PromitionGsonItem.Promition item;
	private int heightPixels;
	private ImageDownloader downloader;
	private String mContent = "???";

	// newInstance pattern for Fragment
	public static ReclamFragment newInstance(PromitionGsonItem.Promition item) {
		return new ReclamFragment(item);
	}

	public ReclamFragment() {
	}

	public ReclamFragment(PromitionGsonItem.Promition item) {
		this.item = item;
		heightPixels = DataLayer.getInstance().getHeightPixels();
		// heightPixels and downloader are read from DataLayer here, so DataLayer must already hold
		// the height and cache when the fragment is built.
		downloader = new ImageDownloader(DataLayer.getInstance().getCache());
		// The item is kept in the arguments too, for a fragment that the system recreates.
		Bundle args = new Bundle();
		args.putSerializable("item", item);
		setArguments(args);
	}

	private static final String KEY_CONTENT = "DTNiceFragment:Content";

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
			Bundle savedInstanceState) {
		// A null downloader marks a fragment built by the no-argument constructor, which filled
		// none of the fields.
		if (downloader == null) {
			// Recreated by the system: the item comes from the arguments, the rest as above.
			item = (PromitionGsonItem.Promition) getArguments().getSerializable("item");
			heightPixels = DataLayer.getInstance().getHeightPixels();
			downloader = new ImageDownloader(DataLayer.getInstance().getCache());
		}
		View fragment = inflater.inflate(R.layout.image_item, null, true);
		final ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) fragment.findViewById(R.id.imgView);
		holder.space = (ImageView) fragment.findViewById(R.id.space);
		holder.scroll = (ScrollView) fragment.findViewById(R.id.ScrollView01);
		holder.description = (TextView) fragment.findViewById(R.id.description);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.space
				.getLayoutParams();
		int topMargin = getResources().getDimensionPixelSize(
				R.dimen.putdate_cal_height);
		Log.v("TOP MARGIN", "" + topMargin);
		// Example: heightPixels 1920 and a topMargin of 150 give a spacer 1770 pixels tall,
		// pushing the description almost a full screen down.
		params.height = heightPixels - topMargin;
		holder.space.setLayoutParams(params);
		
		fragment.setTag(holder);
		
		// Disabled so the page does not scroll until the user touches the description.
		holder.scroll.setEnabled(false);
		downloader.download(item.getPicture(), holder.image);
		holder.description.setText(Html.fromHtml(item.getName()));
		
		holder.description.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press enables scrolling; once enabled it stays on for this view.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
				       holder.scroll.setEnabled(true); 
			    }
				// Returning false lets the touch go on to the text view and scroll view as usual.
				return false;
				
			}
		});
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	/**
	 * Groups the four views found in onCreateView; the holder is kept as the fragment view's tag.
	 */
	static class ViewHolder {
		protected ImageView image;
		protected ImageView space;
		protected ScrollView scroll;
		protected TextView description;
	}
}
