/*
 * Checks the push path under Robolectric: a RECEIVE broadcast in the app's category must start
 * GCMService, and running that service must log each extra as its key and value.
 */
package com.bririro.gcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.gcm.GCMService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GCMReceiverTest {
	@Test
	public void pushStartsServiceThatLogsExtras() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.bririro")
				.putExtra("call", "42"));
		// Broadcasts are delivered on the main looper, so it is idled before the started service
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMService.class.getName(), started.getComponent().getClassName());
		// Robolectric records started services without running them, so the recorded intent is
		// handed to the service here.
		Robolectric.buildIntentService(GCMService.class, started).handleIntent();
		// Log.d joins key and value with a space, so the extra "call"="42" logs as "call 42".
		assertTrue(ShadowLog.getLogsForTag("Linphone").stream().anyMatch(l -> l.msg.equals("call 42")));
	}
}
