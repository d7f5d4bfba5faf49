/*
 * Builds the number search pages by position: 0 searches postpaid numbers and 1 prepaid ones, in
 * the order of SearchNumberTabsAdapter's tabs, making a new fragment each call.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.SearchDTFragment;
import mn.skytel.fragments.SearchUTFragment;

/**
 * Number search pages: postpaid numbers, then prepaid numbers.
 */
public class SearchNumberPagerAdapter extends CountPagerAdapter {

	public SearchNumberPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return SearchDTFragment.newInstance();
		case 1:
			return SearchUTFragment.newInstance();
		}
		// Only positions 0 and 1 have pages, so the count must be at most 2.
		return null;
	}
}
