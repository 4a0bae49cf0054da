/*
 * Tests ActionPopup by acting as both its item listener and its dismiss callback, appending each
 * event to one string so the assertions check both order and absence. showAt lays out a 320 × 470
 * screen with a 40 px strip at the top and another at the bottom. It then adds two actions with
 * the first selected and shows the popup from one of the strips.
 */
package com.caldadex.saiaarti.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caldadex.saiaarti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionPopupTest implements OnActionItemClickListener, OnDismissCallback {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ActionPopup popup = new ActionPopup(activity, 1);
	private final View top = new View(activity);
	private final View bottom = new View(activity);
	private String events = "";

	@Override
	public void onActionItemClick(ActionPopup source, int pos, int actionId) {
		events += "click " + pos + "/" + actionId + ";";
	}

	@Override
	public void onDismiss() {
		events += "dismissed;";
	}

	private View item(int position) {
		return ((ViewGroup) popup.contentView.findViewById(R.id.tracks)).getChildAt(position);
	}

	private void showAt(View anchor) {
		FrameLayout screen = new FrameLayout(activity);
		// top and bottom are anchors at opposite edges, which decide which arrow the popup shows.
		screen.addView(top, new FrameLayout.LayoutParams(100, 40, Gravity.TOP));
		screen.addView(bottom, new FrameLayout.LayoutParams(100, 40, Gravity.BOTTOM));
		activity.setContentView(screen);
		screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 320, 470);
		popup.addAction(new ActionItem(7, "Kept", null));
		popup.addAction(new ActionItem(8, "Picked", null));
		// Item 0 starts selected; a click on it is reported but leaves the popup open.
		popup.getAction(0).setSelected(true);
		popup.setOnActionItemClickListener(this);
		popup.setOnDismissCallback(this);
		popup.show(anchor);
	}

	@Test
	public void aSelectedItemKeepsItOpenAndAPickedOneSkipsTheCallback() {
		showAt(top);
		// Anchored at the top strip, the popup is expected to show its up arrow and hide the down
		// one.
		assertEquals(View.VISIBLE, popup.contentView.findViewById(R.id.arrow_up).getVisibility());
		assertEquals(View.GONE, popup.contentView.findViewById(R.id.arrow_down).getVisibility());
		item(0).performClick();
		assertTrue(popup.window.isShowing());
		// Clicking the unselected item reports it and closes the popup without calling onDismiss.
		item(1).performClick();
		assertFalse(popup.window.isShowing());
		assertEquals("click 0/7;click 1/8;", events);
	}

	@Test
	public void anOutsideTouchDismissesWithTheCallback() {
		showAt(bottom);
		assertEquals(View.GONE, popup.contentView.findViewById(R.id.arrow_up).getVisibility());
		assertEquals(View.VISIBLE, popup.contentView.findViewById(R.id.arrow_down).getVisibility());
		// An ACTION_OUTSIDE event sent to the popup's root view closes it and calls onDismiss
		// once.
		popup.contentView.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(popup.window.isShowing());
		assertEquals("dismissed;", events);
	}
}
