/*
 * No button of the exit dialog: cancels CoverFlowActivity.exitDialog and leaves the activity
 * running.
 */
package com.caldadex.saiaarti.Activities;

import android.view.View;

class ExitNoListener implements View.OnClickListener {
	final CoverFlowActivity coverFlowActivity;

	ExitNoListener(CoverFlowActivity activity) {
		coverFlowActivity = activity;
	}

	@Override
	public void onClick(View v) {
		coverFlowActivity.exitDialog.cancel();
	}
}
