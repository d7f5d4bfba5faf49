/*
 * Builds the postpaid tariff pages by position: 0 VIP, 1 BC, 2 Nice, 3 questions, matching
 * DTFixedIconTabsAdapter's tab titles in order. A new fragment is made on each call.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.DTBcFragment;
import mn.skytel.fragments.DTFaqFragment;
import mn.skytel.fragments.DTNiceFragment;
import mn.skytel.fragments.DTVipFragment;

/**
 * Postpaid tariff pages.
 */
public class DTPagerAdapter extends CountPagerAdapter {

	public DTPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return DTVipFragment.newInstance();
		case 1:
			return DTBcFragment.newInstance();
		case 2:
			return DTNiceFragment.newInstance();
		case 3:
			return DTFaqFragment.newInstance();
		}
		// Positions from 4 on give no fragment, so the page count must be 4 or less.
		return null;
	}
}
