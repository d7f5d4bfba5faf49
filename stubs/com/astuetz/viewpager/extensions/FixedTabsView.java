/*
 * Stand-in for android-viewpagerextensions' FixedTabsView, which no registry here serves.
 * Written from this app's calls: a row of tabs side by side, one per page of the bound ViewPager.
 * Tapping a tab tells the onClickTabListener first (the page shown is still the old one) and then
 * selects that page; the pager's scroll-state changes reach the onPageStateChangeListener.
 * setViewPager puts this view's own OnPageChangeListener on the pager.
 */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedTabsView extends LinearLayout {

	private TabsAdapter mAdapter;
	private ViewPager mPager;
	private onClickTabListener mTabListener;
	private onPageStateChangeListener mStateListener;

	public FixedTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(TabsAdapter adapter) {
		mAdapter = adapter;
		initTabs();
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mStateListener != null) {
					mStateListener.onPageStateChange(state);
				}
			}
		});
		initTabs();
	}

	public void setOnTabListener(onClickTabListener listener) {
		mTabListener = listener;
	}

	public void setOnStateListener(onPageStateChangeListener listener) {
		mStateListener = listener;
	}

	/** One tab per page of the pager's adapter, each taking an equal share of the width. */
	private void initTabs() {
		if (mAdapter == null || mPager == null || mPager.getAdapter() == null) {
			return;
		}
		removeAllViews();
		int count = mPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View tab = mAdapter.getView(i);
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mTabListener != null) {
						mTabListener.onClickTab(position);
					}
					mPager.setCurrentItem(position);
					selectTab(position);
				}
			});
			addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(mPager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	public interface onClickTabListener {
		public void onClickTab(int position);
	}

	public interface onPageStateChangeListener {
		public void onPageStateChange(int state);
	}
}
