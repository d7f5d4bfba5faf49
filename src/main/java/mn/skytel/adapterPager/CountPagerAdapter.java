/*
 * Holds the fixed page count the activity passes in and reports it to the pager, leaving getItem
 * to each subclass. Each subclass must build a fragment for every position below that count.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the screens' pager adapters: the activity gives the page count, subclasses give the
 * page fragments.
 */
public abstract class CountPagerAdapter extends FragmentPagerAdapter {

	private int pageCount;

	public CountPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm);
		this.pageCount = pageCount;
	}

	@Override
	public int getCount() {
		return pageCount;
	}
}
