/*
 * Supplies three tabs, roaming, roaming info and roaming tariff, under the shared international
 * icon, in IRoumingPagerAdapter's page order.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of IRoumingFragmentActivity.
 */
public class IRoumingFixedIconTabsAdapter extends IconTabsAdapter {

	public IRoumingFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_oy, R.string.INTERNATIONAL_ROUMING,
				R.string.TAB_ROUMING_INFO, R.string.TAB_ROUMING_TARIF);
	}
}
