/*
 * Parses an LRC file into time-sorted lines and keeps an index into them in step with a private
 * clock built on SystemClock.uptimeMillis. Loading, seeking and tapping all end in update, which
 * rescans the lines and redraws. While the clock runs, update also posts one ticker on the main
 * looper for the next line's start. onDraw and onTouchEvent share one geometry, lineHeight per
 * line measured from the view's middle, so a tap maps back to the line drawn there.
 */
package com.caldadex.saiaarti.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the lines of an LRC file ("[mm:ss.xx]text"), with the line whose time has come
 * highlighted in the middle, following its own clock. Tapping a line seeks to it.
 */
public class LrcView extends View {

	/**
	 * Minutes and seconds may have any number of digits, and the seconds may have a fraction, as
	 * in [01:02.25]; tags such as [ti:...] do not match.
	 */
	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

	/** Lines ordered by time */
	List<LrcLine> lines = new ArrayList<LrcLine>();
	/** Index of the line whose time has come, -1 before the first one */
	int current = -1;
	/** The lyrics clock reads uptime less base while running, and stays at position when stopped */
	private boolean running;
	/**
	 * Chosen so that uptime minus base equals the lyrics time; only read while running.
	 */
	private long base;
	/**
	 * A snapshot of the clock, taken when it is stopped or a line is tapped; only read while
	 * stopped.
	 */
	private long position;
	private LrcViewSeekListener seekListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float lineHeight;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			update();
		}
	};

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		lineHeight = 32 * density;
	}

	public void setOnLrcViewSeekListener(LrcViewSeekListener listener) {
		seekListener = listener;
	}

	/**
	 * Reads the file's timed lines (a line may carry several time tags) and tells the seek
	 * listener. Lines without a time tag are skipped; an unreadable file shows no lines.
	 */
	public void loadLrc(File file) {
		List<LrcLine> loaded = new ArrayList<LrcLine>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(file), "UTF-8"))) {
			String text;
			while ((text = reader.readLine()) != null) {
				Matcher tag = TIME_TAG.matcher(text);
				List<Long> times = new ArrayList<Long>();
				int end = 0;
				// Matching is anchored where the last tag ended, so only tags that follow one
				// another from the line's start are read, and a tag after some text stays in the
				// text.
				while (tag.region(end, text.length()).lookingAt()) {
					// Example: [01:02.25] gives 1 × 60000 + round(2.25 × 1000) = 62250 ms, and
					// [00:05.5] gives 5500.
					times.add(Long.parseLong(tag.group(1)) * 60000
							+ Math.round(Double.parseDouble(tag.group(2)) * 1000));
					end = tag.end();
				}
				for (long time : times) {
					// Each tag becomes its own entry with the same text; a line with no tag leaves
					// times empty and adds nothing.
					loaded.add(new LrcLine(time, text.substring(end).trim()));
				}
			}
		} catch (IOException e) {
			// A failed read drops any lines already parsed, so update then leaves current at -1.
			loaded.clear();
		}
		// Collections.sort is stable, so equal times keep file order; update's scan needs this
		// ascending order.
		Collections.sort(loaded, new Comparator<LrcLine>() {
			@Override
			public int compare(LrcLine a, LrcLine b) {
				return Long.compare(a.time, b.time);
			}
		});
		lines = loaded;
		update();
		if (seekListener != null) {
			seekListener.onLrcDownloaded(false);
		}
	}

	public void startLrc() {
		seekLrc(0);
	}

	/**
	 * Moves the clock to ms and runs it from there.
	 */
	public void seekLrc(int ms) {
		// Example: at uptime 100000, seekLrc(1500) sets base to 98500, so clock() reads 1500 now
		// and runs on from there.
		base = SystemClock.uptimeMillis() - ms;
		running = true;
		update();
	}

	public void stopLrc() {
		// The clock must be read before running is cleared, because clock() switches to position
		// once running is false.
		position = clock();
		running = false;
		handler.removeCallbacks(ticker);
	}

	private long clock() {
		return running ? SystemClock.uptimeMillis() - base : position;
	}

	/**
	 * Makes the line whose time has come current and redraws; while running, wakes up again at
	 * the next line's time.
	 */
	private void update() {
		// Dropping any pending ticker first keeps at most one posted, whichever call reached
		// update.
		handler.removeCallbacks(ticker);
		long now = clock();
		int index = -1;
		// The scan ends on the last line with time ≤ now, or at -1 while the first line is still
		// ahead.
		while (index + 1 < lines.size() && lines.get(index + 1).time <= now) {
			index++;
		}
		current = index;
		invalidate();
		if (running && index + 1 < lines.size()) {
			// The delay is positive because the next line's time is greater than now; once the
			// last line is current nothing is posted.
			handler.postDelayed(ticker, lines.get(index + 1).time - now);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		for (int i = 0; i < lines.size(); i++) {
			paint.setColor(i == current ? Color.rgb(255, 111, 0) : Color.GRAY);
			// The current line, or the first while current is -1, sits on the middle, with the
			// others lineHeight apart.
			canvas.drawText(lines.get(i).text, getWidth() / 2f,
					middle + (i - Math.max(current, 0)) * lineHeight, paint);
		}
	}

	/**
	 * A tap makes the line drawn under it current, keeps the clock running or stopped as it
	 * was, and tells the seek listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && !lines.isEmpty()) {
			// This inverts onDraw. Example: with current 1 and a tap 2.4 lineHeights below the
			// middle, index is 1 + round(2.4) = 3.
			int index = Math.max(current, 0)
					+ Math.round((event.getY() - getHeight() / 2f) / lineHeight);
			if (index >= 0 && index < lines.size()) {
				LrcLine line = lines.get(index);
				// Setting both base and position makes clock() read line.time whether the clock is
				// running or stopped.
				base = SystemClock.uptimeMillis() - line.time;
				position = line.time;
				update();
				if (seekListener != null) {
					seekListener.onLrcSeek((int) line.time, line);
				}
			}
		}
		// Returning true for every event, ACTION_DOWN included, keeps the gesture's ACTION_UP
		// coming to this view.
		return true;
	}
}
