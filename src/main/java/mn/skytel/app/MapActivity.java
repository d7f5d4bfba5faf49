/*
 * Shows one category of map places on a MapView. The "type" and "position" extras choose a list
 * from DataLayer and one entry in it. One marker is created per entry, the map is centred on the
 * chosen entry at zoom 16, and a balloon popup opens for it. Tapping a marker animates the map
 * there and replaces the open balloon, so at most one balloon is shown at a time; its image comes
 * from a per-type resource array indexed by the marker's position. The my-location overlay listens
 * only between onResume and onPause.
 */
package mn.skytel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.MapGsonItem;

public class MapActivity extends SherlockMapActivity {

	private MapView mapView;

	private List<OverlayItem> items;

	GeoPoint businessLocation;

	private List<MapGsonItem.MapLayer> list;

	/**
	 * Indexed by marker position when type is 1, so a type-1 list with more than 34 entries throws
	 * ArrayIndexOutOfBoundsException when a later marker is tapped.
	 */
	private int[] resources_on = { R.raw.map_on1, R.raw.map_on2, R.raw.map_on3,
			R.raw.map_on4, R.raw.map_on5, R.raw.map_on6, R.raw.map_on7,
			R.raw.map_on8, R.raw.map_on9, R.raw.map_on10, R.raw.map_on11,
			R.raw.map_on12, R.raw.map_on13, R.raw.map_on14, R.raw.map_on15,
			R.raw.map_on16, R.raw.map_on17, R.raw.map_on18, R.raw.map_on19,
			R.raw.map_on20, R.raw.map_on21, R.raw.map_on22, R.raw.map_on23,
			R.raw.map_on24, R.raw.map_on25, R.raw.map_on26, R.raw.map_on27,
			R.raw.map_on28, R.raw.map_on29, R.raw.map_on31, R.raw.map_on30,
			R.raw.map_on32, R.raw.map_on33, R.raw.map_on34
	};

	/**
	 * Used when type is 2; only the first ten markers have an image here.
	 */
	private int[] resources_ub = { R.raw.map_ub1, R.raw.map_ub2, R.raw.map_ub3,
			R.raw.map_ub4, R.raw.map_ub5, R.raw.map_ub6, R.raw.map_ub7,
			R.raw.map_ub8, R.raw.map_ub9, R.raw.map_ub10 };

	private int position;

	private int type;

	private MyLocationOverlay myloc;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		items = new ArrayList<OverlayItem>();

		mapView = (MapView) findViewById(R.id.mapview);

		// getExtras() returns null when the intent has no extras, which makes this throw. A
		// missing key reads as 0.
		type = getIntent().getExtras().getInt("type");
		position = getIntent().getExtras().getInt("position");
		list = DataLayer.getInstance().getMaps(type);

		// position must be a valid index into list, or get throws.
		MapGsonItem.MapLayer businessMap = list.get(position);

		// Location strings are stored as "longitude,latitude"
		businessLocation = getGeoPoint(
				Double.parseDouble(businessMap.getLocatoin().split(",")[1]),
				Double.parseDouble(businessMap.getLocatoin().split(",")[0]));

		// Items are added in list order, so an overlay index, a list index and position all refer
		// to the same place.
		for (MapGsonItem.MapLayer map : list) {
			// The second field goes to getGeoPoint's latitude parameter and the first to its
			// longitude parameter.
			double lat = Double.parseDouble(map.getLocatoin().split(",")[1]);
			double lon = Double.parseDouble(map.getLocatoin().split(",")[0]);
			GeoPoint geo = getGeoPoint(lat, lon);
			items.add(new OverlayItem(geo, map.getName(), map.getMore()));
			Log.v("ITEM", lat + " " + lon);
		}

		// The drawable gets bounds at its intrinsic size, since a Drawable without bounds draws
		// nothing.
		Drawable marker = getResources().getDrawable(R.drawable.map_marker);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		// The overlay constructor already opens the balloon for position, so the popup shows right
		// after creation.
		mapView.getOverlays().add(new ItemOverlay(marker, this, items));
		mapView.getController().setCenter(businessLocation);
		mapView.getController().setZoom(16);

