/*
 * Moves a ViewAnimator to its next child with a card-like flip built from two horizontal scale
 * animations. Both are set on the animator before showNext, so the outgoing child runs one and the
 * incoming child runs the other.
 */
package mn.skytel.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ViewAnimator;

/**
 * Flip transitions between the children of a ViewAnimator.
 */
public class AnimationFactory {

	/**
	 * Direction of the flip: RIGHT_LEFT turns the card from right to left.
	 */
	public enum FlipDirection {
		RIGHT_LEFT
	}

	/**
	 * Length in milliseconds of each half, so the whole flip takes 500 ms.
	 */
	private static final long HALF_DURATION = 250;

	/**
	 * Shows the animator's next child (the first after the last). The current child folds to its
	 * vertical middle line, then the next one unfolds from it.
	 */
	public static void flipTransition(ViewAnimator viewAnimator,
			FlipDirection direction) {
		// The one direction there is: X scales 1 to 0 on the old face, then 0 to 1 on the new.
		Animation out = new ScaleAnimation(1f, 0f, 1f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		out.setDuration(HALF_DURATION);
		// Accelerating the fold and decelerating the unfold makes the turn fastest at the moment
		// the card is edge-on.
		out.setInterpolator(new AccelerateInterpolator());

		Animation in = new ScaleAnimation(0f, 1f, 1f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		in.setDuration(HALF_DURATION);
		// Holds the new face back until the old one has shrunk to zero width, so the two halves
		// play one after the other instead of together.
		in.setStartOffset(HALF_DURATION);
		in.setInterpolator(new DecelerateInterpolator());

		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		viewAnimator.showNext();
	}
}
