/*
 * Lyrics-view callbacks for the views that PlayerActivity.startPlayback and onCompletion build.
 */
package com.caldadex.saiaarti.Activities;

import com.caldadex.saiaarti.player.LrcLine;
import com.caldadex.saiaarti.player.LrcViewSeekListener;

class LrcSeekListener implements LrcViewSeekListener {
	final PlayerActivity playerActivity;

	LrcSeekListener(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void onLrcSeek(int resumePosition, LrcLine line) {

		// Tapping a lyric line moves playback to that line's time and restarts the progress
		// updates.
		playerActivity.player.seekTo((int) line.time);
		playerActivity.startProgressUpdates();

	}

	@Override
	public void onLrcDownloaded(boolean isPreDownload) {

		// Lyrics that arrive during playback are moved to the player's current position.
		if (playerActivity.player != null && playerActivity.player.isPlaying()) {
			playerActivity.lrcView.seekLrc(playerActivity.player.getCurrentPosition());
		}
	}

}
