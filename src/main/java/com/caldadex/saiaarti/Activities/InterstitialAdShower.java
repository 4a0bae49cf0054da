/*
 * Shows the interstitial if one has loaded; otherwise clears the field so a later
 * InterstitialAdLoader run builds a new one.
 */
package com.caldadex.saiaarti.Activities;

class InterstitialAdShower implements Runnable {
	final CoverFlowActivity coverFlowActivity;

	InterstitialAdShower(CoverFlowActivity activity) {
		coverFlowActivity = activity;
	}

	@Override
	public void run() {
		if (coverFlowActivity.interstitialAd != null && coverFlowActivity.interstitialAd.isLoaded()) {
			coverFlowActivity.interstitialAd.show();
		} else {
			coverFlowActivity.interstitialAd = null;
		}
	}
}
