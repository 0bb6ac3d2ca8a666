package com.ixrilio.duplex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the intent in the app's GCM service, as the device does with what GCM hands it. */
	private static void deliver(Intent intent) {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	@Test
	public void registersWithGcmAndOnServerFromFreshStart() throws Exception {
		launch();
		// On a fresh start no id is held, so the launch starts the GCM service to obtain one.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		// Running that intent yields the id. onRegistered then posts it together with First's name
		// and email.
		deliver(registration);

		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertEquals(1, server.getRegistrations().size());
		Map<String, String> record = server.getRegistrations().get(0);
		assertEquals(regId, record.get("regId"));
		// These are the values First holds at launch.
		assertEquals("guest", record.get("name"));
		assertEquals("1234", record.get("email"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void registersHeldIdOnceSkipsOfflineAndLogsPushedMessages() throws Exception {
		// A held id skips GCM and goes straight to the server.
		GCMRegistrar.setRegistrationId(app, "held-id");
		launch();
		finishTasks();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(1, server.getRegistrations().size());
		assertEquals("held-id", server.getRegistrations().get(0).get("regId"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// Once the device is marked registered on the server, a second launch posts nothing.
		launch();
		finishTasks();
		assertEquals(1, server.getRegistrations().size());

		deliver(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("message", "Doors open at 8"));
		settle();
		// The pushed text reaches the log under the empty tag.
		assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> "Doors open at 8".equals(log.msg)));

		// With an empty id and no network, nothing is started and nothing is posted.
		GCMRegistrar.setRegistrationId(app, "");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch();
		finishTasks();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(1, server.getRegistrations().size());
	}
}
