/*
 * Checks AppPreferences' defaults, language 0 and first run true, and that the values it sets
 * persist for a new instance on the same context.
 */
package com.caldadex.saiaarti.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

	@Test
	public void keepsLanguageAndFirstRunInTheAartiPreferences() {
		Context context = RuntimeEnvironment.getApplication();
		AppPreferences settings = new AppPreferences(context);
		assertEquals(0, settings.getLanguage());
		assertTrue(settings.isFirstRun());
		settings.setLanguage(1);
		settings.setFirstRun(false);
		// The language is stored as an int under "language" in the private "Aarti" preferences
		// file, so it can be read without AppPreferences.
		assertEquals(1, context.getSharedPreferences("Aarti", Context.MODE_PRIVATE).getInt("language", 0));
		AppPreferences reopened = new AppPreferences(context);
		assertEquals(1, reopened.getLanguage());
		assertFalse(reopened.isFirstRun());
	}
}
