/*
 * Shows the telemarketing screen. onCreate loads the shared tab layout, builds the pager with a
 * one-page TelPagerAdapter, and attaches a one-tab FixedTabsView to that pager. Unlike the other
 * tab screens it sets no favorite key.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.TelPagerAdapter;
import mn.skytel.adapterTab.TelFixedIconTabsAdapter;

/**
 * Telemarketing: one page with its tab.
 */
public class TelFragmentActivity extends ContentMainActivity {
	 
	/**
	 * Passed to the pager adapter as its count; TelPagerAdapter returns the same page for any
	 * position.
	 */
	public final static int pageCount = 1;
	
	private ViewPager mPager;
	private FragmentPagerAdapter mPagerAdapter;
	private FixedTabsView mFixedTabs;
	private TabsAdapter mFixedTabsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // Reuses the prepaid screen's layout, which must hold the pager and fixed_icon_tabs views
	     // looked up below.
	     setContentView(R.layout.ut_fragment_activity);
	     getSupportActionBar().setDisplayShowTitleEnabled(false);
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
	     initViewPager(pageCount, Color.WHITE, Color.BLACK);
	     
	     mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);
	     mFixedTabsAdapter = new TelFixedIconTabsAdapter(this);
	     mFixedTabs.setAdapter(mFixedTabsAdapter);
	     // Requires initViewPager first, since mPager is assigned there.
	     mFixedTabs.setViewPager(mPager);
	     // ListFragment registers no key for telemarketing, so this screen offers no favorite.
	}
	private void initViewPager(int pageCount, int backgroundColor, int textColor) {
	     mPager = (ViewPager) findViewById(R.id.pager);
	     // Uses the support fragment manager, which the pager adapter needs to add and keep its
	     // page fragments.
	     mPagerAdapter = new TelPagerAdapter(getSupportFragmentManager(), pageCount);
	     mPager.setAdapter(mPagerAdapter);
	     // Starts on page 0 and leaves a 1-pixel gap between pages while swiping.
	     mPager.setCurrentItem(0);
	     mPager.setPageMargin(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the favorite icon and login/logout item after changes made on other screens.
		onMenuRefresh();
	}
}
