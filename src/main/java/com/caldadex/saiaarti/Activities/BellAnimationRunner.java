/*
 * Runnable that starts the bell's frame animation when run; PlayerActivity.toggleBell posts it to
 * the bell button rather than starting it inline.
 */
package com.caldadex.saiaarti.Activities;

import android.graphics.drawable.AnimationDrawable;

class BellAnimationRunner implements Runnable {
	final PlayerActivity playerActivity;
	private final AnimationDrawable drawable;

	BellAnimationRunner(PlayerActivity activity, AnimationDrawable animation) {
		playerActivity = activity;
		drawable = animation;
	}

	@Override
	public void run() {
		drawable.start();
	}
}
