/*
 * Drives the setup flow: SetupActivity is built, the login activity is built from the intent it
 * started, and page-finished events are fed straight to the WebView client to check progress,
 * saving the account and cancelling. assertEnded requires both activities to finish and setup to
 * carry the given result code.
 */
package com.bririro.setup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.bririro.R;
import com.bririro.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
	/**
	 * A login-host URL carrying mac; the invalid variants below are built on it.
	 */
	private static final String LOGIN = "http://localhost:8080/done?mac=1";
	private SetupActivity setup;
	private LoadLoginFormActivity login;
	private WebView web;

	@Before
	public void start() {
		setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// Built from the intent setup started, so the login screen runs as setup launched it.
		login = Robolectric.buildActivity(LoadLoginFormActivity.class,
				shadowOf(setup).getNextStartedActivity()).setup().get();
		web = login.findViewById(R.id.webview_login);
	}

	private void pageFinished(String url) {
		// The client is called directly, since Robolectric's WebView loads no pages itself.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, and the file name matches LinphonePreferences.
		return setup.getSharedPreferences("linphone", 0);
	}

	private void assertEnded(int result) {
		assertTrue(setup.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals(result, shadowOf(setup).getResultCode());
	}

	@Test
	public void startLoadsLoginPageWithProgressUntilHttpPageFinished() {
		// The expected URL comes from the same getMACAddress call, so it matches whatever address
		// the test host reports.
		assertEquals(login.getString(R.string.login_screen_url) + "?mac=" + Utils.getMACAddress("wlan0"),
				shadowOf(web).getLastLoadedUrl());
		View progress = login.findViewById(R.id.progressBar1);
		// about:blank is not an http page, so the progress bar stays up.
		pageFinished("about:blank");
		assertEquals(View.VISIBLE, progress.getVisibility());
		pageFinished(shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, progress.getVisibility());
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginSavesAccountOnlyOnLoginHostWithAllKeys() {
		// All keys are present but the host differs, so nothing may be saved.
		pageFinished("http://example.org/done?mac=1&sep_num=7&token=t&sep_pw=p&codec=opus");
		for (String key : new String[] {"sep_num", "token", "sep_pw", "codec"}) {
			// Each pass turns one key into "x", so every URL lacks exactly one key; none of them
			// may save.
			pageFinished((LOGIN + "&sep_num=7&token=t&sep_pw=p&codec=opus").replace(key, "x"));
		}
		assertTrue(prefs().getAll().isEmpty());
		assertFalse(login.isFinishing());

		// Keys appear in another order with mac last, so they must be matched by name; the domain
		// is the bare host "localhost" and the codec "opus" is stored as "OPUS".
		pageFinished("http://localhost:8080/done?sep_num=7&token=t&sep_pw=p&codec=opus&mac=1");
		SharedPreferences prefs = prefs();
		assertEquals("7", prefs.getString("username", null));
		assertEquals("p", prefs.getString("password", null));
		assertEquals("t", prefs.getString("token", null));
		assertEquals("localhost", prefs.getString("domain", null));
		assertEquals("OPUS", prefs.getString("audio_codec", null));
		// The default is true, so reading false proves the flag was written.
		assertFalse(prefs.getBoolean(LoadLoginFormActivity.PREF_FIRST_LAUNCH, true));
		assertEnded(Activity.RESULT_OK);
	}

	@Test
	public void pageWithoutMacCancelsSetup() {
		// A login-host page without mac cancels setup and saves nothing.
		pageFinished("http://localhost:8080/login?back=1");
		assertEnded(Activity.RESULT_CANCELED);
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void crossAndBackEndSetup() {
		for (int id : new int[] {R.id.crossbtn, R.id.crossbtn_layout}) {
			// Rebuilt for each button, because the previous click finished both activities.
			start();
			login.findViewById(id).performClick();
			assertEnded(Activity.RESULT_CANCELED);
		}
		start();
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEnded(Activity.RESULT_CANCELED);
	}

	@Test
	public void consoleIsLoggedOnlyAfterHttpPageFinished() {
		ConsoleMessage message = new ConsoleMessage("hello", "page", 1, ConsoleMessage.MessageLevel.LOG);
		// Sent before any http page finished, so it must not be logged.
		shadowOf(web).getWebChromeClient().onConsoleMessage(message);
		pageFinished(LOGIN);
		assertFalse(ShadowLog.getLogsForTag("Linphone").stream().anyMatch(l -> l.msg.equals("hello")));
		// After LOGIN finished, the same message is logged under the "Linphone" tag.
		shadowOf(web).getWebChromeClient().onConsoleMessage(message);
		assertTrue(ShadowLog.getLogsForTag("Linphone").stream().anyMatch(l -> l.msg.equals("hello")));
	}
}
