/*
 * A vertical TosGallery for string lists, built from an ArrayWheelAdapter over a copy of the list.
 * It reads the selected text back from the list itself. Once the rows are drawn, it paints an
 * optional remark right-aligned beside the centred row.
 */
package com.dordevio.mojing.widget.wheelviewvertical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dordevio.mojing.widget.wheelview.TosGallery;
import com.dordevio.mojing.widget.wheelviewselectcity.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

/**
 * 弹窗里的竖向文字滚轮（年龄、性别），选中行右侧显示说明文字
 */
public class WheelView extends TosGallery {

	private final Paint remarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String remark;
	/**
	 * Starts empty, so getSelectedText returns "" before setData is called.
	 */
	private ArrayList<String> data = new ArrayList<String>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
	}

	/** 显示的行数 */
	public void setItemNumber(int number) {
		setVisibleItemCount(number);
	}

	/** 选中行右侧的说明文字及其颜色、大小（像素） */
	public void setremark(String remark, int color, float size) {
		this.remark = remark;
		remarkPaint.setColor(color);
		remarkPaint.setTextSize(size);
		invalidate();
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		// The adapter gets an array copy, while getSelectedText reads this list, so later list
		// edits change the returned text but not the shown rows.
		setAdapter(new ArrayWheelAdapter<String>(getContext(), data.toArray(new String[data.size()])));
	}

	/** 初始选中的下标 */
	public void setDefault(int index) {
		setSelection(index);
	}

	/** 选中的文字，没有数据时为空串 */
	public String getSelectedText() {
		// TosGallery keeps the selection within the adapter's count, which matches the list size
		// while the list is left unchanged.
		return data.isEmpty() ? "" : data.get(getSelectedItemPosition());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (remark != null) {
			// The remark ends at the right padding. The baseline sits half a text size below the
			// vertical centre: for height 280 and size 30, y = 155.
			canvas.drawText(remark, getWidth() - remarkPaint.measureText(remark) - getPaddingRight(),
					(getHeight() + remarkPaint.getTextSize()) / 2f, remarkPaint);
		}
	}
}
