/*
 * Shows a map with one marker for each location of the chosen type from DataLayer, centres the
 * camera on the entry at the given position, and replaces the default info window with a custom
 * balloon. Each marker's title carries its index, which links a tapped marker back to its
 * MarkerItem and, for types 1 and 2, to the image at the same index in the matching image array.
 * If the map fragment gives no map, the activity finishes before any of this runs.
 */
package mn.skytel.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.MapGsonItem;

public class Mapv2Activity extends SherlockFragmentActivity {

	/**
	 * Comes from the map fragment in onCreate; a null value ends the activity there.
	 */
	private GoogleMap mMap;
	/**
	 * Read from the intent. It picks both the list that DataLayer returns and the image shown in
	 * each balloon: 1 uses resources_on, 2 uses resources_ub, and 3 uses one shared logo.
	 */
	private int type;
	/**
	 * Camera target, built from the entry at position in the same way as each marker point.
	 */
	LatLng businessLocation;
	private int position;

	/**
	 * Filled in the same order as list, so marker title "k" maps to items.get(k) and to the k-th
	 * entry of the image array.
	 */
	private List<MarkerItem> items;

	private List<MapGsonItem.MapLayer> list;
	private static final LatLng SYDNEY = new LatLng(-33.88, 151.21);
	/**
	 * Balloon images for type 1, indexed by the marker's title index.
	 */
	private int[] resources_on = { R.raw.map_on1, R.raw.map_on2, R.raw.map_on3, R.raw.map_on4, R.raw.map_on5, R.raw.map_on6, R.raw.map_on7, R.raw.map_on8,
			R.raw.map_on9, R.raw.map_on10, R.raw.map_on11, R.raw.map_on12, R.raw.map_on13, R.raw.map_on14, R.raw.map_on15, R.raw.map_on16, R.raw.map_on17,
			R.raw.map_on18, R.raw.map_on19, R.raw.map_on20, R.raw.map_on21, R.raw.map_on22, R.raw.map_on23, R.raw.map_on24, R.raw.map_on25, R.raw.map_on26,
			R.raw.map_on27, R.raw.map_on28, R.raw.map_on29, R.raw.map_on31, R.raw.map_on30, R.raw.map_on32, R.raw.map_on33, R.raw.map_on34 };

	/**
	 * Balloon images for type 2, indexed by the marker's title index.
	 */
	private int[] resources_ub = { R.raw.map_ub1, R.raw.map_ub2, R.raw.map_ub3, R.raw.map_ub4, R.raw.map_ub5, R.raw.map_ub6, R.raw.map_ub7, R.raw.map_ub8,
			R.raw.map_ub9, R.raw.map_ub10 };

	/**
	 * Holds what a balloon shows: the point, the name, and the more text, which is rendered as
	 * HTML.
	 */
	public class MarkerItem {

		private LatLng point;
		private String name, more;

		public MarkerItem(LatLng point, String name, String more) {
			this.point = point;
			this.name = name;
			this.more = more;
		}

		public LatLng getPoint() {
			return point;
		}

		public void setPoint(LatLng point) {
			this.point = point;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMore() {
			return more;
		}

		public void setMore(String more) {
			this.more = more;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapv2);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// A missing map is handled by the null check below, so nothing else in onCreate touches a
		// null map.
		mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

		if (mMap == null) {
			finish();
			return;
		}

		items = new ArrayList<MarkerItem>();
		// The launching intent must carry extras; getInt returns 0 for a missing "type" or
		// "position" key.
		type = getIntent().getExtras().getInt("type");
		position = getIntent().getExtras().getInt("position");
		list = DataLayer.getInstance().getMaps(type);

		// position must be a valid index into the returned list.
		MapGsonItem.MapLayer center = list.get(position);

		// locations are stored as "longitude,latitude"
		businessLocation = new LatLng(Double.parseDouble(center.getLocatoin().split(",")[1]), Double.parseDouble(center.getLocatoin().split(",")[0]));
		// Counts the markers so that each title matches the item's index in items.
		int i = 0;
		for (MapGsonItem.MapLayer item : list) {
			// For "106.9,47.9", split gives ["106.9","47.9"], so lat is 47.9 and lng is 106.9. A
			// string without a comma or with a non-numeric part throws and aborts onCreate.
			double lat = Double.parseDouble(item.getLocatoin().split(",")[1]);
			double lng = Double.parseDouble(item.getLocatoin().split(",")[0]);
			LatLng point = new LatLng(lat, lng);
			MarkerItem markerItem = new MarkerItem(point, item.getName(), item.getMore());
			items.add(markerItem);
			// the marker title holds the index into items
			mMap.addMarker(new MarkerOptions().position(markerItem.getPoint()).title(i + ""));
			i++;

			Log.v("ITEM", lat + " " + lng);
		}

		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				// Tapping the balloon only closes it; the marker stays on the map.
				marker.hideInfoWindow();

			}
		});

		// Opens at zoom level 15 on the position entry before any marker is tapped.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(businessLocation, 15));
		mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(final Marker marker) {
				View v = getLayoutInflater().inflate(R.layout.balloon_overlay_example2, null);

				Log.v("Marker ID", marker.getId());
				TextView title = (TextView) v.findViewById(R.id.balloon_item_title);
				// Recovers the index stored as the title when the marker was added.
				int index = Integer.parseInt(marker.getTitle());
				title.setText(items.get(index).getName());

				ImageView imageView = (ImageView) v.findViewById(R.id.balloon_item_image);
				// A type other than 1, 2 or 3 leaves the image without a background.
				if (type == 1) {
					imageView.setBackgroundResource(resources_on[index]);
				} else if (type == 2) {
					imageView.setBackgroundResource(resources_ub[index]);
				} else if (type == 3) {
					imageView.setBackgroundResource(R.drawable.logo_trans);
				}

				TextView desc = (TextView) v.findViewById(R.id.balloon_item_snippet);
				desc.setText(Html.fromHtml(items.get(index).getMore()));
				v.startAnimation(AnimationUtils.loadAnimation(Mapv2Activity.this, R.anim.fadeup_in));

				ImageView closeButton = (ImageView) v.findViewById(R.id.balloon_close);
				closeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Log.v("MarkerClick", "click");
						// Hides the marker itself, not just the balloon.
						marker.setVisible(false);

					}
				});

				return v;
			}

			@Override
			public View getInfoContents(Marker arg0) {
				return null;
			}
		});
		mMap.setMyLocationEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home starts MainActivity with the back stack cleared and slides in from the left. Every
		// path returns false.
		switch(item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		}

		return false;
	}

}
