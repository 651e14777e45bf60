// Stand-in for the swipe-layout library's (daimajia) SwipeLayout: a list row whose last child (the
// surface) slides left by a horizontal drag to show its first child (the actions, at the right).
// A tap that is no drag closes an open row, or else clicks the list item.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a left drag of the surface shows actions fixed at the right edge, unlike the daimajia
 * library, which also drags from the left, top and bottom edges and offers pull-out and lay-down
 * show modes.
 */
public class SwipeLayout extends FrameLayout {

	public enum Status {
		Middle, Open, Close
	}

	/**
	 * The library's listener also has onStartOpen, onStartClose, onUpdate and onHandRelease; this
	 * one has only onOpen and onClose.
	 */
	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	private final int touchSlop;
	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private float downX, downY, startOffset;
	private boolean dragging;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	private View surface() {
		return getChildAt(getChildCount() - 1);
	}

	private int actionsWidth() {
		return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
	}

	public Status getOpenStatus() {
		float offset = surface() == null ? 0 : surface().getTranslationX();
		if (offset == 0) {
			return Status.Close;
		}
		return offset <= -actionsWidth() ? Status.Open : Status.Middle;
	}

	/** Closes the row, sliding when animate. */
	public void close(boolean animate) {
		moveTo(0, animate);
	}

	/**
	 * Private here, while the library's open(boolean) is public.
	 */
	private void open(boolean animate) {
		moveTo(-actionsWidth(), animate);
	}

	private void moveTo(final float offset, boolean animate) {
		View surface = surface();
		if (surface == null) {
			return;
		}
		surface.animate().cancel();
		Runnable end = new Runnable() {
			@Override
			public void run() {
				for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
					if (offset == 0) listener.onClose(SwipeLayout.this);
					else listener.onOpen(SwipeLayout.this);
				}
			}
		};
		if (animate) {
			surface.animate().translationX(offset).setDuration(200).withEndAction(end);
		} else {
			surface.setTranslationX(offset);
			end.run();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getChildCount() > 1) {
			View actions = getChildAt(0);
			actions.offsetLeftAndRight(right - left - getPaddingRight() - actions.getRight());
		}
	}

	private void startGesture(MotionEvent event) {
		downX = event.getRawX();
		downY = event.getRawY();
		startOffset = surface() == null ? 0 : surface().getTranslationX();
		dragging = false;
	}

	private boolean isDrag(MotionEvent event) {
		float dx = event.getRawX() - downX;
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
			dragging = true;
			ViewParent parent = getParent();
			if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startGesture(event);
			return false;
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && isDrag(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startGesture(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (isDrag(event) && surface() != null) {
					float offset = startOffset + event.getRawX() - downX;
					surface().setTranslationX(Math.max(-actionsWidth(), Math.min(0, offset)));
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					settle();
				} else if (getOpenStatus() != Status.Close) {
					close(true);
				} else {
					clickItem();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (dragging) settle();
				break;
			default:
				break;
		}
		return true;
	}

	private void settle() {
		dragging = false;
		if (surface().getTranslationX() < -actionsWidth() / 2f) {
			open(true);
		} else {
			close(true);
		}
	}

	private void clickItem() {
		ViewParent parent = getParent();
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(this);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(this, position, list.getItemIdAtPosition(position));
			}
		} else {
			performClick();
		}
	}
}
