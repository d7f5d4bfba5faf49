/*
 * Stand-in for Google Play services' GoogleMap, which no registry here serves.
 * Written from this app's calls. No tiles are drawn: each marker is a small image in the map's
 * FrameLayout, placed around the camera's target by its distance at the camera's zoom, and
 * tapping it (or Marker.showInfoWindow) puts the InfoWindowAdapter's view over it, replacing the
 * one shown before. Tapping that view goes to the OnInfoWindowClickListener.
 */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private final FrameLayout frame;
	private final List<MapMarker> markers = new ArrayList<MapMarker>();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener infoWindowClickListener;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private View infoWindow;
	private Marker infoWindowMarker;

	GoogleMap(FrameLayout frame) {
		this.frame = frame;
	}

	public Marker addMarker(MarkerOptions options) {
		MapMarker marker = new MapMarker("m" + markers.size(), options);
		markers.add(marker);
		frame.addView(marker.view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		place(marker.view, marker.getPosition());
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		for (MapMarker marker : markers) {
			place(marker.view, marker.getPosition());
		}
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	/** No location layer is drawn. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/** Offsets a view from the middle of the map by the point's distance from the target. */
	private void place(View view, LatLng point) {
		double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360
				* frame.getResources().getDisplayMetrics().density;
		view.setTranslationX((float) ((point.longitude - target.longitude) * pixelsPerDegree));
		view.setTranslationY((float) ((target.latitude - point.latitude) * pixelsPerDegree
				/ Math.cos(Math.toRadians(target.latitude))));
	}

	private class MapMarker extends Marker {

		final ImageView view;

		MapMarker(String id, MarkerOptions options) {
			super(id, options);
			view = new ImageView(frame.getContext());
			view.setImageResource(android.R.drawable.star_big_on);
			view.setContentDescription(getTitle());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showInfoWindow();
				}
			});
		}

		LatLng getPosition() {
			return position;
		}

		@Override
		public void showInfoWindow() {
			if (infoWindow != null) {
				frame.removeView(infoWindow);
				infoWindow = null;
			}
			if (infoWindowAdapter == null) {
				return;
			}
			View window = infoWindowAdapter.getInfoWindow(this);
			if (window == null) {
				window = infoWindowAdapter.getInfoContents(this);
			}
			if (window == null) {
				return;
			}
			window.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (infoWindowClickListener != null) {
						infoWindowClickListener.onInfoWindowClick(MapMarker.this);
					}
				}
			});
			frame.addView(window, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			window.setTranslationX(view.getTranslationX());
			window.setTranslationY(view.getTranslationY()
					- view.getDrawable().getIntrinsicHeight());
			infoWindow = window;
			infoWindowMarker = this;
		}

		@Override
		public void hideInfoWindow() {
			if (infoWindowMarker == this && infoWindow != null) {
				frame.removeView(infoWindow);
				infoWindow = null;
				infoWindowMarker = null;
			}
		}

		@Override
		public void setVisible(boolean visible) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (!visible) {
				hideInfoWindow();
			}
		}
	}

	public interface InfoWindowAdapter {
		public View getInfoWindow(Marker marker);

		public View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		public void onInfoWindowClick(Marker marker);
	}
}
