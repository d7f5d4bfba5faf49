/*
 * Hosts a two-page pager for number search with fixed tabs bound to it, and sets the inherited id
 * and isActiveFav fields that the parent activity uses. On each resume it asks the parent to
 * refresh the menu.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.SearchNumberPagerAdapter;
import mn.skytel.adapterTab.SearchNumberTabsAdapter;

public class SearchNumberFragmentActivity extends ContentMainActivity {

	public static final int pageCount = 2;
	private ViewPager mPager;
	private FixedTabsView mFixedTabs;
	private FragmentPagerAdapter mPagerAdapter;
	private TabsAdapter mFixedTabsAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dt_fragment_activity);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The pager must exist before setViewPager binds the tabs to it.
		initViewPager(pageCount, Color.WHITE, Color.BLACK);
		mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);

		mFixedTabsAdapter = new SearchNumberTabsAdapter(this);

		mFixedTabs.setAdapter(mFixedTabsAdapter);
		mFixedTabs.setViewPager(mPager);

		// These fields are set after super.onCreate has run.
		id = 3;
		isActiveFav = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the screen, not only the first time.
		onMenuRefresh();
	}

	private void initViewPager(int pageCount, int backgroundColor, int textColor) {
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new SearchNumberPagerAdapter(getSupportFragmentManager(), pageCount);
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		mPager.setPageMargin(1);
	}

}
