/*
 * Shows each ProductDetailLayer as a row with a title and a WebView that renders the item's HTML
 * from getMore(). getView inflates a row only when the ListView offers no recycled view, and keeps
 * the child views in a ViewHolder stored as the row's tag. On every bind it clears the WebView's
 * state, applies font size, user agent and encoding, then loads the current item's HTML.
 */
package mn.skytel.adapterList;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mn.skytel.app.R;
import mn.skytel.datalayer.ProductDetailGsonItem.ProductDetailLayer;

public class ProductDetailListAdapter extends ArrayAdapter<ProductDetailLayer> {
	private final Activity context;
	private List<ProductDetailLayer> list;
	private LinearLayout current;

	public ProductDetailListAdapter(Activity context,
			List<ProductDetailLayer> list) {
		// ArrayAdapter keeps this same list reference, so the row count follows the list passed
		// in.
		super(context, R.layout.product_detail_item, list);
		this.list = list;
		this.context = context;
	}

	static class ViewHolder {
		protected TextView title;
		protected WebView sub;
		protected LinearLayout toolbar;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = view;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// With a null parent the attachToRoot flag has no effect, so the row is returned
			// unattached and gets no layout params from the ListView.
			rowView = inflater.inflate(R.layout.product_detail_item, null, true);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.title = (TextView) rowView.findViewById(R.id.title);
			viewHolder.sub = (WebView) rowView.findViewById(R.id.sub);
			viewHolder.toolbar = (LinearLayout) rowView.findViewById(R.id.toolbar);
			// The tag carries the ViewHolder, so later binds of a recycled row skip the
			// findViewById lookups.
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.title.setText(list.get(position).getName());
		// The listener is empty, but setting one still makes the whole row clickable.
		rowView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		holder.toolbar.setVisibility(View.VISIBLE);
		holder.sub.setScrollbarFadingEnabled(true);
		WebSettings setting = holder.sub.getSettings();
		// getDimension returns pixels as a float and the cast truncates, so 15.75 becomes 15.
		int size = (int) context.getResources().getDimension(R.dimen.web_text);
		setting.setDefaultFontSize(size);
		setting.setUserAgentString("Android");
		// These calls drop what the recycled WebView held for the previous item before the new
		// page is loaded: display, form data, find matches, history and SSL choices, plus the
		// cache, where true also removes files on disk.
		holder.sub.clearView();
		holder.sub.clearFormData();
		holder.sub.clearMatches();
		holder.sub.clearHistory();
		holder.sub.clearSslPreferences();
		holder.sub.clearCache(true);
		setting.setDefaultTextEncodingName("utf-8");
		// From API 8 (FROYO) the page gets a file base URL. Older devices take the other branch,
		// which prepends an XML declaration to the HTML.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// The asset base URL lets relative links in the HTML resolve against the app's assets
			// folder.
			holder.sub.loadDataWithBaseURL("file:///android_asset/",list.get(position).getMore(), "text/html", "utf-8", null);
		} else {
			String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
			holder.sub.loadDataWithBaseURL(null,header+list.get(position).getMore(), "text/html", "utf-8",null);
		}
		return rowView;
	}

}
