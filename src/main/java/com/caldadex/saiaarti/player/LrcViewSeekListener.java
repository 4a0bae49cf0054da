/*
 * The callbacks an LrcView makes to the listener set through setOnLrcViewSeekListener.
 */
package com.caldadex.saiaarti.player;

/**
 * Told by {@link LrcView} when a line is tapped and when lyrics have been loaded.
 */
public interface LrcViewSeekListener {

	/**
	 * The tapped line has become the current one; resumePosition is its time in ms.
	 */
	void onLrcSeek(int resumePosition, LrcLine line);

	/**
	 * LrcView always passes false, after every load, whether it failed or not.
	 */
	void onLrcDownloaded(boolean isPreDownload);
}
