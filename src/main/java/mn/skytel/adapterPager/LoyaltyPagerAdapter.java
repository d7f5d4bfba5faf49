/*
 * Builds the loyalty screen's pages by position: 0 the loyalty fragment, 1 its questions page,
 * matching LoyaltyFixedIconTabsAdapter's two tabs in order.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.LoyaltyFaqFragment;
import mn.skytel.fragments.LoyaltyFragment;

/**
 * Loyalty pages.
 */
public class LoyaltyPagerAdapter extends CountPagerAdapter {

	public LoyaltyPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return LoyaltyFragment.newInstance();
		case 1:
			return LoyaltyFaqFragment.newInstance();
		}
		// No page exists past position 1, so the page count must be at most 2.
		return null;
	}
}
