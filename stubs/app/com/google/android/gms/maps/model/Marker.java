/*
 * Stand-in for the Google Maps Android API, which renders no map here: it keeps what the app
 * sets so that a run can read it.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
		icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
