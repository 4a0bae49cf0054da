/*
 * Home screen that shows a portrait-only banner ad, preloads an interstitial ad, and opens
 * PlayerActivity or a page link from buttons. Back press does not exit directly; it shows a
 * confirm dialog whose Yes and No listeners read exitDialog, and Yes calls showInterstitialAd
 * before finishing. Ad loading and showing go through runOnUiThread with helper Runnables that
 * share the interstitialAd field.
 */
package com.caldadex.saiaarti.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.caldadex.saiaarti.R;
import com.caldadex.saiaarti.options.OptionsActivity;

public class CoverFlowActivity extends OptionsActivity {

	private AdView adView;
	private int groupId = 2;
	private Intent playerIntent;

	/**
	 * Builds a new dialog on each back press and keeps it in exitDialog so the listeners can
	 * cancel it.
	 */
	@Override
	public void onBackPressed() {
		View popUpView = getLayoutInflater().inflate(R.layout.exit_popup, null);

		Button yesButton = (Button) popUpView.findViewById(R.id.btnYes);
		Button noButton = (Button) popUpView.findViewById(R.id.btnNo);

		yesButton.setOnClickListener(new ExitYesListener(this));

		noButton.setOnClickListener(new ExitNoListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(popUpView);
		exitDialog = builder.create();
		// The window exists once create() has run, so the animation style can be set before
		// show().
		exitDialog.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
		exitDialog.show();
	}

	@Override
	public void onConfigurationChanged(
			android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adView.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			adView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		// Receiving the Boolean data
		boolean exitValue = i.getBooleanExtra("EXIT", false);
		// finish() only marks the activity to close; the rest of onCreate still runs.
		if (exitValue) {
			finish();
		}

		setContentView(R.layout.main);

		adView = (AdView) findViewById(R.id.adView);
		// In landscape the banner is hidden and no ad request is made.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape
			adView.setVisibility(View.GONE);
		} else {
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		loadInterstitialAd();

	}

	public void onFbClicked(View v) {

		try {
			// If no installed app handles this link, startActivity throws
			// ActivityNotFoundException and the web address below is opened instead.
			String facebookUrl = "fb://page/100000000000000";
			Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(facebookUrl));
			startActivity(facebookIntent);
		} catch (ActivityNotFoundException e) {
			String facebookUrl = "http://touch.facebook.com/pages/x/100000000000000";
			Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(facebookUrl));
			startActivity(facebookIntent);
		}

	}

	AlertDialog exitDialog;

	public void onLink2Clicked(View v) {
		// THIS WILL TAKE THE USER TO SAIAARTI

		int id = groupId + 1;
		// With groupId 2, id is 3 and the index is 3 * 10 + 2 = 32, the value PlayerActivity
		// treats as idLarge.
		int playerIndex = id * 10 + 2;
		playerIntent = new Intent(CoverFlowActivity.this, PlayerActivity.class);
		playerIntent.putExtra("ID", playerIndex);
		startActivity(playerIntent);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	/**
	 * Stays null until InterstitialAdLoader builds it; InterstitialAdShower sets it back to null
	 * when no ad is ready.
	 */
	InterstitialAd interstitialAd = null;

	private void loadInterstitialAd() {
		CoverFlowActivity.this.runOnUiThread(new InterstitialAdLoader(this));
	}

	final void showInterstitialAd() {
		CoverFlowActivity.this.runOnUiThread(new InterstitialAdShower(this));
	}
}
