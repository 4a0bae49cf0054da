/*
 * Shows the usage instructions the first time the player opens. onCreate clears the first-run flag
 * at once, so later PlayerActivity launches skip this screen and its onPause may post the
 * notification. It then lays out two panes by orientation and starts a Timer running
 * FirstTimeTimerTask at that task's period.
 */
package com.caldadex.saiaarti.Activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.caldadex.saiaarti.R;
import com.caldadex.saiaarti.options.AppPreferences;
import com.caldadex.saiaarti.options.OptionsActivity;

import java.util.Timer;

public class PlayerFirstTimeActivity extends OptionsActivity {

	private LinearLayout mainLayout;
	private LinearLayout layoutOne;
	LinearLayout layoutTwo;
	long timeoutMs = 15000;
	int counter = 0;

	/**
	 * Left empty so the back key cannot close the instructions.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(
			android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Both orientations give each pane half the weight; only the direction of mainLayout
		// changes.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mainLayout.setOrientation(LinearLayout.HORIZONTAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.player_first_time);

		// Cleared before anything else so the instructions appear only once, even if this screen
		// is left early.
		new AppPreferences(getApplicationContext()).setFirstRun(false);

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		layoutOne = (LinearLayout) findViewById(R.id.layout_one);
		layoutTwo = (LinearLayout) findViewById(R.id.layout_two);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape
			mainLayout.setOrientation(LinearLayout.HORIZONTAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));

		} else {
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
		}

		// The task receives the timer itself and runs first after one period, then once every
		// period.
		final Timer timer = new Timer();
		timer.scheduleAtFixedRate(new FirstTimeTimerTask(this, timer), FirstTimeTimerTask.periodMs,
				FirstTimeTimerTask.periodMs);

	}

}
