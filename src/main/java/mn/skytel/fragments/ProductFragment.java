/*
 * Shows a list of products for one id, taken from the DataLayer cache when present and otherwise
 * fetched over HTTP. onCreateView reads the id from the arguments and builds the request
 * parameters. It then either starts a spinner and sends the request, or fills the list at once
 * from the cached items. A successful response is parsed by Gson into ProductGsonItem, shown
 * through ProductListAdapter and stored in DataLayer under the same id, so a later view for that
 * id skips the request. Both paths give the list the same bottom-to-top layout animation.
 */
package mn.skytel.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.ProductListAdapter;
import mn.skytel.app.R;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ProductGsonItem;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The id given to the constructor is kept in the arguments, so that a fragment the system
 * recreates with the no-argument constructor lists the same products.
 */
@SuppressLint("ValidFragment")
public class ProductFragment extends ContentListFragment {

	private HttpConnectionManager manager;
	private List<NameValuePair> params;
	/**
	 * offset and limit are sent as they stand; nothing in this class changes them, so every
	 * request asks for the same first page.
	 */
	private int offset = 0;
	private int limit = 20;
	private String id;
	private ProductGsonItem item;

	public ProductFragment() {
	}

	public ProductFragment(String id) {
		this.id = id;
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}

	// instance method to create a new instance of our fragment
	public static Fragment newInstance(String id) {
		return new ProductFragment(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.news_fragment, null, true);
		// The id is read back from the arguments rather than the field, so it holds both after the
		// one-argument constructor and after recreation; the fragment therefore needs arguments
		// holding "id".
		id = getArguments().getString("id");
		listView = (ListView) fragment.findViewById(R.id.news_list);
		manager = new HttpConnectionManager(getActivity());
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		// limit is a count: offset 0 with limit 20 asks for the first twenty items.
		params.add(new BasicNameValuePair("offset", "" + offset));
		params.add(new BasicNameValuePair("limit", "" + limit));
		params.add(new BasicNameValuePair("lang", DataLayer.getInstance()
				.getLang()));
		// null means nothing is cached for this id yet; a cached empty list still counts as cached
		// and skips the request.
		if(DataLayer.getInstance().getProductLayers(id) == null){
			final ImageView imageView = (ImageView) fragment.findViewById(R.id.spinnerImageView);
			imageView.setBackgroundResource(R.anim.spinner);
			// Posted to the view so the frame animation is started once the view is attached, not
			// while the layout is still being built.
			imageView.post(new Runnable() {
			    public void run() {
			        AnimationDrawable frameAnimation =
			            (AnimationDrawable) imageView.getBackground();
			        frameAnimation.start();
			    }
			});
			manager.sendRequest(R.string.LINK_PRODUCT, params,
					new OnHttpConnectionLoad() {
	
						@Override
						public void onHttpConnectionFailed() {
							// The response can arrive after the fragment has left its activity, so
							// the toast is shown only while attached.
							if (getActivity() != null)
								Toast.makeText(getActivity(),
										R.string.CONNECTION_ERROR,
										Toast.LENGTH_SHORT).show();
						}
	
						@Override
						public void onHttpConnectionExecuted(String response) {
							// The list is made visible before parsing, so it shows even when
							// parsing then fails.
							listView.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							try {
								item = gson.fromJson(response,
										ProductGsonItem.class);
								listView.setAdapter(new ProductListAdapter(getActivity(), item.getItems()));
								Log.v("EXAMPLE", response);
								// The cache is filled only after the adapter is set; if anything
								// above throws, nothing is cached and the next view for this id
								// requests again.
								DataLayer.getInstance().setProductLayers(id, item.getItems());
							} catch (Exception e) {
								if (getActivity() != null)
									Toast.makeText(getActivity(),
											R.string.SERVER_ERROR,
											Toast.LENGTH_SHORT).show();
							}
						}
	
						// Left empty: this fragment acts only on the body-only callback.
						@Override
						public void onHttpConnectionExecuted(String response,
								Header[] header) {
	
						}
	
					});
		}else{
			listView.setVisibility(View.VISIBLE);
			// The cached list is wrapped in a fresh ProductGsonItem so item has the same shape as
			// after a fetch.
			item = new ProductGsonItem();
			item.setItems(DataLayer.getInstance().getProductLayers(id));
			listView.setAdapter(new ProductListAdapter(getActivity(), item.getItems()));
		}
		// Applied on both paths, after the adapter is set.
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(getActivity(),
						R.anim.layout_bottom_to_top_slide);
		listView.setLayoutAnimation(controller);
		return fragment;
	}
}
