/*
 * Builds the prepaid tariff pages by position: 0 Skycall, 1 Skyphone, 2 Khorom, 3 D20, 4
 * questions. These line up with UTFixedIconTabsAdapter's five tab titles, and UTFragmentActivity
 * passes a count of 5 to match.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.UTD20Fragment;
import mn.skytel.fragments.UTFaqFragment;
import mn.skytel.fragments.UTKhoromFragment;
import mn.skytel.fragments.UTSkycallFragment;
import mn.skytel.fragments.UTSkyphoneFragment;

/**
 * Prepaid tariff pages.
 */
public class UTPagerAdapter extends CountPagerAdapter {

	public UTPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return UTSkycallFragment.newInstance();
		case 1:
			return UTSkyphoneFragment.newInstance();
		case 2:
			return UTKhoromFragment.newInstance();
		case 3:
			return UTD20Fragment.newInstance();
		case 4:
			return UTFaqFragment.newInstance();
		}
		// Positions 5 and above give no fragment, so the count must not exceed 5.
		return null;
	}
}
