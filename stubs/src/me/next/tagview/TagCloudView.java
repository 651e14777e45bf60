// Stand-in for the tag-cloud library's (me.next.tagview) TagCloudView: tags as text views laid out
// in rows that wrap; a tap on a tag tells the listener its position.
package me.next.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TagCloudView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(int position);
	}

	private final int gap;
	private OnTagClickListener listener;

	public TagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.listener = listener;
	}

	public void setTags(List<String> tags) {
		removeAllViews();
		for (int position = 0; position < tags.size(); position++) {
			final int tag = position;
			TextView view = new TextView(getContext());
			view.setText(tags.get(position));
			view.setPadding(gap, gap / 2, gap, gap / 2);
			view.setBackgroundResource(android.R.drawable.btn_default_small);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.onTagClick(tag);
				}
			});
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = Integer.MAX_VALUE;
		}
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + gap;
			widest = Math.max(widest, x);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
