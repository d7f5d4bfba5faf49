package mn.skytel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.ViewAnimator;

import mn.skytel.animation.AnimationFactory;

/**
 * Base for the map screens. Subclasses assign listView and viewAnimator in onCreateView, and
 * mContent is kept across recreation.
 */
public class MapFragment extends Fragment {
	private static final String KEY_CONTENT = "MapFragment:Content";

	private String mContent = "???";
	protected ListView listView;
	protected ViewAnimator viewAnimator;
	protected boolean flipped = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	/**
	 * Does nothing until a subclass has assigned listView.
	 */
	public void reAnimateLayoutAnimation() {
		if (listView != null) {
			listView.startLayoutAnimation();
		}
	}

	/**
	 * viewAnimator is only set in a subclass's onCreateView, so this must not run before the view
	 * exists. It always leaves flipped false.
	 */
	public void flip() {
		AnimationFactory.flipTransition(viewAnimator,
				AnimationFactory.FlipDirection.RIGHT_LEFT);
		reAnimateLayoutAnimation();
		flipped = false;
	}
public boolean checkFlipped(){
	return flipped;
}
}
