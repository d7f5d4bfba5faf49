/*
 * Builds the product pages by position, each a ProductFragment given one category id string:
 * position 0 gets "43", 1 gets "44" and 2 gets "45", following SellTabsAdapter's tab order.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.ProductFragment;

/**
 * Product pages, one per category id in the order DataLayer.setProductParentId maps them.
 */
public class ProductPagerAdapter extends CountPagerAdapter {

	public ProductPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return ProductFragment.newInstance("43");
		case 1:
			return ProductFragment.newInstance("44");
		case 2:
			return ProductFragment.newInstance("45");
		}
		// Positions past 2 give no page, so the count must be at most 3.
		return null;
	}
}
