/*
 * Stand-in for the collapsible search menu library's CollapsibleMenuUtils, which no registry here
 * serves. Written from this app's call: an ActionBarSherlock menu item whose action view is a text
 * field. Expanding it shows the given view; collapsing hides that view and clears the text; what
 * is typed goes to the given TextWatcher. The boolean's meaning is not visible from the app's one
 * call (true), so it is not used.
 */
package com.devspark.collapsiblesearchmenu;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class CollapsibleMenuUtils {

	public static MenuItem addSearchMenuItem(Menu menu, boolean flag, TextWatcher watcher,
			final View shownWhileOpen) {
		final EditText field = new EditText(shownWhileOpen.getContext());
		field.setSingleLine(true);
		field.setHint(android.R.string.search_go);
		field.addTextChangedListener(watcher);
		shownWhileOpen.setVisibility(View.GONE);

		MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, android.R.string.search_go);
		item.setIcon(android.R.drawable.ic_menu_search);
		item.setActionView(field);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
				| MenuItem.SHOW_AS_ACTION_IF_ROOM);
		item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				shownWhileOpen.setVisibility(View.VISIBLE);
				field.requestFocus();
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				field.setText("");
				shownWhileOpen.setVisibility(View.GONE);
				return true;
			}
		});
		return item;
	}
}
