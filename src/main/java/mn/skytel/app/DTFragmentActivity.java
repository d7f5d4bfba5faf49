/*
 * A content screen that links a four-page ViewPager, backed by DTPagerAdapter, to a fixed row of
 * icon tabs. It sets the inherited popup to toggle favorite key 0. The pager is created in
 * initViewPager before the tabs are attached to it. onResume rebuilds the popup so that it uses
 * the values set in onCreate.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.DTPagerAdapter;
import mn.skytel.adapterTab.DTFixedIconTabsAdapter;

public class DTFragmentActivity extends ContentMainActivity {
	 
	public final static int pageCount = 4;
	
	private ViewPager mPager;
	private FragmentPagerAdapter mPagerAdapter;
	private FixedTabsView mFixedTabs;
	private TabsAdapter mFixedTabsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.dt_fragment_activity);
	     getSupportActionBar().setDisplayShowTitleEnabled(false);
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
	     initViewPager(pageCount, Color.WHITE, Color.BLACK);
	     
	     mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);
	     mFixedTabsAdapter = new DTFixedIconTabsAdapter(this);
	     mFixedTabs.setAdapter(mFixedTabsAdapter);
	     mFixedTabs.setViewPager(mPager);
	     // Set after the views are built. The popup rebuilt in onResume then shows the favorite
	     // item for key 0.
	     id = 0;
	     isActiveFav = true;
	}
	private void initViewPager(int pageCount, int backgroundColor, int textColor) {
	     mPager = (ViewPager) findViewById(R.id.pager);
	     mPagerAdapter = new DTPagerAdapter(getSupportFragmentManager(), pageCount);
	     mPager.setAdapter(mPagerAdapter);
	     mPager.setCurrentItem(0);
	     // Puts a one-pixel gap between pages.
	     mPager.setPageMargin(1);
	}
	
	@Override
	public void onBackPressed () {
		Log.v("DTFragmentActivity", "onBackPressed");
		// Logs, then defers to the base class, which also finishes the activity.
		super.onBackPressed () ;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		onMenuRefresh();
	}
	
}
