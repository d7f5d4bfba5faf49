/*
 * Stand-in for android-wheel's WheelView, which no registry here serves.
 * Written from this app's calls: a vertical column of three rows (the previous item, the current
 * one, the next one). Dragging up or down steps the current item by one for each row height
 * moved; a short flick steps it by one. The first item is current at the start.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private float lastY;
	private float downY;
	private boolean stepped;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void showItems() {
		removeAllViews();
		for (int i = -1; i <= 1; i++) {
			TextView row = adapter.getItem(currentItem + i);
			row.setAlpha(i == 0 ? 1f : 0.4f);
			addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}

	/** Moves the current item by steps, kept inside the adapter's items. */
	private void step(int steps) {
		int item = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
		if (item != currentItem) {
			currentItem = item;
			showItems();
		}
		stepped = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			stepped = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int rowHeight = getChildAt(1).getHeight();
			if (rowHeight <= 0) {
				rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
			}
			// a drag upwards brings the next items into the middle
			int steps = (int) ((lastY - y) / rowHeight);
			if (steps != 0) {
				step(steps);
				lastY -= steps * rowHeight;
			}
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (!stepped && Math.abs(downY - y) > slop) {
				step(downY > y ? 1 : -1);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
