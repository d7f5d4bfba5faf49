/*
 * Base fragment holding state common to list screens: a list, a view animator, a restored text
 * value and a flipped flag. listView and viewAnimator are protected and never assigned here, so a
 * subclass has to set them. flip runs the animator's transition back and replays the list
 * animation.
 */
package mn.skytel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.ViewAnimator;

import mn.skytel.animation.AnimationFactory;

public class ContentListFragment extends Fragment {
    protected static final String KEY_CONTENT = "ServiceFragment:Content";
    protected String mContent = "???";
    protected boolean flipped = false;
    protected ListView listView;

    protected ViewAnimator viewAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    public void reAnimateLayoutAnimation() {
        // The null check means calling this before listView is set does nothing.
        if (listView != null)
            listView.startLayoutAnimation();
    }

    /**
     * Unlike reAnimateLayoutAnimation, this passes viewAnimator on without a null check, so it
     * needs the view set first.
     */
    public void flip() {
        AnimationFactory.flipTransition(
                viewAnimator,
                AnimationFactory.FlipDirection.RIGHT_LEFT
        );
        reAnimateLayoutAnimation();
        flipped = false;
    }

    public boolean checkFlipped() {
        return flipped;
    }
}
