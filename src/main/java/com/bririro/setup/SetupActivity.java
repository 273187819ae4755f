/*
 * Opens the login screen as soon as it is created and keeps a static reference to itself, so that
 * screen can save the account through it and end setup with OK or CANCELED.
 */
package com.bririro.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bririro.LinphonePreferences;

/**
 * The start of the app: opens the login screen and ends with its result.
 */
public class SetupActivity extends Activity {
	private static SetupActivity instance;

	public static SetupActivity instance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the login screen starts, so instance() reaches this activity from then on;
		// nothing here clears it.
		instance = this;
		// Preferences are bound to the application context before anything can write to them.
		LinphonePreferences.instance().setContext(getApplicationContext());
		startActivity(new Intent(this, LoadLoginFormActivity.class));
	}

	public void bririRoLogin(String username, String password, String token, String domain) {
		LinphonePreferences.instance().saveAccount(username, password, token, domain);
	}

	public void success() {
		setResult(RESULT_OK);
		finish();
	}

	public void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
