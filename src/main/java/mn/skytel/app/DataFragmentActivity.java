/*
 * A content screen that uses the ut_fragment_activity layout and links a ViewPager, backed by
 * DataPagerAdapter, to icon tabs from DataFixedIconTabsAdapter. onCreate builds the pager before
 * the tabs attach to it, then sets the inherited favorite key and turns the favorite item on.
 * onResume rebuilds the popup with those values.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.DataPagerAdapter;
import mn.skytel.adapterTab.DataFixedIconTabsAdapter;

/**
 * Two-page pager with fixed icon tabs; favorite key 34.
 */
public class DataFragmentActivity extends ContentMainActivity {
	 
	public final static int pageCount = 2;
	
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	private FixedTabsView mFixedTabs;
	private TabsAdapter mFixedTabsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.ut_fragment_activity);
	     getSupportActionBar().setDisplayShowTitleEnabled(false);
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
	     initViewPager(pageCount, Color.WHITE, Color.BLACK);
	     
	     mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);
	     mFixedTabsAdapter = new DataFixedIconTabsAdapter(this);
	     mFixedTabs.setAdapter(mFixedTabsAdapter);
	     mFixedTabs.setViewPager(mPager);
	     // Read by onMenuRefresh both when it checks favorite state and when the favorite item is
	     // toggled.
	     id = 34;
	     isActiveFav = true;
	}
	private void initViewPager(int pageCount, int backgroundColor, int textColor) {
	     mPager = (ViewPager) findViewById(R.id.pager);
	     mPagerAdapter = new DataPagerAdapter(getSupportFragmentManager(), pageCount);
	     mPager.setAdapter(mPagerAdapter);
	     mPager.setCurrentItem(0);
	     mPager.setPageMargin(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate has set id, so the favorite icon matches the stored state for this
		// screen.
		onMenuRefresh();
	}
}
