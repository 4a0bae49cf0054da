/*
 * Forwards taps on the bell button to PlayerActivity.toggleBell, which switches the bell sound and
 * its animation.
 */
package com.caldadex.saiaarti.Activities;

import android.view.View;

class BellClickListener implements View.OnClickListener {
	final PlayerActivity playerActivity;

	BellClickListener(PlayerActivity activity) {
		playerActivity = activity;
	}

	@Override
	public void onClick(View v) {
		playerActivity.toggleBell();
	}
}
