/*
 * Handles a click on one item of an ActionPopup: passes its position and action id to the popup's
 * listener, if any, then dismisses the popup unless that item is flagged selected.
 */
package com.caldadex.saiaarti.popup;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener{

	final ActionPopup popup;
	private final int position;
	private final int actionId;
	ActionItemClickListener(ActionPopup popup, int position, int actionId){
		this.popup 			= popup;
		this.position 		= position;
		this.actionId 		= actionId;
	}
	
	@Override
	public void onClick(View v) {
		if (this.popup.listener != null) {
			this.popup.listener.onActionItemClick(this.popup, position, actionId);
		}

		// dismiss the popup unless the clicked item is flagged as selected
		if(!this.popup.getAction(position).isSelected()) {
			// Set before dismissing so the popup's onDismiss sees a chosen action and skips the
			// dismiss callback.
			this.popup.actionClicked = true;
			this.popup.dismiss();
		}
	}
}
