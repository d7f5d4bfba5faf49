/*
 * Supplies three tabs, MAP1 to MAP3, each under the map marker icon, in MapPagerAdapter's page
 * order.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of MapFragmentActivity, titled as the map pages title their lists.
 */
public class MapTabsAdapter extends IconTabsAdapter {

	public MapTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.map_marker, R.string.MAP1, R.string.MAP2, R.string.MAP3);
	}
}
