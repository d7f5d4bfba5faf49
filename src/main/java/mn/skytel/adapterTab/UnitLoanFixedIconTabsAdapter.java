/*
 * Gives two tabs, SKYPASS then LOAN_UNIT, under the loan icon, in UnitLoanPagerAdapter's page
 * order.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * Tabs of UnitLoanFragmentActivity: unit transfer, unit loan.
 */
public class UnitLoanFixedIconTabsAdapter extends IconTabsAdapter {

	public UnitLoanFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.add_item_ic_loan, R.string.SKYPASS, R.string.LOAN_UNIT);
	}
}
