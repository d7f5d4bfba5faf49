/*
 * Sets up two pages: a ViewPager fed by LoyaltyPagerAdapter, with a fixed icon tab strip tied to
 * it. Because the strip is bound to mPager, initViewPager must come first in onCreate. The
 * inherited id is then set to 35 with isActiveFav turned on, and every onResume calls the
 * inherited menu refresh.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.LoyaltyPagerAdapter;
import mn.skytel.adapterTab.LoyaltyFixedIconTabsAdapter;

public class LoyaltyFragmentActivity extends ContentMainActivity {
	public static final int pageCount = 2; // number of pages
	private FixedTabsView mFixedTabs;
	private TabsAdapter mFixedTabsAdapter;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ut_fragment_activity);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViewPager(pageCount, Color.WHITE, Color.BLACK);

		mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);

		mFixedTabsAdapter = new LoyaltyFixedIconTabsAdapter(this);

		mFixedTabs.setAdapter(mFixedTabsAdapter);

		// Relies on mPager being assigned already; if it ran before initViewPager, the tab strip
		// would get null.
		mFixedTabs.setViewPager(mPager);
		id=35;
		isActiveFav=true;
	}
	private void initViewPager(int pageCount, int backgroundColor,
			int textColor) {
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new LoyaltyPagerAdapter(getSupportFragmentManager(),
				pageCount);
		mPager.setAdapter(mPagerAdapter);
		// Opens on index 0; with pageCount 2, the valid indices are 0 and 1.
		mPager.setCurrentItem(0);
		mPager.setPageMargin(1);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Repeats on every resume, not only after the first creation.
		onMenuRefresh();
	}
}
