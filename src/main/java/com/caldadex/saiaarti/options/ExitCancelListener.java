/*
 * Closes the exit dialog without leaving, using the dialog held in the activity's field at click
 * time.
 */
package com.caldadex.saiaarti.options;

import android.view.View;

class ExitCancelListener implements View.OnClickListener{
	
	private final OptionsActivity activity;
	ExitCancelListener(OptionsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.exitDialog.cancel();
	}

}
