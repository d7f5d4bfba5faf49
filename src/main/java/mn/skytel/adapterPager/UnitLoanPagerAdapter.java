/*
 * Builds the two pages of the unit loan screen by position, 0 the transfer page and 1 the loan
 * page, matching UnitLoanFixedIconTabsAdapter's tabs.
 */
package mn.skytel.adapterPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mn.skytel.fragments.LoanFragment1;
import mn.skytel.fragments.LoanFragment2;

/**
 * Unit transfer, then unit loan.
 */
public class UnitLoanPagerAdapter extends CountPagerAdapter {

	public UnitLoanPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm, pageCount);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return LoanFragment1.newInstance();
		case 1:
			return LoanFragment2.newInstance();
		}
		// No page exists past position 1, so the count passed in must be at most 2.
		return null;
	}
}
