/*
 * Progress tick for PlayerActivity: reads duration and position in milliseconds, shows both as
 * text, sets the seek bar to the played percentage, and re-posts itself after 100 ms.
 */
package com.caldadex.saiaarti.Activities;

class ProgressUpdater implements Runnable {
	final PlayerActivity playerActivity;

	ProgressUpdater(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void run() {

		long totalDuration = playerActivity.player.getDuration();
		long currentDuration = playerActivity.player.getCurrentPosition();

		/** Displaying Total Duration time */
		playerActivity.totalTimeLabel.setText("" + playerActivity.timeFormatter.formatTime(totalDuration));

		/** Displaying time completed playing */
		playerActivity.currentTimeLabel.setText("" + playerActivity.timeFormatter.formatTime(currentDuration));

		int progress = playerActivity.timeFormatter.getProgressPercent(currentDuration, totalDuration);
		playerActivity.progressBar.setProgress(progress);

		// Self-posting keeps the loop going until removeCallbacks on the handler stops it.
		playerActivity.handler.postDelayed(this, 100);
	}
}
