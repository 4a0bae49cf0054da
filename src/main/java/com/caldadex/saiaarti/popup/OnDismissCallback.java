package com.caldadex.saiaarti.popup;

/**
 * callback used on popup dismiss
 *
 */
public interface OnDismissCallback {

	/**
	 * Runs only when the popup closes without an item being clicked.
	 */
	void onDismiss();

}
