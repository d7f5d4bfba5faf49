/*
 * Gives the additional services screen two tabs, message and call, both under the same service
 * icon, in ADDPagerAdapter's page order.
 */
package mn.skytel.adapterTab;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import mn.skytel.app.R;

/**
 * Tabs of AdditionalFragmentActivity: message services, call services. The pager is not needed.
 */
public class ADDFixedIconTabsAdapter extends IconTabsAdapter {

	public ADDFixedIconTabsAdapter(Activity ctx, ViewPager pager) {
		super(ctx, R.drawable.service_icon_nu, R.string.TAB_MESSAGE, R.string.TAB_CALL);
	}
}
