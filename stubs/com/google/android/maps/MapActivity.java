/*
 * Stand-in for the Maps v1 add-on's MapActivity, which no registry here serves.
 * Written from this app's calls: an Activity whose subclasses say whether a route is shown.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
