/*
 * Tests LrcView on its own under Robolectric, acting as its seek listener to record taps and count
 * loads. Lyrics are written to a temporary UTF-8 file. The main looper's fake clock, moved on with
 * idle, drives the ticker that changes the current line.
 */
package com.caldadex.saiaarti.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LrcViewTest implements LrcViewSeekListener {

	private final LrcView view = new LrcView(RuntimeEnvironment.getApplication(), null);
	private final List<LrcLine> seeks = new ArrayList<LrcLine>();
	private int downloads;

	@Override
	public void onLrcSeek(int resumePosition, LrcLine line) {
		// Every seek must report the tapped line's own start time.
		assertEquals(line.time, resumePosition);
		seeks.add(line);
	}

	@Override
	public void onLrcDownloaded(boolean isPreDownload) {
		downloads++;
	}

	private void load(String lrc) throws Exception {
		File file = File.createTempFile("test", ".lrc");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(lrc.getBytes("UTF-8"));
		}
		// The listener is set before loading so that the load callback is counted.
		view.setOnLrcViewSeekListener(this);
		view.loadLrc(file);
		// loadLrc reads the whole file before returning, so it can be deleted at once.
		file.delete();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void parsesTimedLinesInTimeOrderAndTellsTheListener() throws Exception {
		// The [ti:...] and untagged lines are dropped, the double-tagged line gives entries at 1 s
		// and 62.25 s, and "05.5" reads as 5500 ms.
		load("[ti:Aarti]\n[00:10.50]second\n[00:01.00][01:02.25] first and last\nno time\n[00:05.5]\u0906\u0930\u0924\u0940\n");
		long[] times = { 1000, 5500, 10500, 62250 };
		String[] texts = { "first and last", "\u0906\u0930\u0924\u0940", "second", "first and last" };
		assertEquals(times.length, view.lines.size());
		for (int i = 0; i < times.length; i++) {
			assertEquals(times[i], view.lines.get(i).time);
			assertEquals(texts[i], view.lines.get(i).text);
		}
		assertEquals(1, downloads);

		// A missing file leaves no lines and no current line.
		view.loadLrc(new File("missing.lrc"));
		assertTrue(view.lines.isEmpty());
		assertEquals(-1, view.current);
	}

	@Test
	public void currentLineFollowsTheClockUntilStoppedAndSeeks() throws Exception {
		load("[00:01.00]a\n[00:02.00]b\n[00:03.00]c\n");
		view.startLrc();
		// At clock 0, the first line, at 1 s, has not started yet.
		assertEquals(-1, view.current);
		idle(1000);
		assertEquals(0, view.current);
		idle(1000);
		assertEquals(1, view.current);
		view.stopLrc();
		idle(5000);
		assertEquals(1, view.current);
		view.seekLrc(1500);
		assertEquals(0, view.current);
		idle(1500);
		assertEquals(2, view.current);
	}

	@Test
	public void tappingALineMakesItCurrentAndTellsTheListener() throws Exception {
		load("[00:00.00]a\n[00:02.00]b\n[00:04.00]c\n");
		view.layout(0, 0, 300, 200);
		view.startLrc();
		float y = 100 + view.lineHeight;
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(1, view.current);
		assertSame(view.lines.get(1), seeks.get(0));
		// The clock moved to the tapped line and runs on from there.
		idle(2000);
		assertEquals(2, view.current);
	}
}
