/*
 * Stand-in for Google Play services' Marker, which no registry here serves.
 * Written from this app's calls. The stand-in GoogleMap makes its markers as a subclass, which
 * puts up and takes down the info window.
 */
package com.google.android.gms.maps.model;

public abstract class Marker {

	private final String id;
	private final String title;
	protected final LatLng position;

	protected Marker(String id, MarkerOptions options) {
		this.id = id;
		this.title = options.title;
		this.position = options.position;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/** Shows the view the map's InfoWindowAdapter builds for this marker. */
	public abstract void showInfoWindow();

	public abstract void hideInfoWindow();

	public abstract void setVisible(boolean visible);
}
