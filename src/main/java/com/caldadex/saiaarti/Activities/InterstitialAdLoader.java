/*
 * Creates the interstitial ad held in CoverFlowActivity.interstitialAd and starts loading it, run
 * on the UI thread from loadInterstitialAd.
 */
package com.caldadex.saiaarti.Activities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdLoader implements Runnable {
	final CoverFlowActivity coverFlowActivity;

	InterstitialAdLoader(CoverFlowActivity activity) {
		coverFlowActivity = activity;
	}

	@Override
	public void run() {
		// The null check stops a second run from replacing an ad that already exists.
		if (coverFlowActivity.interstitialAd == null) {
			coverFlowActivity.interstitialAd = new InterstitialAd(coverFlowActivity);
			coverFlowActivity.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			coverFlowActivity.interstitialAd.loadAd(adRequest);
		}
	}
}
