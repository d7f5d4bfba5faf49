/*
 * Shows the "MAP3" list of locations. It reads the bundled JSON asset "map_gs", parses it with
 * Gson into a MapGsonItem, logs the entry count and the first entry's name, and stores the item in
 * DataLayer through setMaps_gs. Unlike the other two map screens, it binds the parsed list to
 * MapListAdapter directly, with type 3 and an empty resource-id array. Tapping the ViewAnimator
 * flips it through AnimationFactory.
 */
package mn.skytel.fragments;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import mn.skytel.adapterList.MapListAdapter;
import mn.skytel.animation.AnimationFactory;
import mn.skytel.app.R;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.MapGsonItem;

public class Map3Fragment extends MapFragment {
	private MapGsonItem item;
	private int[] resources;
	private final int type = 3;
	public Map3Fragment() {
		// An empty array of raw resource ids is what MapListAdapter receives for this screen.
		resources = new int[] {};
	}

	public static Fragment newInstance() {
		return new Map3Fragment();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater
				.inflate(R.layout.map_fragment, null, true);
		viewAnimator= (ViewAnimator) view.findViewById(R.id.viewFlipper);
		listView = (ListView) view.findViewById(R.id.list);
		viewAnimator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AnimationFactory.flipTransition(viewAnimator,
						AnimationFactory.FlipDirection.RIGHT_LEFT);
			}
		});
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.MAP3);

		AssetManager assetManager = getResources().getAssets();
		// An IOException while opening or reading the asset is printed, and json then stays empty.
		String json = "";
		try {
			InputStream inputStream = assetManager.open("map_gs");
			if (inputStream != null)
				json = DataLayer.convertStreamToString(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Gson gson = new Gson();
		item = gson.fromJson(json, MapGsonItem.class);
		// Logs under tag "SIZE" the entry count and the name of entry 0, so it reads the first
		// element of the parsed list.
		Log.v("SIZE", item.getMaps().size() + " " + item.getMaps().get(0).getName());
		// Stored in DataLayer for other readers, but the adapter below uses the parsed item itself
		// rather than reading it back.
		DataLayer.getInstance().setMaps_gs(item);

		listView.setVisibility(ListView.VISIBLE);
		listView.setAdapter(new MapListAdapter(getActivity(), item.getMaps(), 3, resources));
		return view;
	}
}
