/*
 * Supplies five tabs under the prepaid icon, titled in the same order as UTPagerAdapter's five
 * pages, with questions last.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of UTFragmentActivity: the four prepaid tariffs and questions.
 */
public class UTFixedIconTabsAdapter extends IconTabsAdapter {

	public UTFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_ut, R.string.TAB_UT_CALL, R.string.TAB_UT_PHONE,
				R.string.TAB_KHOROM, R.string.TAB_D20, R.string.TAB_FAQ);
	}
}
