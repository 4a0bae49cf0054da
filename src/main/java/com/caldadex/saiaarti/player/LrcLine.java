/*
 * An immutable pair of a start time in ms and the text shown from then.
 */
package com.caldadex.saiaarti.player;

/**
 * One timed line of an LRC file: its start in ms and its text.
 */
public class LrcLine {

	public final long time;
	public final String text;

	public LrcLine(long time, String text) {
		this.time = time;
		this.text = text;
	}
}
