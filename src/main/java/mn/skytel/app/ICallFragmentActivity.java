/*
 * Shows a one-page ViewPager with a fixed icon tab strip above it, both taken from the shared
 * ut_fragment_activity layout. onCreate builds the pager in initViewPager first, because the tab
 * strip is then bound to mPager. It then sets the inherited id and isActiveFav fields. onResume
 * asks the inherited menu to refresh each time the screen comes back.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.ICallPagerAdapter;
import mn.skytel.adapterTab.ICallFixedIconTabsAdapter;

public class ICallFragmentActivity extends ContentMainActivity {
	public static final int pageCount = 1; // number of pages
	// Fixed tabs / indicator vars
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

		mFixedTabsAdapter = new ICallFixedIconTabsAdapter(this);

		mFixedTabs.setAdapter(mFixedTabsAdapter);

		// Depends on initViewPager having already assigned mPager above; if these steps were
		// swapped, the tab strip would be handed null.
		mFixedTabs.setViewPager(mPager);
		// Favourite keys above 31 belong to screens that no service row registers.
		id=32;
		isActiveFav=true;
	}

	private void initViewPager(int pageCount, int backgroundColor,
			int textColor) {
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new ICallPagerAdapter(getSupportFragmentManager(),
				pageCount);
		mPager.setAdapter(mPagerAdapter);
		// With a page count of 1, index 0 is the only valid page.
		mPager.setCurrentItem(0);
		mPager.setPageMargin(1);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from other screens, not only right after
		// creation.
		onMenuRefresh();
	}
}
