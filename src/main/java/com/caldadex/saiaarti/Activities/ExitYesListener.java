/*
 * Yes button of the exit dialog: closes it, tries to show the preloaded interstitial ad, then
 * finishes CoverFlowActivity.
 */
package com.caldadex.saiaarti.Activities;

import android.view.View;

class ExitYesListener implements View.OnClickListener {
	final CoverFlowActivity coverFlowActivity;

	ExitYesListener(CoverFlowActivity activity) {
		coverFlowActivity = activity;
	}

	@Override
	public void onClick(View v) {
		coverFlowActivity.exitDialog.cancel();
		coverFlowActivity.showInterstitialAd();
		coverFlowActivity.finish();
	}
}
