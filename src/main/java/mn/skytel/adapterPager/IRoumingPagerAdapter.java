/*
 * Builds the roaming screen's pages by position: 0 the main roaming fragment, 1 its info page, 2
 * its tariff page, in the order of IRoumingFixedIconTabsAdapter's tabs.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.IRoumingFragment;
import mn.skytel.fragments.IRoumingInfoFragment;
import mn.skytel.fragments.IRoumingTarifFragment;

/**
 * Roaming pages.
 */
public class IRoumingPagerAdapter extends CountPagerAdapter {

	public IRoumingPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return IRoumingFragment.newInstance();
		case 1:
			return IRoumingInfoFragment.newInstance();
		case 2:
			return IRoumingTarifFragment.newInstance();
		}
		// Positions 3 and above have no page, so the count passed in must be at most 3.
		return null;
	}
}
