/*
 * Checks that AndroidTutorialNotifier posts its text updates through the given Handler and puts
 * each new line above the earlier ones.
 */
package com.bririro.tutorials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidTutorialNotifierTest {
	@Test
	public void notifyPutsEachLineOnTopThroughHandler() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		AndroidTutorialNotifier notifier = new AndroidTutorialNotifier(new Handler(Looper.getMainLooper()), view);
		notifier.notify("first");
		notifier.notify("second");
		// Updates are only posted, so the view stays empty until the main looper runs them.
		assertEquals("", view.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		// "second" was notified last and appears first, each line ending in a newline.
		assertEquals("second\nfirst\n", view.getText().toString());
	}
}
