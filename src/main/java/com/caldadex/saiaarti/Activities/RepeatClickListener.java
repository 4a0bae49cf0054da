/*
 * Toggles PlayerActivity.repeating from the repeat button, with a toast and a matching button
 * image.
 */
package com.caldadex.saiaarti.Activities;

import android.view.View;
import android.widget.Toast;

import com.caldadex.saiaarti.R;

class RepeatClickListener implements View.OnClickListener {
	final PlayerActivity playerActivity;

	RepeatClickListener(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is read only in onCompletion, so a change takes effect when the current track
		// ends.
		if (playerActivity.repeating) {
			playerActivity.repeating = false;
			Toast.makeText(playerActivity.getApplicationContext(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
			playerActivity.repeatButton.setBackgroundResource(R.drawable.btn_repeat);
		} else {
			playerActivity.repeating = true;
			Toast.makeText(playerActivity.getApplicationContext(), "Repeat is ON", Toast.LENGTH_SHORT).show();
			playerActivity.repeatButton.setBackgroundResource(R.drawable.btn_repeat_focused);
		}
	}
}
