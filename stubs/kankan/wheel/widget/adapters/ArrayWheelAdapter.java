/*
 * Stand-in for android-wheel's ArrayWheelAdapter, which no registry here serves.
 * Written from this app's calls: it hands the WheelView one centred TextView per array item,
 * with the text size the app sets (in sp).
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {

	private Context context;
	private T[] items;
	private int textSize = 18;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemsCount() {
		return items.length;
	}

	/** A row showing the item at index, or an empty row when index is outside the array. */
	public TextView getItem(int index) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(index >= 0 && index < items.length ? items[index].toString() : "");
		return view;
	}
}
