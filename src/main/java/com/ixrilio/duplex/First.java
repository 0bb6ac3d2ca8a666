/*
 * Hosts four tabs, a custom title bar and a directions button, and tracks the device location.
 * onCreate builds the tabs, starts location updates into field l and, when a connection is
 * present, registers with GCM and maybe with the push server. On each tab change, setTabColor
 * restyles the tabs and shows or hides the title-bar views, and the button then gets a listener
 * that opens Maps directions from l to a fixed point. Location updates stop in onPause and restart
 * in onResume; onDestroy cancels a pending registration and releases the receiver.
 */
package com.ixrilio.duplex;

import static com.ixrilio.duplex.CommonUtilities.DISPLAY_MESSAGE_ACTION;
import static com.ixrilio.duplex.CommonUtilities.EXTRA_MESSAGE;
import static com.ixrilio.duplex.CommonUtilities.SENDER_ID;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

public class First extends TabActivity implements
		LocationListener {
	LocationManager lm;
	/**
	 * Name of the location provider chosen in onCreate, reused by onResume to restart updates.
	 */
	static String towers;
	/**
	 * Latest known fix; stays null until a provider reports one.
	 */
	Location l;
	ImageView im;
	TextView titulli;
	ImageButton findme;
	/**
	 * Identity sent to the push server along with the registration ID; onCreate resets both to
	 * fixed defaults each time.
	 */
	public static String name;
	public static String email;
	Intent intent;
	Location locationA, locationB;
	/**
	 * Pending server registration; onPostExecute clears it, so a non-null value in onDestroy means
	 * it may still be running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must be requested before setContentView; the result decides whether the custom title
		// layout is applied below.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_first);
		name = "guest";
		email = "1234";
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria crit = new Criteria();
		// With enabledOnly set to false, the best provider is picked even if it is turned off.
		towers = lm.getBestProvider(crit, false);
		// May be null if the provider has no fix yet; the button handler then only shows a toast.
		l = lm.getLastKnownLocation(towers);
		// Asks for updates at most every 500 ms and only after 5 m of movement; they arrive in
		// onLocationChanged.
		lm.requestLocationUpdates(towers, 500, 5, this);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonti.ttf");
		im = (ImageView) findViewById(R.id.thate);
		titulli = (TextView) findViewById(R.id.myTitle);
		titulli.setTypeface(tf);
		findme = (ImageButton) findViewById(R.id.searchbtn);
		// TAB
		Resources res = getResources();
		// One activity per tab, in the order Home, Events, Gallery, Location; setTabColor depends
		// on these indexes.
		Intent i = new Intent(this, second.class);
		Intent s = new Intent(this, events.class);
		Intent a = new Intent(this, galery.class);
		Intent z = new Intent(this, lokacioni.class);
		TabHost mTabHst = getTabHost();
		mTabHst.addTab(mTabHst
				.newTabSpec("sss")
				.setIndicator("Home", res.getDrawable(R.drawable.tabicon))
				.setContent(i));
		mTabHst.addTab(mTabHst.newTabSpec("aaa")
				.setIndicator("Events", res.getDrawable(R.drawable.tabicon2))
				.setContent(s));
		mTabHst.addTab(mTabHst.newTabSpec("ggg")
				.setIndicator("Gallery", res.getDrawable(R.drawable.tabicon3))
				.setContent(a));
		mTabHst.addTab(mTabHst.newTabSpec("zzz")
				.setIndicator("Location", res.getDrawable(R.drawable.tabicon4))
				.setContent(z));

		mTabHst.setCurrentTab(0);
		// Styles the tabs once for the starting tab, since the change listener only fires on later
		// switches.
		setTabColor(mTabHst);
		mTabHst.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				setTabColor(mTabHst);
				// Runs after setTabColor, so the button's visibility already matches the new tab;
				// only Location (index 3) makes it visible, so the listener is attached only
				// there, again on every visit.
				findme = (ImageButton) findViewById(R.id.searchbtn);
				if (findme.getVisibility() == View.VISIBLE) {
					findme.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (l == null) {
								Toast.makeText(getApplicationContext(), "Could not get Location Service", Toast.LENGTH_LONG).show();
								return;
							}
							locationA = new Location("Une");
							// Uses the latest fix: the one from onCreate, or the last one that
							// onLocationChanged gave.
							locationA.setLatitude(l.getLatitude());
							locationA.setLongitude(l.getLongitude());
							locationB = new Location("Destination");
							// Fixed destination coordinates; onLocationChanged sets the same
							// values.
							locationB.setLatitude(42.662504);
							locationB.setLongitude(21.156047);

							// open directions from the current position in Google Maps
							intent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps"
											+ "?saddr="
											+ locationA.getLatitude()
											+ ","
											+ locationA.getLongitude()
											+ "&daddr="
											+ locationB.getLatitude()
											+ ","
											+ locationB.getLongitude()));
							// Makes the Google Maps app's activity handle the directions URL.
							intent.setClassName("com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							startActivity(intent);
						}

					});

				}
			}
		});

		// Push registration runs only when a connection is present; when it is not, the receiver
		// is never registered.
		cd = new ConnectionDetector(getApplicationContext());

		// Check if Internet present
		if (cd.isConnectingToInternet()) {
			// Make sure the device has the proper dependencies.
			// checkDevice and checkManifest throw when the device or manifest does not support
			// GCM.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// Receives the broadcasts that CommonUtilities.displayMessage sends.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					DISPLAY_MESSAGE_ACTION));
			// GCMRegistrar returns an empty string while the device has no registration ID.
			final String regId = GCMRegistrar.getRegistrationId(this);

			if (regId.equals("")) {
				// Automatically registers application
				// on startup.
				GCMRegistrar.register(this, SENDER_ID);
				Log.v("push", "ID:" + regId);

			} else {
				// Device is already registered on GCM,
				// check server.

				if (GCMRegistrar.isRegisteredOnServer(this)) {
					Log.v("push", "2");
				} else {

					// Try to register again, but not on
					// the UI
					// thread.
					// It's also necessary to cancel the
					// thread
					// onDestroy(),
					// hence the use of AsyncTask instead of
					// a raw
					// thread.
					final Context context = this;
					// Sends name, email and regId to the server off the UI thread.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server
							ServerUtilities.register(context, name, email,
									regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};
					mRegisterTask.execute(null, null, null);
				}
			}

		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the text that displayMessage put under EXTRA_MESSAGE.
			String newMessage = intent.getExtras().getString(EXTRA_MESSAGE);
			// Logging received message
			Log.i("", newMessage);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the updates stopped in onPause, now with a 1 m minimum distance instead of 5 m;
		// this also runs right after onCreate.
		lm.requestLocationUpdates(towers, 500, 1, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops updates while the activity is in the background; the last fix stays in l.
		lm.removeUpdates(this);
	}

	@SuppressWarnings("deprecation")
	public void setTabColor(TabHost tabhost) {
		// Clears every tab's background and hides the title-bar views; the checks below show them
		// again for tabs 1 to 3, so Home (index 0) leaves them hidden.
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			tabhost.getTabWidget().getChildAt(i)
					.setBackgroundResource(android.R.color.transparent); // unselected
			if (im.getVisibility() == View.VISIBLE) {
				im.setVisibility(View.GONE);
				titulli.setVisibility(View.GONE);
				findme.setVisibility(View.GONE);
			}

		}
		if (tabhost.getCurrentTab() == 1) {
			im.setVisibility(View.VISIBLE);
			titulli.setVisibility(View.VISIBLE);
			findme.setVisibility(View.GONE);
			titulli.setText("Events");
		}
		if (tabhost.getCurrentTab() == 2) {
			im.setVisibility(View.VISIBLE);
			titulli.setVisibility(View.VISIBLE);
			findme.setVisibility(View.GONE);
			titulli.setText("Gallery");
		}
		// Example: switching to Location (3) shows the image and the title "Lokacioni" and makes
		// the directions button visible, and onTabChanged then gives it a listener.
		if (tabhost.getCurrentTab() == 3) {
			im.setVisibility(View.VISIBLE);
			titulli.setVisibility(View.VISIBLE);
			findme.setVisibility(View.VISIBLE);
			titulli.setText("Lokacioni");
		}
		// Marks the current tab with the selected background after the loop set every tab to
		// transparent.
		tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab())
				.setBackgroundResource(R.drawable.tabhoveriri); // selected
	}

	@Override
	public void onLocationChanged(Location l) {
		// Keeps the fix in l so the directions button uses the newest position.
		if (l != null) {
			this.l = l;
			locationA = new Location("Une");
			locationA.setLatitude(l.getLatitude());
			locationA.setLongitude(l.getLongitude());
			locationB = new Location("Destination");
			locationB.setLatitude(42.662504);
			locationB.setLongitude(21.156047);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	// Google Push Notifications
	// Connection detector class
	ConnectionDetector cd;

	// Alert dialog manager
	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// unregisterReceiver throws if onCreate skipped registering while offline; the catch lets
		// super.onDestroy still run, though GCMRegistrar.onDestroy is then skipped.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);

		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
