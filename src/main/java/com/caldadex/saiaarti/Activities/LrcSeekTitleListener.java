/*
 * Same callbacks as LrcSeekListener, but used only for the first lyrics view made in
 * PlayerActivity.onCreate; it also sets the window title when lyrics are downloaded.
 */
package com.caldadex.saiaarti.Activities;

import com.caldadex.saiaarti.player.LrcLine;
import com.caldadex.saiaarti.player.LrcViewSeekListener;

class LrcSeekTitleListener implements LrcViewSeekListener {
	final PlayerActivity playerActivity;

	LrcSeekTitleListener(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void onLrcSeek(int resumePosition, LrcLine line) {

		// Seeks the player to the chosen line's time and restarts the progress updates.
		playerActivity.player.seekTo((int) line.time);
		playerActivity.startProgressUpdates();

	}

	@Override
	public void onLrcDownloaded(boolean isPreDownload) {

		playerActivity.setTitle("Lrc Downloaded");

		if (playerActivity.player != null && playerActivity.player.isPlaying()) {
			playerActivity.lrcView.seekLrc(playerActivity.player.getCurrentPosition());
		}
	}

}
