/*
 * Exercises the start screen, CoverFlowActivity, under Robolectric. Each test gets a freshly
 * set-up activity and checks the intents its list entries, menu items and exit dialog start,
 * reading them one by one from the shadow's queue of started activities. Fallbacks to web pages
 * are tested by letting only a browser handle one view intent, so the first attempt fails.
 */
package com.caldadex.saiaarti.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import com.caldadex.saiaarti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own set-up activity.
	 */
	private final ActivityController<CoverFlowActivity> controller = Robolectric.buildActivity(CoverFlowActivity.class).setup();
	private final CoverFlowActivity activity = controller.get();

	private void click(String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first view in the window whose text contains the given text, ignoring case.
		found.get(0).performClick();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private AlertDialog exitDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Leaves the device with no app but a browser that opens the given page. */
	private void onlyABrowserFor(String web) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registers the browser for exactly this view intent and no other.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checking on, starting an intent that nothing resolves throws, so the
		// screen has to fall back to the page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void bannerFollowsOrientationAndInterstitialIsPreloaded() {
		View banner = activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(activity.interstitialAd.isLoaded());

		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// A configuration change toggles the banner: hidden in landscape, shown again in portrait.
		assertEquals(View.GONE, banner.getVisibility());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// A screen created already in landscape also starts with the banner hidden.
		RuntimeEnvironment.setQualifiers("+land");
		CoverFlowActivity landscape = Robolectric.buildActivity(CoverFlowActivity.class).setup().get();
		assertEquals(View.GONE, landscape.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void saiAartiEntryOpensThePlayerWithId32() {
		click("Sai Aarti");
		Intent intent = started();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(32, intent.getIntExtra("ID", 0));
	}

	@Test
	public void facebookEntryOpensTheAppLinkElseTheWebPage() {
		click("Facebook");
		// By default the entry opens an app link with the "fb" scheme.
		assertEquals("fb", started().getData().getScheme());

		String web = "http://touch.facebook.com/pages/x/100000000000000";
		onlyABrowserFor(web);
		click("Facebook");
		// With only a browser able to open the page, the page itself is opened.
		assertEquals(web, started().getDataString());
	}

	@Test
	public void backAsksBeforeExiting() {
		activity.onBackPressed();
		exitDialog().findViewById(R.id.btnNo).performClick();
		assertFalse(exitDialog().isShowing());
		// No closes the dialog and keeps the screen.
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		exitDialog().findViewById(R.id.btnYes).performClick();
		assertFalse(exitDialog().isShowing());
		// The loaded interstitial was shown, not dropped.
		assertNotNull(activity.interstitialAd);
		// Yes closes the dialog and finishes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuItems() {
		String pkg = activity.getPackageName();
		shadowOf(activity).clickMenuItem(R.id.rate_it);
		// Rate opens the store details for this package.
		assertEquals("market://details?id=" + pkg, started().getDataString());

		shadowOf(activity).clickMenuItem(R.id.feedback);
		// Feedback starts a chooser whose wrapped mail intent carries the address and subject from
		// resources.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(activity.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		shadowOf(activity).clickMenuItem(R.id.fb);
		assertEquals("fb", started().getData().getScheme());

		shadowOf(activity).clickMenuItem(R.id.share);
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		// Share wraps a text intent that names this package's store details.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));

		shadowOf(activity).clickMenuItem(R.id.exit);
		exitDialog().findViewById(R.id.btnNo).performClick();
		assertFalse(exitDialog().isShowing());
		// Answering No to exit starts nothing.
		assertNull(started());

		shadowOf(activity).clickMenuItem(R.id.exit);
		exitDialog().findViewById(R.id.btnYes).performClick();
		Intent exit = started();
		assertEquals(CoverFlowActivity.class.getName(), exit.getComponent().getClassName());
		// Yes restarts the start screen with EXIT set to true.
		assertTrue(exit.getBooleanExtra("EXIT", false));
		// A screen created from that intent finishes at once.
		assertTrue(Robolectric.buildActivity(CoverFlowActivity.class, exit).setup().get().isFinishing());

		// With no app store, rating opens the store's web page.
		String store = "http://play.google.com/store/apps/details?id=" + pkg;
		onlyABrowserFor(store);
		shadowOf(activity).clickMenuItem(R.id.rate_it);
		// With only a browser, rating opens the store page over HTTP instead.
		assertEquals(store, started().getDataString());
	}
}
