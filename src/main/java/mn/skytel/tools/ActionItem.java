/*
 * Plain holder that QuickAction reads when it draws a row and when the row is tapped; changing the
 * icon later does not redraw anything, only QuickAction.replaceItem does.
 */
package mn.skytel.tools;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction: action id, title and icon. A sticky item keeps the popup open when
 * tapped.
 */
public class ActionItem {
	private int actionId;
	private String title;
	private Drawable icon;
	/**
	 * Defaults to false, so a tap dismisses the popup unless setSticky(true) was called.
	 */
	private boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
