/*
 * Shows ProductLayer items as rows with a name, a price and a picture that an ImageDownloader
 * fetches into the row's ImageView. Row views are recycled through a ViewHolder tag, and each bind
 * rebinds text, image and click listener to the current position. Tapping a row starts
 * ProductDetailActivity with the item's id and its list position as extras.
 */
package mn.skytel.adapterList;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mn.skytel.app.ProductDetailActivity;
import mn.skytel.app.R;
import mn.skytel.connection.ImageDownloader;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ProductGsonItem.ProductLayer;

public class ProductListAdapter extends ArrayAdapter<ProductLayer> {
	private final Activity context;
	private List<ProductLayer> list;
	/**
	 * Built once per adapter over the cache held by the DataLayer singleton, so all adapters using
	 * that cache share the fetched images.
	 */
	private ImageDownloader download;

	public ProductListAdapter(Activity context, List<ProductLayer> list) {
		// Because getView is overridden, the layout given to ArrayAdapter here is not the one rows
		// are built from; getView inflates product_list_item.
		super(context, R.layout.service_fragment_list, list);
		this.list = list;
		this.context = context;
		download = new ImageDownloader(DataLayer.getInstance().getCache());
	}

	static class ViewHolder {
		protected LinearLayout background;
		protected ImageView picture;
		protected TextView title;
		protected TextView sub;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = view;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.product_list_item, null, true);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.picture = (ImageView) rowView.findViewById(R.id.icon);
			viewHolder.title = (TextView) rowView.findViewById(R.id.title);
			viewHolder.background = (LinearLayout) rowView.findViewById(R.id.background);
			viewHolder.sub = (TextView) rowView.findViewById(R.id.sub);
			rowView.setTag(viewHolder);
		}

		// fill data
		final ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.title.setText(list.get(position).getName());
		holder.sub.setText(list.get(position).getPrice());
		// Called on every bind, recycled rows included, so the ImageView is always given the
		// current item's picture address.
		download.download(list.get(position).getPicture(), holder.picture);
		// The listener is replaced on each bind so the captured position is that of the item now
		// shown, not of the row's earlier item.
		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ProductDetailActivity.class);
				// The receiving activity reads these extras under the keys "id" and "position".
				i.putExtra("id", list.get(position).getId());
				i.putExtra("position", position);
				context.startActivity(i);
			}
		});
		return rowView;
	}
}
