package com.caldadex.saiaarti.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base class for popup windows.
 */
public class BasePopup {
	
	/** The context used by the popup */
	protected Context context;
	/** Drawable to use for the Popup Window background */
	protected Drawable background = null;
	/** Window manager */
	protected WindowManager windowManager;
	/** Popup Window */
	protected PopupWindow window;
	/** The view to use for the popup */
	protected View contentView;

	/**
	 * Creates a new BasePopup using the given context.
	 * @param context the context used by this popup
	 */
	public BasePopup(Context context) {
		this.context    = context;
		window          = new PopupWindow(context);

		// Touches outside the window go to DismissTouchListener, which dismisses it.
		window.setTouchInterceptor(new DismissTouchListener(this));

		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

	}
	
	/**
	 * Closes the window; its dismiss listener, if one is set, then runs.
	 */
	public void dismiss() {
		window.dismiss();
	}
	
	/**
	 * Sets the contents for the popup
	 * @param view the view that contains the contents for this popup
	 */
	public void setContentView(View view) {
		// Kept in the field so subclasses can reach the view, and also handed to the window.
		this.contentView = view;
		window.setContentView(view);
	}
	
	protected void onDismiss() {
		// no-op - meant to be overridden by subclasses to provide optional behavior.
	}
}
