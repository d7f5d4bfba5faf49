/*
 * Gives one international call page for any position the pager asks for, built from the web_page
 * layout and the call table string.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.app.R;
import mn.skytel.fragments.UTFragment;

/**
 * The one international call page: an HTML string in a plain web page layout.
 */
public class ICallPagerAdapter extends CountPagerAdapter {

	public ICallPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		// The position is ignored, so a count above 1 would show the same table on every page.
		return UTFragment.newInstance(R.layout.web_page, R.string.service_icall_table);
	}
}
