package com.caldadex.saiaarti.popup;

/**
 * Listener for user to click a particular item in the ActionPopup.
 *
 */
public interface OnActionItemClickListener {

	/**
	 * pos is the order the item was added in; actionId is the item's own id.
	 */
	void onActionItemClick(ActionPopup source, int pos, int actionId);

}
