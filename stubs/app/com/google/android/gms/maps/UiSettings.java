/*
 * Stand-in for the Google Maps Android API, which renders no map here: it keeps what the app
 * sets so that a run can read it.
 */
package com.google.android.gms.maps;

public class UiSettings {

	private boolean myLocationButtonEnabled = true;
	private boolean zoomControlsEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
