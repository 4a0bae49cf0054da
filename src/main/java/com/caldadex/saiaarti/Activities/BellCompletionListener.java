/*
 * Loops the bell sound: each time a bell clip completes, it restarts PlayerActivity.bellPlayer,
 * but only while bellPlaying is still set.
 */
package com.caldadex.saiaarti.Activities;

import android.media.MediaPlayer;

class BellCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final PlayerActivity playerActivity;

	BellCompletionListener(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (playerActivity.bellPlaying) {
			playerActivity.bellPlayer.start();
		}
	}

}
