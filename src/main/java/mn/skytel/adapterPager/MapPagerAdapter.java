/*
 * Builds the three map pages by position, 0 to 2, in the order of MapTabsAdapter's MAP1, MAP2 and
 * MAP3 tabs; each call makes a new fragment.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.Map1Fragment;
import mn.skytel.fragments.Map2Fragment;
import mn.skytel.fragments.Map3Fragment;

/**
 * Branch map pages; MapFragmentActivity casts each of them to MapFragment.
 */
public class MapPagerAdapter extends CountPagerAdapter {

	public MapPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return Map1Fragment.newInstance();
		case 1:
			return Map2Fragment.newInstance();
		case 2:
			return Map3Fragment.newInstance();
		}
		// Positions 3 and above give no fragment, so the count must stay at 3 or less.
		return null;
	}
}
