/*
 * Hosts a three-page product pager with fixed tabs. It keeps DataLayer's product parent id equal
 * to the visible page, so that a detail screen opened from a page reads the matching product list.
 * When a drag starts, it replays the list animation on the pages next to the current one. Tapping
 * the tab of the page already shown flips a flipped list back. On resume the current page's
 * animation is replayed and the menu refreshed.
 */
package mn.skytel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.adapterPager.ProductPagerAdapter;
import mn.skytel.adapterTab.SellTabsAdapter;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.fragments.ContentListFragment;

public class SellFragmentActivity extends ContentMainActivity {

	/**
	 * Passed to ProductPagerAdapter as its number of pages.
	 */
	public static final int pageCount = 3;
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

		initViewPager(pageCount, Color.WHITE, Color.BLACK);
		mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);

		mFixedTabsAdapter = new SellTabsAdapter(this);

		mFixedTabs.setAdapter(mFixedTabsAdapter);
		mFixedTabs.setViewPager(mPager);

		// This is 0 here, since initViewPager selects the first page.
		DataLayer.getInstance().setProductParentId(mPager.getCurrentItem());
		mFixedTabs.setOnStateListener(new FixedTabsView.onPageStateChangeListener() {

			@Override
			public void onPageStateChange(int state) {
				// Only the start of a drag replays animations, but the parent id is updated after
				// every state change. For example, dragging from page 1 replays pages 0 and 2, and
				// dragging from page 0 or 2 replays page 1.
				switch(state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					// replay the list animation on the neighbouring pages
					if(mPager.getCurrentItem() == 1) {
						ProductPagerAdapter adapter = (ProductPagerAdapter) mPager.getAdapter();
						// instantiateItem on a FragmentPagerAdapter returns the fragment already
						// added for that position, or creates one.
						Fragment fragmentLeft = (Fragment) adapter.instantiateItem(mPager, 0);
						reAnimate(fragmentLeft);
						Fragment fragment = (Fragment) adapter.instantiateItem(mPager, 2);
						reAnimate(fragment);

					}

					if(mPager.getCurrentItem() == 0 || mPager.getCurrentItem() == 2) {
						ProductPagerAdapter adapter = (ProductPagerAdapter) mPager.getAdapter();
						Fragment fragment = (Fragment) adapter.instantiateItem(mPager, 1);
						reAnimate(fragment);
					}

					break;

				}
				DataLayer.getInstance().setProductParentId(mPager.getCurrentItem());
			}

		});
		mFixedTabs.setOnTabListener(new FixedTabsView.onClickTabListener() {

			@Override
			public void onClickTab(int tabIndex) {
				// Acts only when the tapped tab is the page already shown. The cast requires every
				// page to be a ContentListFragment.
				switch(tabIndex) {
				case 0:
					if(mPager.getCurrentItem() == 0) {
						ProductPagerAdapter adapter = (ProductPagerAdapter) mPager.getAdapter();
						ContentListFragment fragment = (ContentListFragment) adapter.instantiateItem(mPager, 0);
						if(fragment.checkFlipped()) {
							fragment.flip();
						}
					}
					break;
				case 1:
					if(mPager.getCurrentItem() == 1) {
						ProductPagerAdapter adapter = (ProductPagerAdapter) mPager.getAdapter();
						ContentListFragment fragment = (ContentListFragment) adapter.instantiateItem(mPager, 1);
						if(fragment.checkFlipped()) {
							fragment.flip();
						}
					}
					break;
				case 2:
					if(mPager.getCurrentItem() == 2) {
						ProductPagerAdapter adapter = (ProductPagerAdapter) mPager.getAdapter();
						ContentListFragment fragment = (ContentListFragment) adapter.instantiateItem(mPager, 2);
						if(fragment.checkFlipped()) {
							fragment.flip();
						}
					}

					break;
				}
				// Keeps the parent id in step after a tab tap as well.
				DataLayer.getInstance().setProductParentId(mPager.getCurrentItem());
			}

		});
		// Inherited fields; the values differ from those in the number search screen.
		id = 4;
		isActiveFav = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("RESUME", "RESUME");

		ProductPagerAdapter adapter = (ProductPagerAdapter) mPager.getAdapter();

		// Replays the current page's animation when returning to this screen. Before the pager has
		// made its pages, instantiateItem would add a page of its own beside the pager's.
		if (mPager.getChildCount() > 0) {
			Fragment fragment = (Fragment) adapter.instantiateItem(mPager, mPager.getCurrentItem());
			reAnimate(fragment);
		}

		onMenuRefresh();
	}

	/**
	 * Any fragment that is not a ContentListFragment is ignored.
	 */
	public void reAnimate(Fragment fragment) {

		if(fragment instanceof ContentListFragment) {
			((ContentListFragment) fragment).reAnimateLayoutAnimation();
		}

	}

	private void initViewPager(int pageCount, int backgroundColor, int textColor) {
		mPager = (ViewPager) findViewById(R.id.pager);
		// Each page comes from ProductPagerAdapter, which the tab and drag handlers cast back to.
		mPagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), pageCount);
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		mPager.setPageMargin(1);
	}

}