		// Location and compass are turned on in onResume, which follows.
		myloc = new MyLocationOverlay(this, mapView);

		mapView.getOverlays().add(myloc);

		mapView.setBuiltInZoomControls(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		myloc.enableCompass();
		myloc.enableMyLocation();
	}

	/** The location and compass listeners stop while the map is not shown. */
	@Override
	protected void onPause() {
		super.onPause();
		myloc.disableCompass();
		myloc.disableMyLocation();
	}

	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	/**
	 * Serves the place markers and manages the single balloon popup. The shared items list is used
	 * as given, not copied.
	 */
	private class ItemOverlay extends ItemizedOverlay<OverlayItem> {
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Activity context;
		private Drawable marker;

		public ItemOverlay(Drawable defaultMarker, Activity context,
				List<OverlayItem> items) {
			// boundCenterBottom places the marker's bottom centre on its GeoPoint.
			super(boundCenterBottom(defaultMarker));

			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.in_from_top);
			anim.start();

			this.items = items;
			this.marker = defaultMarker;
			this.context = context;
			// populate must run after items is assigned, because it reads size() and createItem to
			// build the overlay's items.
			populate();

			Log.v("POSI", position + "");
			// Calls onTap directly so the chosen place's balloon opens without a tap.
			onTap(MapActivity.this.position);

		}

		/**
		 * Appends a marker, rebuilds the overlay's items and redraws the map.
		 */
		public void addOverlay(OverlayItem overlay) {
			items.add(overlay);
			populate();
			mapView.invalidate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public int size() {
			return items.size();
		}

		/**
		 * The balloon currently on the map, or null when none is open.
		 */
		private View currentPopup;

		@Override
		protected boolean onTap(int index) {
			mapView.getController().animateTo(items.get(index).getPoint());

			// Removing the previous balloon first keeps just one on the map.
			if (currentPopup != null) {
				mapView.removeView(currentPopup);
				currentPopup = null;
			}

			// The balloon is anchored at the marker point with its bottom centre there, shifted 50
			// pixels up so it sits above the marker.
			MapView.LayoutParams mapParams = new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
					items.get(index).getPoint(), 0, -50,
					MapView.LayoutParams.BOTTOM_CENTER);

			View popup = getLayoutInflater().inflate(
					R.layout.balloon_overlay_example2, mapView, false);
			mapView.addView(popup, mapParams);

			TextView title = ((TextView) popup
					.findViewById(R.id.balloon_item_title));
			title.setText(items.get(index).getTitle());
			ImageView img = ((ImageView) popup
					.findViewById(R.id.balloon_item_image));

			// Type 3 always shows the logo; any other type leaves the image empty.
			if (type == 1) {
				img.setBackgroundResource(resources_on[index]);
			} else if (type == 2) {
				img.setBackgroundResource(resources_ub[index]);
			}else if(type==3){
				img.setBackgroundResource(R.drawable.logo_trans);
			}
			TextView content = ((TextView) popup
					.findViewById(R.id.balloon_item_snippet));
			// The snippet is rendered as HTML, so tags in the place's description are shown as
			// formatting.
			content.setText(Html.fromHtml(items.get(index).getSnippet()));

			popup.startAnimation(AnimationUtils.loadAnimation(MapActivity.this,
					R.anim.fadeup_in));

			ImageView iv = ((ImageView) popup.findViewById(R.id.balloon_close));

			// The close button removes the balloon and clears currentPopup, so the next tap does
			// not try to remove it again.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mapView.removeView(currentPopup);
					currentPopup = null;
				}

			});
			currentPopup = popup;
			return true;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Degrees become integer microdegrees by multiplying by 1E6 and truncating: 47.918 becomes
	 * 47918000.
	 */
	private GeoPoint getGeoPoint(double lat, double lon) {
		return (new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)));

	}

	/**
	 * Home starts MainActivity with clear flags and a slide-out transition; returning false leaves
	 * the item reported as unhandled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		return false;
	}
}
