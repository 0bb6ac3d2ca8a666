package com.ixrilio.duplex;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
 
	 // give your server registration url here
    static final String SERVER_URL = "http://203.0.113.10/~pushuser/push/a/register.php"; 
 
    // Google project id
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; // Place here your Google project id
 
    /**
     * Tag used on log messages.
     */
    static final String TAG = "AndroidHive GCM";
 
    /**
     * Receivers must register with this same action string or they will not get displayMessage
     * broadcasts.
     */
    static final String DISPLAY_MESSAGE_ACTION ="com.androidhive.pushnotifications.DISPLAY_MESSAGE"; 	
 
    /**
     * Key under which displayMessage stores the text; readers look it up by the same key.
     */
    static final String EXTRA_MESSAGE = "message";
 
    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by
     * the UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
	static void displayMessage(Context context, String message) { 
		// The broadcast is implicit, so any receiver filtering on DISPLAY_MESSAGE_ACTION can get
		// it.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message); 
		context.sendBroadcast(intent); 
	} 
}
