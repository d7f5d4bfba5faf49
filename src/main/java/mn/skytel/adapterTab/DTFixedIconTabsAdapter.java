/*
 * Supplies four tabs, VIP, BC, Nice and questions, under the postpaid icon, in DTPagerAdapter's
 * page order.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of DTFragmentActivity: the three postpaid tariffs and questions.
 */
public class DTFixedIconTabsAdapter extends IconTabsAdapter {

	public DTFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_dt, R.string.TAB_VIP, R.string.TAB_BC,
				R.string.TAB_NICE, R.string.TAB_FAQ);
	}
}
