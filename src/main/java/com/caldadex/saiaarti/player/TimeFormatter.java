/*
 * Pure integer arithmetic with no state: labels truncate to whole seconds and percentages round
 * down.
 */
package com.caldadex.saiaarti.player;

/**
 * Converts between track times in ms, time labels and the 0-100 progress bar.
 */
public class TimeFormatter {

	/**
	 * m:ss, or h:mm:ss when there are hours.
	 */
	public String formatTime(long ms) {
		long seconds = ms / 1000;
		long hours = seconds / 3600;
		// Wrapping minutes at 60 only matters when there are hours. Example: 3725000 ms is 3725 s,
		// which is 1 h, 2 min and 5 s, giving "1:02:05".
		long minutes = seconds / 60 % 60;
		String secondsText = twoDigits(seconds % 60);
		if (hours > 0) {
			return hours + ":" + twoDigits(minutes) + ":" + secondsText;
		}
		return minutes + ":" + secondsText;
	}

	private String twoDigits(long value) {
		return (value < 10 ? "0" : "") + value;
	}

	/**
	 * 0 while the total is not known yet.
	 */
	public int getProgressPercent(long current, long total) {
		if (total <= 0) {
			return 0;
		}
		return (int) (current * 100 / total);
	}

	public int progressToPosition(int progress, int totalDuration) {
		// Widening to long first keeps progress × duration from overflowing int, as with 100 ×
		// 2000000000.
		return (int) ((long) progress * totalDuration / 100);
	}
}
