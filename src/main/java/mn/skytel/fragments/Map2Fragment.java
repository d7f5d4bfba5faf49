/*
 * Shows the "MAP2" list of locations in the same way as Map1Fragment, but with the asset "map_ub",
 * the DataLayer slot set by setMaps_ub and getMaps_ub, ten raw resource ids and type number 2. It
 * parses the asset JSON with Gson, stores the result in the DataLayer singleton, reads the list
 * back and binds it to MapListAdapter. A tap on the ViewAnimator flips it through
 * AnimationFactory.
 */
package mn.skytel.fragments;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.MapListAdapter;
import mn.skytel.animation.AnimationFactory;
import mn.skytel.app.R;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.MapGsonItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Map2Fragment extends MapFragment {
	private HttpConnectionManager manager;
	private List<NameValuePair> params;
	private MapGsonItem item;
	/**
	 * Marks this as the second map screen; the adapter call passes the literal 2.
	 */
	private final int type = 2;
	private int[] resources;

	/**
	 * Ten raw resource ids, passed to MapListAdapter in this order.
	 */
	public Map2Fragment() {
		resources = new int[] { R.raw.map_ub1, R.raw.map_ub2, R.raw.map_ub3,
				R.raw.map_ub4, R.raw.map_ub5, R.raw.map_ub6, R.raw.map_ub7,
				R.raw.map_ub8, R.raw.map_ub9, R.raw.map_ub10 };
	}

	public static Fragment newInstance() {
		return new Map2Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater
				.inflate(R.layout.map_fragment, null, true);
		listView = (ListView) view.findViewById(R.id.list);
		viewAnimator = (ViewAnimator) view.findViewById(R.id.viewFlipper);
		// The listener reads the inherited viewAnimator field when the tap happens, so it uses
		// whatever view that field holds at that moment.
		viewAnimator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimationFactory.flipTransition(viewAnimator,
						AnimationFactory.FlipDirection.RIGHT_LEFT);
			}
		});
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.MAP2);
		manager = new HttpConnectionManager(getActivity());
		params = new ArrayList<NameValuePair>();
		// The language value is read from the DataLayer singleton when the view is created.
		params.add(new BasicNameValuePair("lang", DataLayer.getInstance()
				.getLang()));

		AssetManager assetManager = getResources().getAssets();
		// If the asset can't be opened, the IOException is printed and json stays empty.
		String json = "";
		try {
			InputStream inputStream = assetManager.open("map_ub");
			if (inputStream != null)
				json = DataLayer.convertStreamToString(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Gson gson = new Gson();
		item = gson.fromJson(json, MapGsonItem.class);
		title.setText(R.string.MAP2);
		// The parsed item is shared through DataLayer, and the list shown is then read back from
		// it via getMaps_ub.
		DataLayer.getInstance().setMaps_ub(item);
		listView.setVisibility(ListView.VISIBLE);
		item = new MapGsonItem();
		item.setMaps(DataLayer.getInstance().getMaps_ub().getMaps());
		// The adapter receives the map list, the type 2 and the ten resource ids.
		listView.setAdapter(new MapListAdapter(getActivity(), item.getMaps(), 2, resources));
		return view;
	}
}
