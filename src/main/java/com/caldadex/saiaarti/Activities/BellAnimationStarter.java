/*
 * Starts the bell's frame animation when run; PlayPauseClickListener posts it to the bell button
 * when playback resumes with the bell on.
 */
package com.caldadex.saiaarti.Activities;

import android.graphics.drawable.AnimationDrawable;

class BellAnimationStarter implements Runnable {
	final PlayPauseClickListener clickHandler;
	private final AnimationDrawable drawable;

	BellAnimationStarter(PlayPauseClickListener listener, AnimationDrawable animation) {
		clickHandler = listener;
		drawable = animation;
	}

	@Override
	public void run() {
		drawable.start();
	}
}
