package com.caldadex.saiaarti.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the popup when a touch lands outside of it.
 *
 */
class DismissTouchListener implements View.OnTouchListener {
	
	final BasePopup popup;
	DismissTouchListener(BasePopup popup){
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only outside touches are consumed. Returning false lets all other touches reach the
		// popup content.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.popup.window.dismiss();
			return true;
		}
		return false;
	}
}
