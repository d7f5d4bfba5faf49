/*
 * Stand-in for Google Play services' SupportMapFragment, which no registry here serves.
 * Written from this app's calls: a support-v4 fragment (usable from a layout's <fragment> tag)
 * whose view is a plain FrameLayout holding the map's markers and info window; no tiles are
 * drawn. getMap() is null until that view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity());
		map = new GoogleMap(frame);
		return frame;
	}

	public GoogleMap getMap() {
		return map;
	}
}
