/*
 * Stand-in for the Maps v1 add-on's MyLocationOverlay, which no registry here serves.
 * Written from this app's calls. There is no location or compass here, so enabling and
 * disabling them does nothing.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public void enableCompass() {
	}

	public void enableMyLocation() {
	}

	public void disableCompass() {
	}

	public void disableMyLocation() {
	}
}
