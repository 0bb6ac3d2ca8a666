package com.ixrilio.duplex;

import static com.ixrilio.duplex.CommonUtilities.SERVER_URL;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

/**
 * One-off HTTP calls that tie this device's GCM id to the app's server.
 */
public final class ServerUtilities {

	/**
	 * Registers this device's GCM id with the app's server, and marks it registered there when
	 * the server answers 200.
	 */
	static void register(final Context context, String name, String email,
			final String regId) {
		Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
		try {
			// A null name or email makes encode throw. The catch logs that, and the device stays
			// unmarked.
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&name="
					+ URLEncoder.encode(name, "UTF-8") + "&email="
					+ URLEncoder.encode(email, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			conn.disconnect();
			// Only 200 counts. Any other status, including other 2xx codes, is logged and nothing
			// is marked, so the device is not registered on the server.
			if (status == HttpURLConnection.HTTP_OK) {
				GCMRegistrar.setRegisteredOnServer(context, true);
			} else {
				Log.e(CommonUtilities.TAG, "Post failed with error code " + status);
			}
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "Failed to register on server: " + e);
		}
	}
}
