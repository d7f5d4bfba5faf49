/*
 * Shows ServiceFragmentLayer items as suggestion rows with a title, an icon and an arrow, recycled
 * through a ViewHolder tag. A touch listener highlights the row while it is pressed and returns it
 * to a transparent background on release or cancel. A click adds the item's id to the favorites
 * kept by the DataLayer singleton, then calls the host activity's onBackPressed to leave the
 * screen.
 */
package mn.skytel.adapterList;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import mn.skytel.app.R;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ServiceFragmentLayer;

public class SuggListAdapter extends ArrayAdapter<ServiceFragmentLayer> {
	private final Activity context;
	private List<ServiceFragmentLayer> list;

	public SuggListAdapter(Activity context, List<ServiceFragmentLayer> list) {
		// ArrayAdapter shares this list reference, so its size sets the number of rows.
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
			// A row is inflated only when the ListView has no recycled view to offer; with a null
			// parent, the layout's root params are not applied.
			rowView = inflater.inflate(R.layout.service_fragment_list, null, true);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.picture = (ImageView) rowView.findViewById(R.id.icon);
			viewHolder.title = (TextView) rowView.findViewById(R.id.title);
			viewHolder.background = (LinearLayout) rowView.findViewById(R.id.background);
			viewHolder.arrow = (ImageView) rowView.findViewById(R.id.arrow);
			// Storing the holder in the tag lets later binds reuse the looked-up child views.
			rowView.setTag(viewHolder);
		}

		// fill data
		final ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.title.setText(list.get(position).getTitle());
		// The normal icon is applied as the ImageView's background from the item's getResource()
		// drawable id.
		holder.picture.setBackgroundResource(list.get(position).getResource());

		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other adapters, the unpressed background here is transparent, both on
				// click and on ACTION_UP and ACTION_CANCEL.
				holder.background.setBackgroundColor(Color.TRANSPARENT);
				holder.picture.setBackgroundResource(list.get(position).getResource());
				holder.arrow.setBackgroundResource(R.drawable.arrow_orange);
				holder.title.setTextColor(context.getResources().getColor(R.color.main_text_title_grey));
				// The favorite is added before onBackPressed, so it is already stored when the
				// previous screen comes back.
				DataLayer.getInstance().addFavorite(list.get(position).getId());
				context.onBackPressed();
			}
		});

		// Replaced on every bind so holder and position match the item the row now shows.
		rowView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The normal look comes back on ACTION_UP, also when the finger slid off the row and
				// no click follows, and on ACTION_CANCEL when the gesture is aborted.
				switch (event.getAction()) {
				// Pressed look: orange background, the item's selected icon, white title and the
				// alternate arrow.
				case MotionEvent.ACTION_DOWN:
					holder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
					holder.picture.setBackgroundResource(list.get(position).getSelectedResource());
					holder.title.setTextColor(Color.WHITE);
					holder.arrow.setBackgroundResource(R.drawable.arrow_s);
					Log.d("WORKING", "ACTION_DOWN");
					break;
				// A touch outside the row changes nothing.
				case MotionEvent.ACTION_OUTSIDE:
					break;
				// Repeats the pressed look on each move, so the highlight stays while the finger
				// is down, even off the row.
				case MotionEvent.ACTION_MOVE:
					holder.background.setBackgroundColor(context.getResources().getColor(R.color.orange));
					holder.picture.setBackgroundResource(list.get(position).getSelectedResource());
					holder.title.setTextColor(Color.WHITE);
					holder.arrow.setBackgroundResource(R.drawable.arrow_s);
					Log.d("WORKING", "ACTION_MOVE");
					break;
				// Both release and cancel restore the transparent normal look, so an aborted
				// gesture does not leave the row orange.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					holder.background.setBackgroundColor(Color.TRANSPARENT);
					holder.picture.setBackgroundResource(list.get(position).getResource());
					holder.title.setTextColor(context.getResources().getColor(R.color.main_text_title_grey));
					holder.arrow.setBackgroundResource(R.drawable.arrow_orange);
					Log.d("WORKING", "ACTION_CANCEL");
					break;
				}
				// Returning false lets the row's own touch handling go on, which is what turns a
				// tap into the click above.
				return false;
			}
		});

		return rowView;
	}
}
