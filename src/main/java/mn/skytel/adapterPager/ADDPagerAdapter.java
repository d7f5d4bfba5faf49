/*
 * Supplies the pages of the additional services screen: position 0 builds a message services
 * fragment and position 1 a call services fragment, with a new instance on each call.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.AddCallFragment;
import mn.skytel.fragments.AddMessageFragment;

/**
 * Pages of AdditionalFragmentActivity, which casts page 0 to AddMessageFragment and page 1 to
 * AddCallFragment.
 */
public class ADDPagerAdapter extends CountPagerAdapter {

	public ADDPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return AddMessageFragment.newInstance();
		case 1:
			return AddCallFragment.newInstance();
		}
		// Only positions 0 and 1 have pages, so the page count passed in must be at most 2.
		return null;
	}
}
