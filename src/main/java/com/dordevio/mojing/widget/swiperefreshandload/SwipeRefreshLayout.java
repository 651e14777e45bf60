/*
 * Wraps its first inflated child between hidden header and footer text bars and watches vertical
 * drags. onInterceptTouchEvent records the down point, and once startPull sees a drag past the
 * touch slop, it takes the gesture from the child if the child can scroll no further that way.
 * onTouchEvent then updates the bar text while moving. On release past triggerDistance it marks
 * refreshing or loading and calls the listener. No new pull starts until
 * setHeaderRefreshing(false) or setFooterLoading(false) clears that state. updateLoadState must
 * run after setLoadMode, or both pulls stay disabled.
 */
package com.dordevio.mojing.widget.swiperefreshandload;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;

/**
 * 包住一个列表：列表在顶端时下拉、在底端时上拉，拉过一定距离松手即刷新或加载更多。
 * 刷新/加载期间顶部/底部显示提示，由setHeaderRefreshing(false)/setFooterLoading(false)收起。
 */
public class SwipeRefreshLayout extends LinearLayout {

	/**
	 * The wrapped list, taken in onFinishInflate. startPull asks it whether it can still scroll.
	 */
	private View target;
	private TextView header, footer;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private LoadMode loadMode;
	/**
	 * refreshing and loading block new pulls until the caller clears them.
	 */
	private boolean refreshEnabled, loadMoreEnabled, refreshing, loading;
	/** 1 下拉中，-1 上拉中，0 未拉动 */
	private int pulling;
	/**
	 * Y of the last down. Pull distances are measured from it, whichever of the two touch methods
	 * saw the down.
	 */
	private float downY;
	private final int touchSlop;
	/** 松手触发所需的拉动距离 */
	private final float triggerDistance;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 64 dp in pixels, for example 128 px at density 2.
		triggerDistance = 64 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must have been inflated with at least one child, which becomes the target.
		target = getChildAt(0);
		LayoutParams params = (LayoutParams) target.getLayoutParams();
		// Zero height with weight 1 lets the list take whatever space the header and footer leave.
		params.height = 0;
		params.weight = 1;
		header = new TextView(getContext());
		footer = new TextView(getContext());
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		// Index 0 places the header above the target. The footer is appended after it.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** 提示条的默认样式：居中灰字、浅灰底 */
	public void applyDefaultStyle() {
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (TextView bar : new TextView[] { header, footer }) {
			bar.setGravity(Gravity.CENTER);
			bar.setPadding(padding, padding, padding, padding);
			bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			bar.setTextColor(Color.GRAY);
			bar.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
		}
	}

	public void setLoadMode(LoadMode mode) {
		loadMode = mode;
	}

	/** 按setLoadMode设定的方式开启下拉刷新和上拉加载 */
	public void updateLoadState() {
		// Only BOTH enables the pulls. A null or other mode disables both.
		refreshEnabled = loadMode == LoadMode.BOTH;
		loadMoreEnabled = loadMode == LoadMode.BOTH;
	}

	public void setHeaderRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// The text is set even when hiding, so the next visible state starts from the in-progress
		// text.
		header.setText(R.string.swipe_refreshing);
		header.setVisibility(refreshing ? VISIBLE : GONE);
	}

	public void setFooterLoading(boolean loading) {
		this.loading = loading;
		footer.setText(R.string.swipe_loading);
		footer.setVisibility(loading ? VISIBLE : GONE);
	}

	private boolean startPull(float dy) {
		// A direction is chosen only when idle. Once chosen it sticks until a down or release
		// resets it, so later moves in the same gesture return true. Example with a touch slop of
		// 8 px: dy = 12 while the list cannot scroll up gives 1, and dy = −12 while it cannot
		// scroll down gives −1.
		if (pulling == 0 && !refreshing && !loading) {
			if (refreshEnabled && dy > touchSlop && !target.canScrollVertically(-1)) {
				pulling = 1;
			} else if (loadMoreEnabled && dy < -touchSlop && !target.canScrollVertically(1)) {
				pulling = -1;
			}
		}
		return pulling != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Returning false on down lets the child handle taps and scrolls until a pull is
			// recognised.
			downY = event.getY();
			pulling = 0;
			return false;
		}
		// Returning true from a move steals the gesture, so the remaining events go to
		// onTouchEvent.
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(event.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		// This case only arises when no child consumed the down, so this method records it itself.
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startPull(dy)) {
				// Example at density 2: a 100 px pull shows the "pull" text, and 130 px shows the
				// "release" text.
				boolean far = Math.abs(dy) >= triggerDistance;
				TextView bar = pulling > 0 ? header : footer;
				bar.setText(pulling > 0 ? (far ? R.string.swipe_refresh_release : R.string.swipe_refresh_pull)
						: (far ? R.string.swipe_load_release : R.string.swipe_load_pull));
				bar.setVisibility(VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture never triggers, whatever its distance.
			boolean trigger = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= triggerDistance;
			if (pulling > 0) {
				// A short pull, or one with no listener, passes false and so hides the bar it
				// showed.
				setHeaderRefreshing(trigger && refreshListener != null);
				if (refreshing) {
					// refreshing can only be true here if the listener was non-null on the line
					// above.
					refreshListener.onRefresh();
				}
			} else if (pulling < 0) {
				setFooterLoading(trigger && loadMoreListener != null);
				if (loading) {
					loadMoreListener.onLoadMore();
				}
			}
			pulling = 0;
			break;
		}
		// Every event is consumed, including downs that no child wanted.
		return true;
	}
}
