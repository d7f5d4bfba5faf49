/*
 * Returns a new telemarketing fragment for any position the pager asks for; TelFragmentActivity
 * builds it with a count of 1, so only position 0 is requested.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.TelemarketingFragment;

/**
 * The one telemarketing page.
 */
public class TelPagerAdapter extends CountPagerAdapter {

	public TelPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		return TelemarketingFragment.newInstance();
	}
}
