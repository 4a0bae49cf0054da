/*
 * Runs on a java.util.Timer thread: each run bumps the activity's shared counter and decides
 * timeout there, then hands all view work to the main thread.
 */
package com.caldadex.saiaarti.Activities;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs every 500 ms on the timer's thread: blinks the instructions pane on the main thread and,
 * once the periods counted reach the activity's timeout, cancels the timer and closes the screen.
 */
class FirstTimeTimerTask extends TimerTask {
	static final long periodMs = 500;
	final PlayerFirstTimeActivity activity;
	private final Timer timer;

	FirstTimeTimerTask(PlayerFirstTimeActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		// The count is copied into a final local so the posted runnable sees this run's value, not
		// a later one.
		final int count = ++activity.counter;
		// Example: a timeout of 3000 ms is reached on the sixth run, since 6 × 500 = 3000.
		final boolean timedOut = count * periodMs >= activity.timeoutMs;
		if (timedOut) {
			timer.cancel();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Even counts show the pane and odd counts hide it, so it toggles every period.
				activity.layoutTwo.setVisibility(count % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
				if (timedOut) {
					activity.finish();
				}
			}
		});
	}
}
