/*
 * Builds the data service screen's pages by position: 0 the data service fragment, 1 its questions
 * page, in the order of DataFixedIconTabsAdapter's tabs.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.DataFaqFragment;
import mn.skytel.fragments.DataFragment;

/**
 * Data service pages.
 */
public class DataPagerAdapter extends CountPagerAdapter {

	public DataPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return DataFragment.newInstance();
		case 1:
			return DataFaqFragment.newInstance();
		}
		// Only positions 0 and 1 have pages, so the count passed in must be at most 2.
		return null;
	}
}
