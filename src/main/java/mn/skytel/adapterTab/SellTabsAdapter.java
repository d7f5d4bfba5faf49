/*
 * Supplies three tabs, phones, tablets and modems, under one icon, in the order
 * ProductPagerAdapter builds its category pages.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of SellFragmentActivity: the product categories 43, 44, 45.
 */
public class SellTabsAdapter extends IconTabsAdapter {

	public SellTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_mo, R.string.TAB_PHONES, R.string.TAB_TABLETS,
				R.string.TAB_MODEMS);
	}
}
