/*
 * Shows the news list. On the first display, while the DataLayer singleton holds no news, it runs
 * a frame-animation spinner and requests the news link with offset 0, limit 18 and the current
 * language. On success it parses the JSON with Gson into a NewsGsonItem, binds it through
 * NewsListAdapter and caches the list in DataLayer. Later views find the cache and bind it without
 * a request. Both paths give the list a bottom-to-top slide layout animation.
 */
package mn.skytel.fragments;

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

import mn.skytel.adapterList.NewsListAdapter;
import mn.skytel.app.R;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.NewsGsonItem;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsFragment extends ContentListFragment {
	public static Fragment newInstance() {
		return new NewsFragment();
	}

	private HttpConnectionManager manager;
	private List<NameValuePair> params;
	private NewsGsonItem item;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.news_fragment, null, true);
		listView = (ListView) view.findViewById(R.id.news_list);
		manager = new HttpConnectionManager(getActivity());
		params = new ArrayList<NameValuePair>();
		// The request asks for 18 items starting at offset 0.
		params.add(new BasicNameValuePair("offset", "0"));
		params.add(new BasicNameValuePair("limit", "18"));
		params.add(new BasicNameValuePair("lang", DataLayer.getInstance()
				.getLang()));
		// A null cache means no successful fetch has stored news yet; once setNews runs, later
		// views take the else branch and make no request.
		if (DataLayer.getInstance().getNews() == null) {

			final ImageView imageView = (ImageView) view
					.findViewById(R.id.spinnerImageView);
			// The spinner drawable is set as the image's background, and the cast in run()
			// requires it to be an AnimationDrawable.
			imageView.setBackgroundResource(R.anim.spinner);
			// Starting the frame animation is posted to the view's message queue, so it runs after
			// onCreateView returns rather than during it.
			imageView.post(new Runnable() {
				public void run() {
					AnimationDrawable frameAnimation = (AnimationDrawable) imageView
							.getBackground();
					frameAnimation.start();
				}
			});
			// The link is passed as a string resource id, and the callbacks below receive the
			// outcome.
			manager.sendRequest(R.string.LINK_NEWS, params,
					new OnHttpConnectionLoad() {

						@Override
						public void onHttpConnectionFailed() {
							Toast.makeText(getActivity(),
									R.string.CONNECTION_ERROR, Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onHttpConnectionExecuted(
								String json, Header[] header) {

						}

						@Override
						public void onHttpConnectionExecuted(String json) {
							listView.setVisibility(ListView.VISIBLE);
							Gson gson = new Gson();
							item = gson.fromJson(json, NewsGsonItem.class);
							listView.setAdapter(new NewsListAdapter(
									getActivity(), item.getNews()));
							Log.v("EXAMPLE", json);
							DataLayer.getInstance().setNews(item.getNews());
						}
					});
		} else {
			// Cached path: a fresh NewsGsonItem wraps the stored list so the same adapter call is
			// used as on the network path.
			listView.setVisibility(ListView.VISIBLE);
			item= new NewsGsonItem();
			item.setNews(DataLayer.getInstance().getNews());
			listView.setAdapter(new NewsListAdapter(
					getActivity(), item.getNews()));
		}
		// The layout animation is set on both paths; on the network path the adapter is attached
		// later, when the response arrives.
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(getActivity(),
						R.anim.layout_bottom_to_top_slide);
		listView.setLayoutAnimation(controller);
		return view;
	}
}
