/*
 * Shows ServiceFragmentLayer items as menu rows with an icon, a title and an arrow, recycled
 * through a ViewHolder tag. A touch listener switches the row to its pressed look on ACTION_DOWN
 * and ACTION_MOVE and back to normal on ACTION_UP and ACTION_CANCEL. A click resets the look and
 * starts an activity chosen by the row's position, so the order of items in the list decides which
 * screen each row opens. Only positions 0 to 10 start anything.
 */
package mn.skytel.adapterList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mn.skytel.app.AdditionalListAcivity;
import mn.skytel.app.DTFragmentActivity;
import mn.skytel.app.DataFragmentActivity;
import mn.skytel.app.ICallFragmentActivity;
import mn.skytel.app.IRoumingFragmentActivity;
import mn.skytel.app.LoyaltyFragmentActivity;
import mn.skytel.app.R;
import mn.skytel.app.SearchNumberFragmentActivity;
import mn.skytel.app.SellFragmentActivity;
import mn.skytel.app.TelFragmentActivity;
import mn.skytel.app.UTFragmentActivity;
import mn.skytel.app.UnitLoanFragmentActivity;
import mn.skytel.datalayer.ServiceFragmentLayer;

public class ServiceFragmentAdapter extends ArrayAdapter<ServiceFragmentLayer> {
	private final Activity context;
	private List<ServiceFragmentLayer> list;

	public ServiceFragmentAdapter(Activity context, List<ServiceFragmentLayer> list) {
		// The layout given to ArrayAdapter is the same one getView inflates, but rows come only
		// from getView.
		super(context, R.layout.service_fragment_list, list);
		this.list = list;
		this.context = context;
	}

	static class ViewHolder {
		protected LinearLayout background;
		protected ImageView picture, arrow;
		protected TextView title,sub;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = view;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// The parent is null, so the row gets no layout params from the ListView, and
			// attachToRoot has no effect.
			rowView = inflater.inflate(R.layout.service_fragment_list, null, true);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.picture = (ImageView) rowView.findViewById(R.id.icon);
			viewHolder.title = (TextView) rowView.findViewById(R.id.title);
			viewHolder.background = (LinearLayout) rowView.findViewById(R.id.background);
			viewHolder.arrow = (ImageView) rowView.findViewById(R.id.arrow);
			rowView.setTag(viewHolder);
		}

		// fill data
		final ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.title.setText(list.get(position).getTitle());
		// The normal icon is set as a background from getResource(); the pressed icon comes from
		// getSelectedResource().
		holder.picture.setBackgroundResource(list.get(position).getResource());

		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click comes after ACTION_UP, which has already restored the normal look;
				// this sets it again before the next screen starts.
				holder.background.setBackgroundResource(R.drawable.list_item_back1);
				holder.picture.setBackgroundResource(list.get(position).getResource());
				holder.arrow.setBackgroundResource(R.drawable.arrow_orange);
				holder.title.setTextColor(context.getResources().getColor(R.color.main_text_title_grey));
				Intent intent = new Intent();
				// The position, not the item's id, picks the screen: position 5 opens
				// IRoumingFragmentActivity, 10 opens UnitLoanFragmentActivity, and 11 or more
				// matches no case, so only the look is reset and no activity starts.
				switch (position) {
					case 0:
						intent.setClass(context, DTFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 1:
						intent.setClass(context, UTFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 2:
						intent.setClass(context, AdditionalListAcivity.class);
						context.startActivity(intent);
						break;
					case 3:
						intent.setClass(context, TelFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 4:
						intent.setClass(context, ICallFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 5:
						intent.setClass(context, IRoumingFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 6:
						intent.setClass(context, DataFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 7:
						intent.setClass(context, LoyaltyFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 8:
						intent.setClass(context, SearchNumberFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 9:
						intent.setClass(context, SellFragmentActivity.class);
						context.startActivity(intent);
						break;
					case 10:
						intent.setClass(context, UnitLoanFragmentActivity.class);
						context.startActivity(intent);
						break;
				}
			}
		});

		// This listener is also replaced on each bind, so a recycled row highlights with the icons
		// of the item it shows now.
		rowView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The normal look comes back on ACTION_UP, also when the finger slid off the row and
				// no click follows, and on ACTION_CANCEL when the gesture is aborted.
				switch (event.getAction()) {
				// The pressed look is an orange background, the item's selected icon, white title
				// text and the alternate arrow drawable.
				case MotionEvent.ACTION_DOWN:
					holder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
					holder.picture.setBackgroundResource(list.get(position).getSelectedResource());
					holder.title.setTextColor(Color.WHITE);
					holder.arrow.setBackgroundResource(R.drawable.arrow_s);
					Log.d("WORKING", "ACTION_DOWN");
					break;
				// A touch outside the row leaves its look as it is.
				case MotionEvent.ACTION_OUTSIDE:
					break;
				// Applies the pressed look again on each move event, so the row stays highlighted
				// while the finger is down, even after it leaves the row.
				case MotionEvent.ACTION_MOVE:
					holder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
					holder.picture.setBackgroundResource(list.get(position).getSelectedResource());
					holder.title.setTextColor(Color.WHITE);
					holder.arrow.setBackgroundResource(R.drawable.arrow_s);
					Log.d("WORKING", "ACTION_MOVE");
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					holder.background.setBackgroundResource(R.drawable.list_item_back1);
					holder.picture.setBackgroundResource(list.get(position).getResource());
					holder.title.setTextColor(context.getResources().getColor(R.color.main_text_title_grey));
					holder.arrow.setBackgroundResource(R.drawable.arrow_orange);
					Log.d("WORKING", "ACTION_CANCEL");
					break;
				}
				// false leaves the event unconsumed, so the row's normal click handling still runs
				// and onClick fires after a tap.
				return false;
			}
		});

		return rowView;
	}
}
