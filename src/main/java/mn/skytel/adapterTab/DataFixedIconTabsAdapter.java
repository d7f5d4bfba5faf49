/*
 * Gives two tabs, data service and questions, under the data service icon, in DataPagerAdapter's
 * page order.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of DataFragmentActivity.
 */
public class DataFixedIconTabsAdapter extends IconTabsAdapter {

	public DataFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_ds, R.string.DATA_SERVICE, R.string.TAB_FAQ);
	}
}
