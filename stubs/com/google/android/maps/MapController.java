/*
 * Stand-in for the Maps v1 add-on's MapController, which no registry here serves.
 * Written from this app's calls: keeps the map's centre and zoom level.
 */
package com.google.android.maps;

public class MapController {

	private GeoPoint center;
	private int zoom;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
