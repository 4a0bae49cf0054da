/*
 * Keeps the chosen language and a first-run flag in a private preferences file named "Aarti",
 * writing each change synchronously through one editor.
 */
package com.caldadex.saiaarti.options;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public AppPreferences(Context context) {
		prefs = context.getSharedPreferences("Aarti", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public void setLanguage(int language) {
		editor.putInt("language", language);
		editor.commit();
	}

	public void setFirstRun(boolean isFirstRun) {
		editor.putBoolean("isFirstRun", isFirstRun);
		editor.commit();
	}

	public boolean isFirstRun() {
		// Defaults to true until setFirstRun stores a value, so a fresh install reads as a first
		// run.
		return prefs.getBoolean("isFirstRun", true);
	}

	public int getLanguage() {
		return prefs.getInt("language", 0);
	}
}
