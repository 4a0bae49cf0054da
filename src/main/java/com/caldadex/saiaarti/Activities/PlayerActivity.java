/*
 * Plays one aarti track with synced lyrics, an optional looping bell sound, a repeat mode and a
 * progress bar. onCreate picks the audio and lyrics resources from the ID extra, copies both lyric
 * resources to temp files in the cache directory, and starts playback at once. The package-private
 * fields are shared state: the listener classes in this package read and change player,
 * bellPlayer, lrcView, the flags bellPlaying, finished and repeating, and the language fields.
 * ProgressUpdater loops on handler every 100 ms until onDestroy or a seek-bar touch removes it,
 * and onPause posts a notification that onCompletion cancels.
 */
package com.caldadex.saiaarti.Activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldadex.saiaarti.R;
import com.caldadex.saiaarti.player.LrcView;
import com.caldadex.saiaarti.player.TimeFormatter;
import com.caldadex.saiaarti.options.AppPreferences;
import com.caldadex.saiaarti.options.OptionsActivity;
import com.caldadex.saiaarti.popup.ActionItem;
import com.caldadex.saiaarti.popup.ActionPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PlayerActivity extends OptionsActivity implements
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

	Button playButton;
	Button repeatButton;
	Button bellButton;
	private LinearLayout lrcContainer;
	private ImageView backgroundImage;
	SeekBar progressBar;
	private TextView titleView;
	TextView currentTimeLabel;
	TextView totalTimeLabel;
	MediaPlayer player;

	private LinearLayout mainLayout;
	private LinearLayout layoutOne;
	private LinearLayout layoutTwo;

	TimeFormatter timeFormatter;
	private int songId;
	LrcView lrcView;

	private InputStream hindiLrcStream;
	private InputStream englishLrcStream;

	/**
	 * Values expected in the ID extra; CoverFlowActivity sends 32. Every branch of the switch in
	 * onCreate loads the same resources.
	 */
	private final int idLarge = 32;
	private final int idSmall = 2;

	/**
	 * Language indexes kept in AppPreferences and languageIndex; the popup action ids are these
	 * values plus one.
	 */
	final int hindiLang = 0;
	final int englishLang = 1;
	/**
	 * Created while the activity is constructed, so the callbacks it runs execute on the UI
	 * thread.
	 */
	Handler handler = new Handler();

	boolean repeating = false;

	MediaPlayer bellPlayer;
	boolean bellPlaying = false;
	/**
	 * Set by onCompletion and cleared by PlayPauseClickListener, which then calls startPlayback
	 * instead of resuming.
	 */
	boolean finished = false;

	private String titleText;
	/**
	 * Cache copies of the lyric resources, created in onCreate and deleted in onDestroy.
	 */
	File hindiLrcFile;
	File englishLrcFile;
	private ActionPopup languageDialog;
	int languageIndex;
	/**
	 * Assigned only in onPause, so it stays null until the first notification has been posted.
	 */
	private NotificationManager notificationManager;

	private Runnable progressUpdater = new ProgressUpdater(this);

	/**
	 * Bell off pauses the player and shows the still image. Bell on swaps in the animated
	 * background, posts its start, and reuses bellPlayer or creates it once. The completion
	 * listener restarts the clip so the bell loops.
	 */
	public void toggleBell() {
		if (bellPlaying) {
			bellPlaying = false;
			bellPlayer.pause();
			bellButton.setBackgroundResource(R.drawable.bell5);
		} else {
			bellButton
					.setBackgroundResource(R.drawable.bell_anim);
			// you get an AnimationDrawable
			AnimationDrawable bellAnimation = (AnimationDrawable) bellButton
					.getBackground();

			// Start the animation (looped playback by default).
			bellButton.post(new BellAnimationRunner(this, bellAnimation));
			bellPlaying = true;
			if (bellPlayer == null) {
				bellPlayer = MediaPlayer.create(PlayerActivity.this,
						R.raw.temple_bell_fast);
			}
			bellPlayer.start();
			bellPlayer.setOnCompletionListener(bellCompletionListener);
		}
	}

	MediaPlayer.OnCompletionListener bellCompletionListener = new BellCompletionListener(this);

	/**
	 * Schedules one ProgressUpdater run after 100 ms; that run then re-posts itself.
	 */
	public void startProgressUpdates() {
		handler.postDelayed(progressUpdater, 100);
	}

	/**
	 * Used for a replay, since start() on a completed MediaPlayer begins from the start. A new
	 * LrcView replaces the old one in the container so the lyrics restart from the top.
	 */
	public void startPlayback() {
		player.start();

		lrcView = new LrcView(this, null);
		lrcContainer.removeAllViews();
		lrcContainer.addView(lrcView);

		if (languageIndex == hindiLang) {
			lrcView.loadLrc(hindiLrcFile);
		} else {
			lrcView.loadLrc(englishLrcFile);
		}
		lrcView.startLrc();

		/** Changing button image to pause button */
		playButton.setBackgroundResource(R.drawable.btn_pause);

		/** Updating progress bar */
		progressBar.setProgress(0);
		// Progress is kept as a percentage, hence the maximum of 100.
		progressBar.setMax(100);
		startProgressUpdates();

		lrcView.setOnLrcViewSeekListener(new LrcSeekListener(this));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finished = true;
		if (repeating) {
			startPlayback();
		} else {
			if (bellPlaying) {
				bellButton.setBackgroundResource(R.drawable.bell5);
				bellPlaying = false;
				bellPlayer.pause();
			}

			playButton.setBackgroundResource(R.drawable.btn_play);
			lrcView = new LrcView(this, null);
			lrcContainer.removeAllViews();
			lrcContainer.addView(lrcView);

			if (languageIndex == hindiLang) {
				lrcView.loadLrc(hindiLrcFile);
			} else {
				lrcView.loadLrc(englishLrcFile);
			}
			lrcView.startLrc();
			lrcView.setVisibility(View.GONE);
			lrcView.setOnLrcViewSeekListener(new LrcSeekListener(this));

			// Id 114 matches the notification posted in onPause.
			if (notificationManager != null) {
				notificationManager
						.cancel(114);
			}

		}

	}

	@Override
	public void onConfigurationChanged(
			android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Landscape places the two panes side by side at half weight each; portrait stacks them
		// with weights 0.35 and 0.65.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mainLayout.setOrientation(LinearLayout.HORIZONTAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					0.35f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					0.65f));
		}
	}

	AppPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.player);

		// for language settings

		settings = new AppPreferences(getApplicationContext());

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		layoutOne = (LinearLayout) findViewById(R.id.layout_one);
		layoutTwo = (LinearLayout) findViewById(R.id.layout_two);

		// Stores English as the language before settings.getLanguage() is read further down.
		settings.setLanguage(englishLang);
		languageIndex = englishLang;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape
			mainLayout.setOrientation(LinearLayout.HORIZONTAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));

		} else {
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			layoutOne.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					0.35f));
			layoutTwo.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					0.65f));
		}

		playButton = (Button) findViewById(R.id.btnPlay);

		repeatButton = (Button) findViewById(R.id.btnRepeat);

		backgroundImage = (ImageView) findViewById(R.id.songBg);

		progressBar = (SeekBar) findViewById(R.id.songProgressBar);

		titleView = (TextView) findViewById(R.id.songTitle);

		currentTimeLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		totalTimeLabel = (TextView) findViewById(R.id.songTotalDurationLabel);

		timeFormatter = new TimeFormatter();

		lrcContainer = (LinearLayout) findViewById(R.id.songSubs);
		lrcView = new LrcView(this, null);
		lrcContainer.addView(lrcView);

		/** Player Settings */
		languageIndex = settings.getLanguage();
		// Bundle.getInt returns 0 when the key is absent, which falls through to the default
		// branch.
		songId = getIntent().getExtras().getInt("ID");
		switch (songId) {
		case idLarge:
			titleText = "Sai Aarti";
			player = MediaPlayer.create(getApplicationContext(),
					R.raw.preview);

			backgroundImage.setBackgroundResource(R.drawable.sairam_);

			hindiLrcStream = getResources().openRawResource(
					R.raw.sai_baba_lrc);
			englishLrcStream = getResources().openRawResource(
					R.raw.sai_baba_lrc);

			break;

		case idSmall:
			player = MediaPlayer.create(getApplicationContext(),
					R.raw.preview);
			titleText = "Sai Aarti";
			backgroundImage.setBackgroundResource(R.drawable.sairam_);
			hindiLrcStream = getResources().openRawResource(
					R.raw.sai_baba_lrc);
			englishLrcStream = getResources().openRawResource(
					R.raw.sai_baba_lrc);
			break;
		default:
			player = MediaPlayer.create(getApplicationContext(),
					R.raw.preview);
			titleText = "Sai Aarti";
			backgroundImage.setBackgroundResource(R.drawable.sairam_);

			hindiLrcStream = getResources().openRawResource(
					R.raw.sai_baba_lrc);
			englishLrcStream = getResources().openRawResource(
					R.raw.sai_baba_lrc);
			break;
		}

		// LrcView.loadLrc takes a File, so each raw lyrics resource is copied to a uniquely named
		// temp file; any IO failure is rethrown unchecked and ends onCreate.
		try {
			File cache = getCacheDir();
			englishLrcFile = File.createTempFile("subE", ".lrc", cache);
			hindiLrcFile = File.createTempFile("subH", ".lrc", cache);
			copyStream(hindiLrcStream, new FileOutputStream(hindiLrcFile));
			copyStream(englishLrcStream, new FileOutputStream(englishLrcFile));

		} catch (IOException e) {
			throw new RuntimeException("Can't create temp file ", e);
		}

		if (languageIndex == hindiLang) {
			lrcView.loadLrc(hindiLrcFile);
		} else {
			lrcView.loadLrc(englishLrcFile);
		}

		progressBar.setOnSeekBarChangeListener(this);

		player.setOnCompletionListener(this);

		/**************** PLAYER STARTED ***************/
		player.start();
		// Audio and lyrics start together so the lyric timing follows the player position.
		lrcView.startLrc();
		titleView.setText(titleText);
		/** Changing button image to pause button */
		playButton.setBackgroundResource(R.drawable.btn_pause);

		/** Updating progress bar */
		progressBar.setProgress(0);
		progressBar.setMax(100);
		startProgressUpdates();

		playButton.setOnClickListener(new PlayPauseClickListener(this));

		repeatButton.setOnClickListener(new RepeatClickListener(this));

		// Only this first view gets LrcSeekTitleListener; views rebuilt later use LrcSeekListener.
		lrcView.setOnLrcViewSeekListener(new LrcSeekTitleListener(this));

		/** Lang support implementation . **/

		setupLanguageDialog();

		bellButton = (Button) findViewById(R.id.btnBell);
		bellButton.setOnClickListener(new BellClickListener(this));


		/************************************************
		 * FOR SHOWING HOW TO USE INSTRUCTIONS
		 ************************************************/
		if (settings.isFirstRun()) {
			startActivity(new Intent(this, PlayerFirstTimeActivity.class));
		}

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, then closes both streams; for example, a
	 * 2500-byte resource is written as 1024, 1024 and 452 bytes.
	 */
	private void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[1024];
		int size = is.read(buffer);

		while (size != -1) {
			os.write(buffer, 0, size);
			size = is.read(buffer);
		}

		is.close();
		os.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removing progressUpdater keeps ProgressUpdater from reading the released player; the
		// temp lyric files are deleted last.
		player.release();
		if (bellPlayer != null)
			bellPlayer.release();
		lrcView.stopLrc();
		handler.removeCallbacks(progressUpdater);

		englishLrcFile.delete();
		hindiLrcFile.delete();

	}

	@Override
	public void onPause() {
		super.onPause();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();

		// Posts the notification only when leaving for another screen: not while finishing, not
		// with the screen off, and not while settings still report a first run.
		if (!isFinishing() && isScreenOn && !settings.isFirstRun()) {
			// pause notification
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Set the icon, scrolling text and timestamp
			Notification notification = new Notification(R.drawable.ic_launcher,
					getString(R.string.app_name), System.currentTimeMillis());

			// Set the info for the views that show in the notification panel.
			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.custom_notification);
			contentView
					.setImageViewResource(R.id.notifiation_image, R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.notification_title, "Aarti");
			contentView.setTextViewText(R.id.notification_text, titleText);

			notification.contentView = contentView;

			// Create an intent to goto the Sai Aarti
			Intent notificationIntent = new Intent(this, PlayerActivity.class);
			// SINGLE_TOP reuses this player if it is still on top, and the ID extra lets a new
			// instance load the same track.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.putExtra("ID", songId);

			// FLAG_UPDATE_CURRENT replaces the extras of any pending intent already held under
			// request code 1.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 1,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			// NO_CLEAR keeps the entry when notifications are cleared in bulk; AUTO_CANCEL removes
			// it once it is tapped.
			notification.flags |= Notification.FLAG_NO_CLEAR;

			notification.defaults |= Notification.DEFAULT_LIGHTS;
			// Clear the notification when it is pressed
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Send the notification to the system.
			notificationManager.notify(114, notification);

		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// NOT USED right now
	}

	/**
	 * When user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		handler.removeCallbacks(progressUpdater);
	}

	/**
	 * When user stops moving the progress hanlder
	 * */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seek-bar progress is a percentage; progressToPosition maps it to a position within
		// totalDuration for seekTo, and then the updates and the lyrics resume from the new
		// position.
		handler.removeCallbacks(progressUpdater);
		int totalDuration = player.getDuration();
		int currentPosition = timeFormatter.progressToPosition(seekBar.getProgress(),
				totalDuration);

		/** forward or backward to certain seconds */
		player.seekTo(currentPosition);

		/** update timer progress again */
		startProgressUpdates();
		lrcView.seekLrc(player.getCurrentPosition());
	}

	public void onLanguageClicked(View v) {
		// Shows the language popup anchored to the tapped view.
		languageDialog.show(v);
	}

	private void setupLanguageDialog() {
		// Action ids are 1 for Hindi and 2 for English, the values LanguageSelectListener checks.
		ActionItem hindi = new ActionItem(hindiLang + 1, " Hindi ",
				getResources().getDrawable(R.drawable.lang_hindi));
		ActionItem english = new ActionItem(englishLang + 1, "English",
				getResources().getDrawable(R.drawable.lang_eng));

		hindi.setSelected(false);
		english.setSelected(false);

		languageDialog = new ActionPopup(this,
				0);

		languageDialog.addAction(hindi);
		languageDialog.addAction(english);
		languageDialog.setOnActionItemClickListener(new LanguageSelectListener(this));
	}

}
