/*
 * Items and container children stay in step: the item at index pos always has its row at child
 * pos, because rows are only appended by addActionItem and replaceItem rewrites a row in place.
 * bind reads both by that index, and each row's click handler keeps its index, not its item. The
 * popup's own dismiss callback forwards to the optional OnDismissListener, whether the popup
 * closed by a tap on an item or by a touch outside.
 */
package mn.skytel.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup of action items shown under an anchor view. Each item is a row (icon and title) built in
 * code. A tap calls the listener with the item's position and action id, then dismisses the popup
 * unless the item is sticky.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		public void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		public void onDismiss();
	}

	private PopupWindow window;
	private LinearLayout container;
	private List<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;
	/**
	 * Cached once so each new row gets 8dp padding without looking the metrics up again.
	 */
	private float density;

	/**
	 * The orientation is the LinearLayout one: 0 horizontal, 1 vertical.
	 */
	public QuickAction(Context context, int orientation) {
		density = context.getResources().getDisplayMetrics().density;
		container = new LinearLayout(context);
		container.setOrientation(orientation);
		// The last argument makes the popup focusable, so it takes focus while shown.
		window = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Touches outside the popup dismiss it, which also fires the dismiss callback below.
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Read at dismiss time, so a listener set after construction is still used; with
				// none, nothing happens.
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	public void addActionItem(ActionItem item) {
		items.add(item);
		// Index of the new item, fixed for this row: with two items already added it is 2, the
		// same child index the row gets at container.addView.
		final int pos = items.size() - 1;
		Context context = container.getContext();
		int pad = (int) (8 * density);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		row.setClickable(true);

		ImageView icon = new ImageView(context);
		row.addView(icon);

		TextView title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setPadding(pad, 0, 0, 0);
		row.addView(title);

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read at tap time, so a replaced item reports its own action id.
				ActionItem current = items.get(pos);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(QuickAction.this, pos,
							current.getActionId());
				}
				if (!current.isSticky()) {
					dismiss();
				}
			}
		});
		// The row must be in the container before bind, which finds it with getChildAt(pos); bound
		// earlier it would fail on a missing row.
		container.addView(row);
		bind(pos);
	}

	public ActionItem getActionItem(int pos) {
		return items.get(pos);
	}

	/**
	 * Puts item at pos and redraws that row in place; the other rows are left as they are.
	 */
	public void replaceItem(int pos, ActionItem item) {
		// pos must already exist: List.set throws outside 0 to size - 1, and nothing here adds a
		// row.
		items.set(pos, item);
		bind(pos);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show(View anchor) {
		// Shows below the anchor; the popup sizes itself to its rows through WRAP_CONTENT.
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}

	private void bind(int pos) {
		ActionItem item = items.get(pos);
		// Child 0 of a row is the icon and child 1 the title, the order addActionItem adds them
		// in.
		LinearLayout row = (LinearLayout) container.getChildAt(pos);
		((ImageView) row.getChildAt(0)).setImageDrawable(item.getIcon());
		((TextView) row.getChildAt(1)).setText(item.getTitle());
	}
}
