/*
 * Stand-in for Google Play services' LatLng, which no registry here serves.
 * Written from this app's calls: a point in degrees.
 */
package com.google.android.gms.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
