package com.caldadex.saiaarti.popup;

import android.graphics.drawable.Drawable;

/**
 * Represents an item in a {@link ActionPopup} popup window. It is a 'action'
 * that the user may choose.
 */
public class ActionItem {

	private Drawable icon;
	private String title;

	private boolean selected;
	/**
	 * Default -1, which is also what the no-argument constructor passes.
	 */
	private int actionId = -1;

	/** Constructs an action with no title or icon. */
	public ActionItem() {
		this(-1, null, null);
	}

	/**
	 * Constructs an action with a title
	 * 
	 * @param actionId
	 *            the id for this action, used to identify it in the
	 *            {@link OnActionItemClickListener}
	 * @param title
	 *            the action's title
	 * @param icon
	 *            the action's icon
	 */
	public ActionItem(int actionId, String title, Drawable icon) {
		// Title and icon may be null; ActionPopup then hides the matching view.
		this.title = title;
		this.icon = icon;
		this.actionId = actionId;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * Flags the {@link ActionItem} as selected or unselected. A selected item
	 * does not dismiss the popup when clicked.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public int getActionId() {
		return actionId;
	}

	/**
	 * Read after the click listener runs, so a listener can set this and keep the popup open.
	 */
	public boolean isSelected() {
		return this.selected;
	}
}
