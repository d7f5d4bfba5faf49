/*
 * Shows the prepaid tariffs. onCreate loads the shared tab layout, builds a pager of five
 * UTPagerAdapter pages and attaches the five fixed tabs to it. It then marks the screen as
 * favorite key 1 through the inherited fields, and onResume redraws the menu each time the screen
 * returns.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.UTPagerAdapter;
import mn.skytel.adapterTab.UTFixedIconTabsAdapter;

/**
 * Prepaid tariffs: five pages with fixed icon tabs; favorite key 1, as ListFragment registers
 * prepaid.
 */
public class UTFragmentActivity extends ContentMainActivity {
	 
	/**
	 * Matches UTPagerAdapter's five positions and UTFixedIconTabsAdapter's five titles, so tabs
	 * and pages stay one to one.
	 */
	public final static int pageCount = 5;
	
	private ViewPager mPager;
	private FragmentPagerAdapter mPagerAdapter;
	private FixedTabsView mFixedTabs;
	private TabsAdapter mFixedTabsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // Shared with the other tab screens; it must hold the pager and fixed_icon_tabs views
	     // looked up below.
	     setContentView(R.layout.ut_fragment_activity);
	     getSupportActionBar().setDisplayShowTitleEnabled(false);
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
	     initViewPager(pageCount, Color.WHITE, Color.BLACK);
	     
	     mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);
	     mFixedTabsAdapter = new UTFixedIconTabsAdapter(this);
	     mFixedTabs.setAdapter(mFixedTabsAdapter);
	     // Requires initViewPager first, since mPager is assigned there.
	     mFixedTabs.setViewPager(mPager);
	     id = 1;
	     // Turns on the inherited favorite handling for the key set just above.
	     isActiveFav = true;
	}
	private void initViewPager(int pageCount, int backgroundColor, int textColor) {
	     mPager = (ViewPager) findViewById(R.id.pager);
	     // Uses the support fragment manager, which the pager adapter needs to add and keep its
	     // page fragments.
	     mPagerAdapter = new UTPagerAdapter(getSupportFragmentManager(), pageCount);
	     mPager.setAdapter(mPagerAdapter);
	     mPager.setCurrentItem(0);
	     // Starts on page 0 and leaves a 1-pixel gap between pages while swiping.
	     mPager.setPageMargin(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the favorite icon and login/logout item after changes made on other screens.
		onMenuRefresh();
	}
}
