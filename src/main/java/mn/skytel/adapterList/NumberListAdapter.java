/*
 * Binds free numbers to rows of number_list_item. A row view is inflated only when none is
 * recycled, and its two text views are kept in a ViewHolder stored as the row's tag; each call
 * then sets the number and price of the item at the given position.
 */
package mn.skytel.adapterList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mn.skytel.app.R;
import mn.skytel.datalayer.NumberGsonItem.NumberLayer;

/**
 * Rows show a free number and its price.
 */
public class NumberListAdapter extends ArrayAdapter<NumberLayer> {
	private final Activity context;
	private List<NumberLayer> list;

	public NumberListAdapter(Activity context, List<NumberLayer> list) {
		super(context, R.layout.number_list_item, list);
		this.list = list;
		this.context = context;
	}

	static class ViewHolder {
		protected TextView number;
		protected TextView price;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = view;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.number_list_item, null, true);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			// The number goes into the layout's title view and the price into its sub view.
			viewHolder.number = (TextView) rowView.findViewById(R.id.title);
			viewHolder.price = (TextView) rowView.findViewById(R.id.sub);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.number.setText(list.get(position).getNumber());
		holder.price.setText(list.get(position).getPrice());
		return rowView;
	}
}
