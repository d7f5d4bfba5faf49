/*
 * Stand-in for the Maps v1 add-on's MapView, which no registry here serves.
 * Written from this app's calls: a FrameLayout usable in layouts that holds the overlays, the
 * controller and the views put on the map. No tiles are drawn; a view added with
 * MapView.LayoutParams sits in the middle, moved by the given x and y offsets.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private boolean builtInZoomControls;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {

		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height, Gravity.CENTER);
			leftMargin = x;
			topMargin = y;
		}
	}
}
