/*
 * Measures itself from the width it is offered and its drawable's aspect ratio, ignoring the
 * height spec whenever the drawable has a real size.
 */
package mn.skytel.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that takes the width it is given and the height that keeps its picture's
 * proportions.
 */
public class MatchAbleImageView extends ImageView {

	public MatchAbleImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// Without a picture, or one without a size, the ImageView's own measuring applies.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Worked example: a 200 by 100 drawable at width 600 gives 600 * 100 / 200 = 300;
		// multiplying first keeps integer division from dropping the fraction early.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = width * drawable.getIntrinsicHeight()
				/ drawable.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
