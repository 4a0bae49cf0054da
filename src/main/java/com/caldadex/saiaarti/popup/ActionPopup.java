package com.caldadex.saiaarti.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldadex.saiaarti.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup window that displays a set of {@link ActionItem} action items,
 * laid out horizontally or vertically.
 * 
 */
public class ActionPopup extends BasePopup implements PopupWindow.OnDismissListener {

	private View rootView;

	/** Column container for the action items */
	private ViewGroup trackContainer;
	private ScrollView scroller;
	private ImageView arrowUp;
	private ImageView arrowDown;
	private int maxItems;
	/** The listener for click events on the action items */
	OnActionItemClickListener listener;
	/** Number of action items added to the popup */
	private int itemCount;
	/** List of action items */
	private List<ActionItem> actions = new ArrayList<ActionItem>();
	/** Whether the user has selected an action */
	boolean actionClicked;
	/** Used to inflate the popup content */
	private LayoutInflater inflater;
	/** 0 for a horizontal layout, anything else for a vertical one */
	private int orientation;
	private int anchorLastKnownTop = 0;

	/** Number of views (items and separators) in the track container */
	private int childCount;
	
	/** callback when the popup is dismissed */
	private OnDismissCallback dismissCallback;

	/**
	 * Constructor for a horizontal (orientation 0) or vertical popup.
	 */
	public ActionPopup(Context context, int orientation) {
		// The super constructor creates the window, so setContentLayout below has a window to hand
		// its root view to.
		super(context);
		this.orientation = orientation;

		// Must be obtained before setContentLayout, which inflates with it.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (this.orientation == 0) {
			setContentLayout(R.layout.popup_horizontal);
		} else {
			setContentLayout(R.layout.popup_vertical);
		}
		
		maxItems = 5;
		itemCount = 0;
		window.setOnDismissListener(this);
	}

	/**
	 * Position is the order of adding. An index that has not been added throws
	 * IndexOutOfBoundsException.
	 */
	public ActionItem getAction(int position) {
		return actions.get(position);
	}

	/**
	 * Adds an item to the current list of action items.
	 * 
	 * @param action   the {@link ActionItem} to add.
	 */
	public void addAction(ActionItem action) {
		// Each call appends once and bumps itemCount once, so the list index and the item's
		// position always match.
		actions.add(action);
		String title 	= action.getTitle();
		Drawable icon 	= action.getIcon();
		
		View container;
		if (this.orientation == 0) {
			container = inflater.inflate(R.layout.action_item_horizontal, null);
		} else {
			container = inflater.inflate(R.layout.action_item_vertical, null);
		}

		ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);

		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}

		if (title != null) {
			text.setText(title);
		} else {
			text.setVisibility(View.GONE);
		}

		// Captured before itemCount is incremented, so the first item gets position 0.
		final int position 	= itemCount;
		final int actionId 	= action.getActionId();
		
		container.setOnClickListener(new ActionItemClickListener(this,position, actionId));
		// Makes the whole row focusable and clickable, not just the icon or the text.
		container.setFocusable(true);
		container.setClickable(true);
		
		/**
		 *  don't add horizontal separator if it is the first item
		 */
		if (this.orientation == 0 && itemCount != 0) {
			View separator = inflater.inflate(R.layout.horiz_separator, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			separator.setLayoutParams(params);
			separator.setPadding(5, 0, 5, 0);

			trackContainer.addView(separator, childCount);
			++childCount;
		}

		// childCount also counts separators. In a horizontal popup the views go item 0, sep 1,
		// item 2, sep 3, so the third item lands at index 4.
		trackContainer.addView(container, childCount);
		++itemCount;
		++childCount;
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnDismissCallback(OnDismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	/**
	 * Shows the popup below the anchor with the up arrow when there is room, else above it with
	 * the down arrow.
	 */
	public void show(View anchor) {
		actionClicked = false;
		window.setBackgroundDrawable(background != null ? background : new ColorDrawable(Color.WHITE));
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		anchorLastKnownTop = location[1];
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		rootView.measure(unspecified, unspecified);
		int rootHeight = rootView.getMeasuredHeight();
		int anchorBottom = anchorLastKnownTop + anchor.getHeight();
		boolean above = anchorBottom + rootHeight > windowManager.getDefaultDisplay().getHeight();

		arrowUp.setVisibility(above ? View.GONE : View.VISIBLE);
		arrowDown.setVisibility(above ? View.VISIBLE : View.GONE);
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
				above ? anchorLastKnownTop - rootHeight : anchorBottom);
	}
	
	/**
	 * Sets the layout to be used by this popup.
	 * @param layoutResId the layout resource id
	 */
	public void setContentLayout(int layoutResId) {
		// Rebuilds the root view and looks up the track container, arrows and scroller by id from
		// the new layout.
		rootView = inflater.inflate(layoutResId, null);

		trackContainer = (ViewGroup)rootView.findViewById(R.id.tracks);
		arrowDown = (ImageView)rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView)rootView.findViewById(R.id.arrow_up);
		scroller = (ScrollView)rootView.findViewById(R.id.scroller);

		// Wrap content so the popup sizes itself to its items.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(rootView);
	}

	/**
	 * actionClicked is set by ActionItemClickListener before it dismisses, so the callback fires
	 * only when the popup closed without an item being clicked.
	 */
	@Override
	public void onDismiss() {
		// in case we just want to dismiss the popup, and not do
		// anything with one of the items clicked
		if (!actionClicked) {
			if (dismissCallback != null) {
				dismissCallback.onDismiss();
			}
		}
	}
}
