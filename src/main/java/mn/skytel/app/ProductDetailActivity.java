/*
 * Shows one product: a list header with the product's picture, name and price, taken from
 * DataLayer, and below it a list of detail sections. For ids 409 and 408 the sections are built
 * locally from string resources. For any other id they are fetched from the server, and the JSON
 * reply is parsed with Gson. A frame-animated spinner runs while the request is pending and is
 * hidden if the request fails. The list appears once an adapter is set.
 */
package mn.skytel.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.ProductDetailListAdapter;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.ImageDownloader;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ProductDetailGsonItem;
import mn.skytel.datalayer.ProductGsonItem;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductDetailActivity extends SherlockActivity {

	/**
	 * Product id from the intent. It is sent as a request parameter and compared with "409" and
	 * "408", so it must be present or those comparisons fail.
	 */
	private String id;
	/**
	 * Request parameters: the id and DataLayer's current language.
	 */
	private List<NameValuePair> params;
	private HttpConnectionManager manager;
	/**
	 * Starts as a local instance. On a successful request it is replaced by the parsed server
	 * reply.
	 */
	private ProductDetailGsonItem item;
	private ProductDetailGsonItem.ProductDetailLayer layer;
	private ListView listView;
	private ImageDownloader download;
	/**
	 * Index into the product list of DataLayer's current parent id.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_fragment);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView = (ListView) findViewById(R.id.news_list);

		manager = new HttpConnectionManager(this);
		id = getIntent().getExtras().getString("id");
		position = getIntent().getExtras().getInt("position");

		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("lang", DataLayer.getInstance().getLang()));

		download = new ImageDownloader(DataLayer.getInstance().getCache());

		// Looks up the product through getProductParentId, which SellFragmentActivity keeps equal
		// to its visible page. position only matches the tapped product when that id still names
		// the list it came from.
		final ProductGsonItem.ProductLayer product = DataLayer.getInstance().getProductLayers(DataLayer.getInstance().getProductParentId()).get(position);

		LayoutInflater inflater = getLayoutInflater();
		// Inflated against the list but not attached, so its layout params resolve; addHeaderView
		// attaches it below.
		ViewGroup header = (ViewGroup) inflater.inflate(R.layout.product_detail, listView, false);

		ImageView pro_image = (ImageView) header.findViewById(R.id.product_image);

		download.download(product.getPicture(), pro_image);

		// Passing false makes the header non-selectable, so taps on it are not treated as row
		// clicks.
		listView.addHeaderView(header, null, false);

		TextView title = (TextView) header.findViewById(R.id.title);
		title.setText(product.getName());

		TextView sub = (TextView) header.findViewById(R.id.sub);
		sub.setText(product.getPrice());

		final ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		imageView.setBackgroundResource(R.anim.spinner);

		// The frame animation is started from a posted runnable, which defers the start until the
		// view has been attached.
		imageView.post(new Runnable() {
			public void run() {
				AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
				frameAnimation.start();
			}
		});

		Log.v("ID", id);
		item =  new ProductDetailGsonItem();
		layer = item.getLayer();

		// modem products 409 and 408 have fixed local details instead of a server request
		if(id.equalsIgnoreCase("409")) {

			// Two fixed sections: a general description and the data charge.
			List<ProductDetailGsonItem.ProductDetailLayer> details = new ArrayList<ProductDetailGsonItem.ProductDetailLayer>();
			layer.setName(getString(R.string.general));
			layer.setMore(getString(R.string.sky_modem));
			ProductDetailGsonItem.ProductDetailLayer chargeLayer = item.getLayer();
			chargeLayer.setName(getString(R.string.data_charge));
			chargeLayer.setMore(getString(R.string.modem_charge));
			details.add(layer);
			details.add(chargeLayer);

			item.setItems(details);
			listView.setAdapter(new ProductDetailListAdapter(this, item.getItems()));
			listView.setVisibility(View.VISIBLE);

		} else if(id.equalsIgnoreCase("408")) {
			// Same two sections as for 409, but with the other modem's description text.
			List<ProductDetailGsonItem.ProductDetailLayer> details = new ArrayList<ProductDetailGsonItem.ProductDetailLayer>();
			layer.setName(getString(R.string.general));
			layer.setMore(getString(R.string.nex_modem));
			ProductDetailGsonItem.ProductDetailLayer chargeLayer = item.getLayer();
			chargeLayer.setName(getString(R.string.data_charge));
			chargeLayer.setMore(getString(R.string.modem_charge));
			details.add(layer);
			details.add(chargeLayer);

			item.setItems(details);
			listView.setAdapter(new ProductDetailListAdapter(this, item.getItems()));
			listView.setVisibility(View.VISIBLE);
		} else {

			// Any other id is requested with its language. On failure the spinner stops, the list
			// stays hidden and a toast says why.
			manager.sendRequest(R.string.LINK_PRODUCTDETAIL, params, new OnHttpConnectionLoad() {

				@Override
				public void onHttpConnectionFailed() {
					// Stops the spinner; the list keeps the visibility it had before.
					imageView.setVisibility(View.GONE);
					Toast.makeText(ProductDetailActivity.this, R.string.CONNECTION_ERROR, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onHttpConnectionExecuted(String buffer, Header[] heads) {
				}

				@Override
				public void onHttpConnectionExecuted(String buffer) {
					Log.v("RESPONCE", buffer);
					Gson gson = new Gson();
					// Gson maps the JSON body onto ProductDetailGsonItem, and its items feed the
					// adapter.
					item = gson.fromJson(buffer, ProductDetailGsonItem.class);

					listView.setAdapter(new ProductDetailListAdapter(ProductDetailActivity.this, item.getItems()));
					listView.setVisibility(View.VISIBLE);
					Log.v("EXAMPLE", buffer);
				}
			});

		}

		// The layout animation is set after the branches, so it applies to whichever adapter fills
		// the list, including one set later by the server callback.
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_bottom_to_top_slide);
		listView.setLayoutAnimation(controller);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home returns to MainActivity with the back stack cleared. menu_prefs only logs. Both
		// paths return false.
		switch(item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.menu_prefs:
			Log.v("CLICK", "POPUP");
			break;

		}

		return false;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only defers to the superclass; nothing is rebuilt here.
		super.onConfigurationChanged(newConfig);

	}

}
