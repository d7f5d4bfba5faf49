/*
 * Shows three MapFragment pages in a ViewPager tied to fixed tabs. Starting a drag replays the
 * layout animation of a neighbouring page. Tapping the tab of the page already shown, or pressing
 * back, turns a flipped fragment back first. Back leaves the activity only when the current page
 * is not flipped.
 */
package mn.skytel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.MapPagerAdapter;
import mn.skytel.adapterTab.MapTabsAdapter;
import mn.skytel.fragments.MapFragment;

public class MapFragmentActivity extends ContentMainActivity {

	/**
	 * Passed to MapPagerAdapter; the tab and back handlers cover positions 0 to 2.
	 */
	public static final int pageCount = 3;
	private ViewPager mPager;
	private FragmentPagerAdapter mPagerAdapter;

	private FixedTabsView mFixedTabs;
	private TabsAdapter mFixedTabsAdapter;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dt_fragment_activity);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initViewPager(pageCount, Color.WHITE, Color.BLACK);

		mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);
		mFixedTabsAdapter = new MapTabsAdapter(this);

		mFixedTabs.setAdapter(mFixedTabsAdapter);

		mFixedTabs.setViewPager(mPager);

		isActiveFav = false;

		mFixedTabs.setOnStateListener(new FixedTabsView.onPageStateChangeListener() {

			@Override
			public void onPageStateChange(int value) {
				switch (value) {
				case ViewPager.SCROLL_STATE_IDLE:

					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					// From page 1 the page-0 lookup is overwritten, so only page 2 is replayed.
					// From page 0 or 2, page 1 is replayed.
					if (mPager.getCurrentItem() == 1) {
						MapPagerAdapter adapter = ((MapPagerAdapter) mPager
								.getAdapter());
						Fragment f = (Fragment) adapter.instantiateItem(mPager,
								0);
						f = (Fragment) adapter.instantiateItem(mPager, 2);
						reAnimate(f);
					}
					if (mPager.getCurrentItem() == 0
							|| mPager.getCurrentItem() == 2) {
						MapPagerAdapter adapter = ((MapPagerAdapter) mPager
								.getAdapter());
						Fragment f = (Fragment) adapter.instantiateItem(
								mPager, 1);
						reAnimate(f);
					}
					break;
				case ViewPager.SCROLL_STATE_SETTLING:

					break;

				}
			}
		});

		mFixedTabs.setOnTabListener(new FixedTabsView.onClickTabListener() {

			@Override
			public void onClickTab(int position) {
				// Acts only when the tapped tab's page is already showing: a flipped MapFragment
				// there is flipped back. Tapping another tab triggers nothing in this listener.
				switch (position) {
				case 0:
					if (mPager.getCurrentItem() == 0) {
						MapPagerAdapter adapter = ((MapPagerAdapter) mPager
								.getAdapter());
						MapFragment f = (MapFragment) adapter.instantiateItem(
								mPager, 0);
						if (f.checkFlipped())
							f.flip();
					}
					break;
				case 1:
					if (mPager.getCurrentItem() == 1) {
						MapPagerAdapter adapter = ((MapPagerAdapter) mPager
								.getAdapter());
						MapFragment f = (MapFragment) adapter.instantiateItem(
								mPager, 1);
						if (f.checkFlipped())
							f.flip();
					}
					break;
				case 2:
					if (mPager.getCurrentItem() == 2) {
						MapPagerAdapter adapter = ((MapPagerAdapter) mPager
								.getAdapter());
						MapFragment f = (MapFragment) adapter.instantiateItem(
								mPager, 2);
						if (f.checkFlipped())
							f.flip();
					}
					break;

				}
			}
		});

	}

	/**
	 * Only MapFragment instances are animated; other values are ignored.
	 */
	public void reAnimate(Fragment f) {
		if (f instanceof MapFragment) {
			((MapFragment) f).reAnimateLayoutAnimation();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		return false;
	}

	/**
	 * Builds the adapter with the given page count, opens page 0 and sets a 1-pixel margin between
	 * pages.
	 */
	private void initViewPager(final int pageCount, final int bgColor,
			final int textColor) {
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new MapPagerAdapter(this.getSupportFragmentManager(),
				pageCount);

		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		mPager.setPageMargin(1);
	}

	@Override
	public void onBackPressed() {
		// On every page the steps are the same: a flipped fragment is flipped back and the
		// activity stays open; otherwise the default back handling runs.
		switch (mPager.getCurrentItem()) {

		case 0:
			MapPagerAdapter adapter = ((MapPagerAdapter) mPager.getAdapter());
			MapFragment f = (MapFragment) adapter.instantiateItem(mPager,
					mPager.getCurrentItem());
			Log.d("CHeck", "Check");
			if (f.checkFlipped()) {
				f.flip();
			} else {
				super.onBackPressed();
			}
			break;
		case 1:
			adapter = ((MapPagerAdapter) mPager.getAdapter());
			f = (MapFragment) adapter.instantiateItem(mPager,
					mPager.getCurrentItem());
			Log.d("CHeck", "Check");
			if (f.checkFlipped()) {
				f.flip();
			} else {
				super.onBackPressed();
			}
			break;
		case 2:
			adapter = ((MapPagerAdapter) mPager.getAdapter());
			f = (MapFragment) adapter.instantiateItem(mPager,
					mPager.getCurrentItem());
			Log.d("CHeck", "Check");
			if (f.checkFlipped()) {
				f.flip();
			} else {
				super.onBackPressed();
			}
			break;

		}
	}
}
