/*
 * Confirms exit: closes the dialog, then starts the cover-flow activity with the EXIT extra set to
 * true.
 */
package com.caldadex.saiaarti.options;

import android.content.Intent;
import android.view.View;

import com.caldadex.saiaarti.Activities.CoverFlowActivity;

class ExitConfirmListener implements View.OnClickListener{

	private final OptionsActivity activity;
	ExitConfirmListener(OptionsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.exitDialog.cancel();
		Intent intent = new Intent(activity, CoverFlowActivity.class);
		// CLEAR_TOP closes activities above a running cover-flow instance so the extra reaches
		// that instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT",true);
		activity.startActivity(intent);
	}
}
