/*
 * Keeps one process-wide settings object that writes the login account, the chosen audio codec and
 * the first-launch flag into the private "linphone" SharedPreferences file. setContext must run
 * before any setter, because prefs stays null until then; SetupActivity calls it in onCreate.
 * Every setter uses apply, so each write is queued rather than committed before returning.
 */
package com.bririro;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririro.setup.LoadLoginFormActivity;

/**
 * The app's settings, kept in its SharedPreferences so that they last across starts.
 */
public class LinphonePreferences {
	private static LinphonePreferences instance;
	private SharedPreferences prefs;

	/**
	 * The object is created on the first call, and synchronized makes concurrent first calls share
	 * one object.
	 */
	public static synchronized LinphonePreferences instance() {
		if (instance == null) {
			instance = new LinphonePreferences();
		}
		return instance;
	}

	public void setContext(Context context) {
		prefs = context.getSharedPreferences("linphone", Context.MODE_PRIVATE);
	}

	public void firstLaunchSuccessful() {
		prefs.edit().putBoolean(LoadLoginFormActivity.PREF_FIRST_LAUNCH, false).apply();
	}

	public void setAudioCodec(String codec) {
		prefs.edit().putString("audio_codec", codec).apply();
	}

	public void saveAccount(String username, String password, String token, String domain) {
		prefs.edit().putString("username", username).putString("password", password)
				.putString("token", token).putString("domain", domain).apply();
	}
}
