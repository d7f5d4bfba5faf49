/*
 * Gives one tab titled with the telemarketing string, under the telemarketing icon.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * The one tab of TelFragmentActivity.
 */
public class TelFixedIconTabsAdapter extends IconTabsAdapter {

	public TelFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_tl, R.string.TELEMARKETING);
	}
}
