/*
 * Binds a list of news items to rows of the news_list_item layout. getView inflates a row only
 * when the list gives no recycled one, and keeps the row's three child views in a ViewHolder
 * stored as its tag. It then sets title and date as text and hands the picture URL and image view
 * to the shared ImageDownloader, which sets the picture from the cache or loads it later.
 */
package mn.skytel.adapterList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mn.skytel.app.R;
import mn.skytel.connection.ImageDownloader;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.NewsGsonItem.NewsLayer;

/**
 * Rows show a news item's title, date and picture.
 */
public class NewsListAdapter extends ArrayAdapter<NewsLayer> {
	private final Activity context;
	/**
	 * The same list the ArrayAdapter was built with; getView reads rows from it by position, so it
	 * must stay in step with the adapter's contents.
	 */
	private List<NewsLayer> list;
	private ImageDownloader download;

	public NewsListAdapter(Activity context, List<NewsLayer> list) {
		super(context, R.layout.news_list_item, list);
		this.list = list;
		this.context = context;
		// Built on DataLayer's cache, so a picture fetched once is shown at once whenever a row
		// asks for the same URL again.
		download = new ImageDownloader(DataLayer.getInstance().getCache());
	}

	static class ViewHolder {
		protected ImageView picture;
		protected TextView title;
		protected TextView date;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = view;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.news_list_item, null, true);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.picture = (ImageView) rowView.findViewById(R.id.icon);
			viewHolder.title = (TextView) rowView.findViewById(R.id.title);
			viewHolder.date = (TextView) rowView.findViewById(R.id.date);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.title.setText(list.get(position).getTitle());
		holder.date.setText(list.get(position).getDate());
		// A recycled row's image view is retagged with this URL here, so a fetch still running for
		// the row's earlier item no longer lands on it.
		download.download(list.get(position).getPicture(), holder.picture);
		return rowView;
	}
}
