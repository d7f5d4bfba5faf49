/*
 * Builds each tab as a new centered TextView carrying the title for its position, the shared tab
 * text color list, and the screen's icon drawn above the text. The titles array sets how many tabs
 * exist, and a position beyond it throws an index exception.
 */
package mn.skytel.adapterTab;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.TabsAdapter;

import mn.skytel.app.R;

/**
 * Base of the screens' tab adapters: one tab a page, its title (string ids in page order) under
 * the screen's icon.
 */
public abstract class IconTabsAdapter implements TabsAdapter {

	private Activity mContext;
	private int mIcon;
	private int[] mTitles;

	public IconTabsAdapter(Activity ctx, int icon, int... titles) {
		mContext = ctx;
		mIcon = icon;
		mTitles = titles;
	}

	@Override
	public View getView(int position) {
		TextView tab = new TextView(mContext);
		tab.setText(mTitles[position]);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(mContext.getResources().getColorStateList(R.color.tab_text));
		tab.setCompoundDrawablesWithIntrinsicBounds(0, mIcon, 0, 0);
		return tab;
	}
}
