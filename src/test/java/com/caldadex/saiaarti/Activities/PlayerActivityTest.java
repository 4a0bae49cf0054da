/*
 * Drives PlayerActivity under Robolectric, where ShadowMediaPlayer reports the durations
 * registered before each test. The main looper runs on a fake clock that moves only through idle.
 * Each test opens the player, acts through view clicks, touches or lifecycle calls on the
 * controller, and advances time. It then checks player state, button drawables, the lyric line and
 * the notification. The lyric line is read from LrcView's current field, so expected values follow
 * from the 5 s line spacing and the time idled.
 */
package com.caldadex.saiaarti.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldadex.saiaarti.R;
import com.caldadex.saiaarti.options.AppPreferences;
import com.caldadex.saiaarti.player.LrcView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The track lasts 25 s and its lyric lines start at 0, 5, 10, 15 and 20 s; the bell lasts 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppPreferences settings = new AppPreferences(app);
	private ActivityController<PlayerActivity> controller;
	private PlayerActivity activity;

	@Before
	public void registerAudio() {
		final DataSource bell = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.temple_bell_fast);
		// Every source other than the bell resource is reported as the 25 s track.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(source.equals(bell) ? 3000 : 25000, 0));
	}

	/** Opens the player with the intent the start screen sends, after the first run. */
	private PlayerActivity open() {
		settings.setFirstRun(false);
		return start();
	}

	private PlayerActivity start() {
		// ID 32 is the extra the start screen sends for this entry, as StartScreenTest checks;
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("ID", 32)).setup();
		return activity = controller.get();
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock and runs every task due by then, such as
		// LrcView's ticker; idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int drawable(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
		idle(0);
	}

	/** Taps the lyric line drawn the given number of lines below the middle. */
	private void tapLyric(int linesBelow) {
		float y = activity.lrcView.getHeight() / 2f + linesBelow * 32 * app.getResources().getDisplayMetrics().density;
		touch(activity.lrcView, MotionEvent.ACTION_DOWN, 10, y);
		touch(activity.lrcView, MotionEvent.ACTION_UP, 10, y);
	}

	private int currentLine() throws Exception {
		// current is package-private in another package, so it is read by reflection.
		Field current = LrcView.class.getDeclaredField("current");
		current.setAccessible(true);
		return current.getInt(activity.lrcView);
	}

	private Notification notification() {
		// 114 is the id the activity's notification is expected under; null means none is showing.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(114);
	}

	@Test
	public void opensPlayingWithScrollingLyricsAndProgress() throws Exception {
		open();
		assertTrue(activity.player.isPlaying());
		assertEquals("Sai Aarti", text(R.id.songTitle));
		assertSame(activity.lrcView, ((ViewGroup) activity.findViewById(R.id.songSubs)).getChildAt(0));
		assertEquals(0, currentLine());
		idle(5050);
		assertEquals(1, currentLine());
		assertEquals("0:05", text(R.id.songCurrentDurationLabel));
		assertEquals("0:25", text(R.id.songTotalDurationLabel));
		assertEquals(20, activity.progressBar.getProgress());
	}

	@Test
	public void playPauseStopsAndResyncsLyricsAndBellAndRestartsAfterTheEnd() throws Exception {
		open();
		click(R.id.btnBell);
		idle(6000);
		click(R.id.btnPlay);
		assertFalse(activity.player.isPlaying());
		assertEquals(View.GONE, activity.lrcView.getVisibility());
		assertEquals(R.drawable.btn_play, drawable(activity.playButton));
		assertEquals(R.drawable.bell5, drawable(activity.bellButton));
		idle(6000);
		assertEquals(1, currentLine());

		click(R.id.btnPlay);
		assertTrue(activity.player.isPlaying());
		assertTrue(activity.bellPlayer.isPlaying());
		assertEquals(View.VISIBLE, activity.lrcView.getVisibility());
		assertEquals(R.drawable.btn_pause, drawable(activity.playButton));
		idle(4100);
		assertEquals(2, currentLine());

		idle(16000);
		assertFalse(activity.player.isPlaying());
		LrcView ended = activity.lrcView;
		click(R.id.btnPlay);
		assertTrue(activity.player.isPlaying());
		assertNotSame(ended, activity.lrcView);
		assertEquals(0, currentLine());
	}

	@Test
	public void repeatOnRestartsAtTheEndWithTheSeekListener() throws Exception {
		open();
		click(R.id.btnRepeat);
		assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_repeat_focused, drawable(activity.repeatButton));
		idle(25100);
		assertTrue(activity.player.isPlaying());
		assertEquals(0, currentLine());
		tapLyric(2);
		assertEquals(10000, activity.player.getCurrentPosition());
	}

	@Test
	public void repeatOffResetsTheScreenAtTheEnd() throws Exception {
		open();
		click(R.id.btnRepeat);
		// A second click turns repeat back off.
		click(R.id.btnRepeat);
		assertEquals("Repeat is OFF", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_repeat, drawable(activity.repeatButton));
		click(R.id.btnBell);
		// Leaving the screen posts the notification; it stays after resuming until playback ends.
		controller.pause();
		assertTrue(notification() != null);
		controller.resume();
		// Past the end with repeat off, the player, bell, buttons and lyrics are expected back in
		// their stopped state, with the notification removed.
		idle(25100);
		assertFalse(activity.player.isPlaying());
		assertEquals(R.drawable.btn_play, drawable(activity.playButton));
		assertFalse(activity.bellPlaying);
		assertEquals(R.drawable.bell5, drawable(activity.bellButton));
		assertEquals(View.GONE, activity.lrcView.getVisibility());
		assertNull(notification());
	}

	@Test
	public void draggingTheBarSeeksTheTrack() {
		open();
		View bar = activity.progressBar;
		// x sits 40% of the way across the track between the paddings, so progress 40 of the 25 s
		// track is 40 × 25000 / 100 = 10000 ms.
		float x = bar.getPaddingLeft() + 0.4f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
		assertEquals(10000, activity.player.getCurrentPosition());
		// A short idle lets the position label refresh from the player.
		idle(100);
		assertEquals("0:10", text(R.id.songCurrentDurationLabel));
	}

	@Test
	public void tappingALyricLineSeeksThereAndKeepsTheTitle() throws Exception {
		open();
		tapLyric(3);
		assertEquals(15000, activity.player.getCurrentPosition());
		assertEquals(3, currentLine());
		idle(5050);
		assertEquals(4, currentLine());
		assertEquals("0:20", text(R.id.songCurrentDurationLabel));
	}

	@Test
	public void bellLoopsWithAnimationUntilToggledOff() {
		open();
		click(R.id.btnBell);
		assertTrue(((AnimationDrawable) activity.bellButton.getBackground()).isRunning());
		// 3100 ms outlasts the 3 s bell, so it still playing shows that it loops.
		idle(3100);
		assertTrue(activity.bellPlayer.isPlaying());
		click(R.id.btnBell);
		assertFalse(activity.bellPlayer.isPlaying());
		assertEquals(R.drawable.bell5, drawable(activity.bellButton));
	}

	@Test
	public void languagePopupSavesTheNewLanguageAndReloadsLyrics() throws Exception {
		open();
		idle(6000);
		click(R.id.btnLanguage);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		// Picking this item first shows no toast, unlike the later picks.
		items.getChildAt(2).performClick();
		assertFalse(popup.isShowing());
		assertNull(ShadowToast.getLatestToast());

		click(R.id.btnLanguage);
		items.getChildAt(0).performClick();
		// Item 0 is expected to save language 0 and item 2 language 1, both read back through
		// AppPreferences.
		assertEquals("Hindi Selected", ShadowToast.getTextOfLatestToast());
		assertEquals(0, settings.getLanguage());
		// Once the new lyrics are loaded, the title is expected to read "Lrc Downloaded".
		assertEquals("Lrc Downloaded", activity.getTitle().toString());
		assertEquals(1, currentLine());

		click(R.id.btnLanguage);
		items.getChildAt(2).performClick();
		assertEquals("English Selected.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, settings.getLanguage());
	}

	@Test
	public void leavingPostsANotificationThatReopensThePlayer() {
		open();
		controller.pause();
		// The notification's content intent is expected to reopen PlayerActivity with the same ID
		// 32 extra.
		Intent reopen = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(PlayerActivity.class.getName(), reopen.getComponent().getClassName());
		assertEquals(32, reopen.getIntExtra("ID", 0));
	}

	@Test
	public void rotationLaysThePanesOut() {
		open();
		LinearLayout main = (LinearLayout) activity.findViewById(R.id.mainLayout);
		View one = activity.findViewById(R.id.layout_one);
		View two = activity.findViewById(R.id.layout_two);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange delivers the new orientation to the running activity: landscape puts
		// the panes side by side at half each, and portrait stacks them 0.35 to 0.65.
		controller.configurationChange(config);
		assertEquals(LinearLayout.HORIZONTAL, main.getOrientation());
		assertEquals(0.5f, ((LinearLayout.LayoutParams) one.getLayoutParams()).weight, 0);
		assertEquals(0.5f, ((LinearLayout.LayoutParams) two.getLayoutParams()).weight, 0);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(LinearLayout.VERTICAL, main.getOrientation());
		assertEquals(0.35f, ((LinearLayout.LayoutParams) one.getLayoutParams()).weight, 0);
		assertEquals(0.65f, ((LinearLayout.LayoutParams) two.getLayoutParams()).weight, 0);
	}

	@Test
	public void firstRunShowsTheInstructionsOnceUntilTheyCloseThemselves() throws Exception {
		// start, not open, leaves the first-run flag at its default of true, so the instructions
		// screen is launched.
		start();
		Intent instructions = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerFirstTimeActivity.class.getName(), instructions.getComponent().getClassName());
		// Creating the instructions screen is expected to clear the flag, so it is shown only
		// once.
		PlayerFirstTimeActivity screen = Robolectric.buildActivity(PlayerFirstTimeActivity.class, instructions).setup().get();
		assertFalse(settings.isFirstRun());
		// Back does not close the screen; only its timer does.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());

		// The screen's java.util.Timer runs on real time.
		long started = System.currentTimeMillis();
		// Polls real time for up to 20 s and runs the timer thread's runOnUiThread posts with
		// idle(0) on each pass, because from another thread those posts only queue work.
		while (!screen.isFinishing() && System.currentTimeMillis() - started < 20000) {
			Thread.sleep(100);
			idle(0);
		}
		assertTrue(screen.isFinishing());
		// The screen must not have closed before 14 s had passed.
		assertTrue(System.currentTimeMillis() - started >= 14000);
	}
}
