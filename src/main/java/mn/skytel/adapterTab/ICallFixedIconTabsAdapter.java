/*
 * Supplies a single tab titled with the international call string, under the icon the roaming tabs
 * also use.
 */
package mn.skytel.adapterTab;

import android.app.Activity;

import mn.skytel.app.R;

/**
 * The one tab of ICallFragmentActivity.
 */
public class ICallFixedIconTabsAdapter extends IconTabsAdapter {

	public ICallFixedIconTabsAdapter(Activity ctx) {
		super(ctx, R.drawable.service_icon_oy, R.string.INTERNATIONAL_CALL);
	}
}
