/*
 * Stand-in for the Google Maps Android API, which renders no map here: it keeps what the app
 * sets so that a run can read it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A plain area where the map would be drawn.
		View view = new View(inflater.getContext());
		view.setBackgroundColor(0xFFB3E5FC);
		return view;
	}

	/**
	 * Never null here, unlike the library.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
