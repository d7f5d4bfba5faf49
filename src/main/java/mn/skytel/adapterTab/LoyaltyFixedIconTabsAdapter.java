/*
 * Gives two tabs, loyalty and questions, under the loyalty icon, in LoyaltyPagerAdapter's page
 * order.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of LoyaltyFragmentActivity.
 */
public class LoyaltyFixedIconTabsAdapter extends IconTabsAdapter {

	public LoyaltyFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_lt, R.string.LOYALTY, R.string.TAB_FAQ);
	}
}
