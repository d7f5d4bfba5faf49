/*
 * Shows the "MAP1" list of locations. It reads the bundled JSON asset "map_on", parses it with
 * Gson into a MapGsonItem and stores it in the DataLayer singleton through setMaps_on. It then
 * reads the list back from DataLayer for MapListAdapter, together with the type number 1 and an
 * array of raw resource ids. Tapping the ViewAnimator flips it from right to left through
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

public class Map1Fragment extends MapFragment {
	private HttpConnectionManager manager;
	private List<NameValuePair> params;
	private MapGsonItem item;
	/**
	 * Tells this screen apart from Map2Fragment (2) and Map3Fragment (3); the adapter call below
	 * passes the literal 1 rather than this field.
	 */
	private final int type = 1;
	private int[] resources;

	/**
	 * Thirty-four raw resource ids, handed to MapListAdapter in exactly the order written here.
	 */
	public Map1Fragment() {
		resources = new int[] { R.raw.map_on1, R.raw.map_on2, R.raw.map_on3,
				R.raw.map_on4, R.raw.map_on5, R.raw.map_on6, R.raw.map_on7,
				R.raw.map_on8, R.raw.map_on9, R.raw.map_on10, R.raw.map_on11,
				R.raw.map_on12, R.raw.map_on13, R.raw.map_on14, R.raw.map_on15,
				R.raw.map_on16, R.raw.map_on17, R.raw.map_on18, R.raw.map_on19,
				R.raw.map_on20, R.raw.map_on21, R.raw.map_on22, R.raw.map_on23,
				R.raw.map_on24, R.raw.map_on25, R.raw.map_on26, R.raw.map_on27,
				R.raw.map_on28, R.raw.map_on29, R.raw.map_on31, R.raw.map_on30,
				R.raw.map_on32, R.raw.map_on33, R.raw.map_on34 };
	}

	public static Fragment newInstance() {
		return new Map1Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater
				.inflate(R.layout.map_fragment, null, true);
		listView = (ListView) view.findViewById(R.id.list);
		viewAnimator = (ViewAnimator) view.findViewById(R.id.viewFlipper);
		// Each tap on the animator runs one right-to-left flip; the flipped flag in MapFragment is
		// not changed here.
		viewAnimator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimationFactory.flipTransition(viewAnimator,
						AnimationFactory.FlipDirection.RIGHT_LEFT);
			}
		});
		manager = new HttpConnectionManager(getActivity());
		params = new ArrayList<NameValuePair>();
		// The language comes from the DataLayer singleton, so it must be set before this view is
		// created.
		params.add(new BasicNameValuePair("lang", DataLayer.getInstance()
				.getLang()));
		TextView title = (TextView) view.findViewById(R.id.title);

		AssetManager assetManager = getResources().getAssets();
		// If opening or reading the asset throws IOException, the stack trace is printed and json
		// keeps its empty value.
		String json = "";
		try {
			InputStream inputStream = assetManager.open("map_on");
			if (inputStream != null)
				json = DataLayer.convertStreamToString(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Gson gson = new Gson();
		// Gson maps the JSON fields onto MapGsonItem, whose getMaps list feeds the adapter.
		item = gson.fromJson(json, MapGsonItem.class);

		title.setText(R.string.MAP1);
		// The parsed data is stored in the shared DataLayer singleton, so other code can read the
		// same map list through getMaps_on.
		DataLayer.getInstance().setMaps_on(item);
		listView.setVisibility(ListView.VISIBLE);
		// A fresh MapGsonItem is filled with the list read back from DataLayer, so the adapter
		// shows exactly what was just stored.
		item = new MapGsonItem();
		item.setMaps(DataLayer.getInstance().getMaps_on().getMaps());
		listView.setAdapter(new MapListAdapter(getActivity(), item.getMaps(), 1, resources));
		return view;
	}
}
