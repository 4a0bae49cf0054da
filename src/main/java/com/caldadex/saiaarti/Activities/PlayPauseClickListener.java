/*
 * Play/pause button handler for PlayerActivity. While the player runs, it pauses audio, hides and
 * stops the lyrics, and stops the bell. Otherwise it restarts playback if the track had finished,
 * or resumes it, and restarts the bell if bellPlaying is still set.
 */
package com.caldadex.saiaarti.Activities;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;

import com.caldadex.saiaarti.R;

class PlayPauseClickListener implements View.OnClickListener {
	final PlayerActivity playerActivity;

	PlayPauseClickListener(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void onClick(View v) {

		// check for already playing
		if (playerActivity.player != null && playerActivity.player.isPlaying()) {
			playerActivity.lrcView.setVisibility(View.GONE);
			playerActivity.player.pause();
			playerActivity.lrcView.stopLrc();
			playerActivity.playButton.setBackgroundResource(R.drawable.btn_play);
			// The bell player is released but bellPlaying stays true, so the resume branch below
			// creates a new bell player.
			if (playerActivity.bellPlaying && playerActivity.bellPlayer != null) {
				playerActivity.bellPlayer.release();
				playerActivity.bellButton.setBackgroundResource(R.drawable.bell5);
			}
		} else {
			// After onCompletion has set finished, startPlayback rebuilds the lyrics view and
			// plays from the start.
			if (playerActivity.finished) {
				playerActivity.startPlayback();
				playerActivity.finished = false;
			} else if (playerActivity.player != null) {
				playerActivity.lrcView.setVisibility(View.VISIBLE);
				playerActivity.player.start();
				// Resyncs the lyrics to the point where the paused player resumes.
				playerActivity.lrcView.seekLrc(playerActivity.player.getCurrentPosition());

				playerActivity.playButton.setBackgroundResource(R.drawable.btn_pause);
			}
			if (playerActivity.bellPlaying && playerActivity.bellPlayer != null) {
				playerActivity.bellButton.setBackgroundResource(R.drawable.bell_anim);
				// you get an AnimationDrawable
				AnimationDrawable bellAnimation = (AnimationDrawable) playerActivity.bellButton.getBackground();

				// Start the animation (looped playback by default).
				playerActivity.bellButton.post(new BellAnimationStarter(this, bellAnimation));
				playerActivity.bellPlayer = MediaPlayer.create(playerActivity, R.raw.temple_bell_fast);
				playerActivity.bellPlayer.start();
				playerActivity.bellPlayer.setOnCompletionListener(playerActivity.bellCompletionListener);
			}

		}
	}
}
