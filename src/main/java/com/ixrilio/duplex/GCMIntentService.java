package com.ixrilio.duplex;

import static com.ixrilio.duplex.CommonUtilities.SENDER_ID;
import static com.ixrilio.duplex.CommonUtilities.displayMessage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives GCM's results: registers the new id on the app's server and broadcasts pushed
 * messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The sender id is handed to the base service once, at construction.
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// Sends whatever First.name and First.email hold at the moment GCM answers.
		ServerUtilities.register(context, First.name, First.email, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// Nothing is removed from the app's server here.
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Only the "message" extra is passed on; a push without it passes null.
		displayMessage(context, intent.getExtras().getString("message"));
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}
}
