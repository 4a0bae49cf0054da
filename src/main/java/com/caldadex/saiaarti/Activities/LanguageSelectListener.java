/*
 * Applies a choice from the language popup: it stores the chosen language in PlayerActivity's
 * settings and languageIndex, shows a toast, and reloads the lyrics view from the matching cached
 * file.
 */
package com.caldadex.saiaarti.Activities;

import android.widget.Toast;

import com.caldadex.saiaarti.popup.ActionPopup;
import com.caldadex.saiaarti.popup.OnActionItemClickListener;

class LanguageSelectListener implements OnActionItemClickListener {
	final PlayerActivity playerActivity;

	LanguageSelectListener(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void onActionItemClick(ActionPopup source, int pos, int actionId) {

		// action 1 is Hindi (language 0), any other is English (language 1)
		if (actionId == playerActivity.hindiLang + 1) {
			// Picking the language already in use does nothing, so the lyrics are not reloaded.
			if (playerActivity.languageIndex != playerActivity.hindiLang) {
				Toast.makeText(playerActivity.getApplicationContext(), "Hindi Selected", Toast.LENGTH_SHORT).show();
				playerActivity.settings.setLanguage(playerActivity.hindiLang);
				playerActivity.languageIndex = playerActivity.hindiLang;
				playerActivity.lrcView.loadLrc(playerActivity.hindiLrcFile);
			}
		} else {
			if (playerActivity.languageIndex != playerActivity.englishLang) {
				Toast.makeText(playerActivity.getApplicationContext(), "English Selected.", Toast.LENGTH_SHORT).show();
				playerActivity.settings.setLanguage(playerActivity.englishLang);
				playerActivity.languageIndex = playerActivity.englishLang;
				playerActivity.lrcView.loadLrc(playerActivity.englishLrcFile);
			}
		}

	}

}
