/*
 * Stand-in for Google Play services' CameraUpdate, which no registry here serves.
 * Written from this app's calls: where the camera goes (a target and a zoom level).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
