/*
 * Supplies an options menu for rating, feedback mail, a Facebook page, sharing and exit, each
 * choice building and starting an intent. Rating and Facebook try an app-specific URI first and
 * fall back to a web address when no app handles it. Exit builds a custom dialog whose button
 * listeners read the exitDialog field back from this activity, so that field must be set before
 * either button can be clicked.
 */
package com.caldadex.saiaarti.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.caldadex.saiaarti.R;

public class OptionsActivity extends Activity {

	/**
	 * Package-private so both exit listeners can cancel it; null until the exit item is first
	 * chosen.
	 */
	AlertDialog exitDialog;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.option_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for ids not matched below, so the framework can go on handling those items.
		boolean choice = false;
		switch (item.getItemId()) {
		case R.id.rate_it:
			try {
				Intent market_intent = new Intent(Intent.ACTION_VIEW);
				// The market scheme needs a store app; without one, startActivity throws
				// ActivityNotFoundException and the catch opens the store's web page instead.
				market_intent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(market_intent);
			} catch (ActivityNotFoundException e) {
				// No app store installed, fall back to the store's web page
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
						"http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			choice = true;
			break;
		case R.id.feedback:
			Intent email_intent = new Intent(Intent.ACTION_SEND);
			email_intent.setType("plain/text");
			email_intent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getResources().getString(
							R.string.email_address) });
			email_intent.putExtra(Intent.EXTRA_SUBJECT, getResources()
					.getString(R.string.email_subject));
			email_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(
					R.string.message));
			// A chooser lets the user pick a mail client; recipient, subject and body all come
			// from string resources.
			startActivity(Intent.createChooser(email_intent, "Send mail..."));
			choice = true;
			break;
		case R.id.fb:
			try {
				String pageName = "123456789012345";
				String uri = "fb://page/" + pageName;
				Intent facebook_intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(uri));
				// Needs an app that handles the fb scheme; otherwise the catch opens the mobile
				// site for the same page id.
				startActivity(facebook_intent);
			} catch (ActivityNotFoundException e) {
				// Facebook app not installed, fall back to the mobile site
				String pageName = "123456789012345";
				String uri = "http://touch.facebook.com/pages/x/" + pageName;
				Intent facebook_intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(uri));
				startActivity(facebook_intent);
			}
			choice = true;
			break;
		case R.id.share:
			try {
				Intent share_intent = new Intent(Intent.ACTION_SEND);
				share_intent.setType("text/plain");
				String shareBody = "Aarti Android App";
				share_intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
				share_intent
						.putExtra(
								Intent.EXTRA_TEXT,
								"\nI am using Aarti Application.\nLet me recommend you this application\n\n"
										+ " http://play.google.com/store/apps/details?id="
										+ getPackageName() + " \n\n");
				// Any exception while sharing is caught here, and choice is still set to true
				// after it.
				startActivity(Intent.createChooser(share_intent, "choose one"));
			} catch (Exception e) {
			}
			choice = true;
			break;
		case R.id.exit:
			View popupLayout = getLayoutInflater().inflate(
					R.layout.exit_popup, null);
			Button btnYes = (Button) popupLayout.findViewById(R.id.btnYes);
			Button btnNo = (Button) popupLayout.findViewById(R.id.btnNo);
			
			// Each listener keeps this activity and reads exitDialog only when clicked, after it
			// has been assigned below.
			btnYes.setOnClickListener(new ExitConfirmListener(OptionsActivity.this));
			btnNo.setOnClickListener(new ExitCancelListener(OptionsActivity.this));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(OptionsActivity.this);
			builder.setCancelable(true);
			builder.setView(popupLayout);
			exitDialog = builder.create();
			
			// Set on the window attributes before show so the popup animation style applies when
			// the dialog appears.
			exitDialog.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
			exitDialog.show();
			choice = true;
			break;
		default:
			break;
		}
		// True only for the five handled items.
		return choice;
	}
}
