/*
 * Stand-in for android-viewpagerextensions' TabsAdapter, which no registry here serves.
 * Written from this app's calls: a FixedTabsView asks its adapter for one tab view per page.
 */
package com.astuetz.viewpager.extensions;

import android.view.View;

public interface TabsAdapter {

	/** The tab view of the page at this position. */
	View getView(int position);
}
