/*
 * Gives two tabs under the search icon, titled AFTER_PAY then BEFORE_PAY, matching
 * SearchNumberPagerAdapter's postpaid and prepaid pages.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of SearchNumberFragmentActivity: postpaid numbers, prepaid numbers.
 */
public class SearchNumberTabsAdapter extends IconTabsAdapter {

	public SearchNumberTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_se, R.string.AFTER_PAY, R.string.BEFORE_PAY);
	}
}
