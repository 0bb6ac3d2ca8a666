package com.ixrilio.duplex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.util.Log;

/**
 * Downloads a URL with GET and parses the body as a JSON object.
 */
public class JSONfunctions {

	/**
	 * Gives null when the request or the parse fails; the callers check for it.
	 */
	public static JSONObject getJSONfromURL(String url) {
		try {
			// An HTTP error status makes getInputStream throw, so those answers also end in null.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line ends; putting back "\n" keeps the lines apart.
				sb.append(line).append("\n");
			}
			reader.close();
			// Only an object at the top level parses. An array or an HTML page throws here and
			// gives null.
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			Log.e("log_tag", "Error loading " + url + ": " + e.toString());
			return null;
		}
	}
}
