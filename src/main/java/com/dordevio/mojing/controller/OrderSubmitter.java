/*
 * Builds and shows a dialog anchored to the bottom of the screen for placing an order. show fills
 * in the price, shipping and tax from the OrderBefore, then adds one label and one radio group for
 * each goods parameter. The confirm button or release closes it. Only one dialog exists at a time,
 * because show releases any earlier one before creating a new one.
 */
package com.dordevio.mojing.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.model.GoodsAttribute;
import com.dordevio.mojing.model.GoodsParameter;
import com.dordevio.mojing.model.OrderBefore;

import java.util.ArrayList;

/**
 * 下单栏：从商品详情界面底部弹出，每种规格选一个取值，并显示价格、运费和税费
 */
public class OrderSubmitter implements View.OnClickListener {

	private final Context context;
	private Dialog dialog;

	public OrderSubmitter(Context context, OrderCallback callback) {
		this.context = context;
	}

	public void show(ArrayList<GoodsParameter> parameters, OrderBefore order) {
		// Dismisses a dialog still open from an earlier call, so repeated calls do not stack
		// dialogs.
		release();
		dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.popup_order);
		((TextView) dialog.findViewById(R.id.order_price_text)).setText(
				context.getString(R.string.order_price, order.getPrice()));
		((TextView) dialog.findViewById(R.id.order_shipping_text)).setText(
				context.getString(R.string.order_shipping_fee, order.getShippingFee()));
		((TextView) dialog.findViewById(R.id.order_tax_text)).setText(
				context.getString(R.string.order_tax_fee, order.getTaxFee()));

		// 每种规格一行：规格名和它的取值（单选，默认选第一个）
		LinearLayout container = (LinearLayout) dialog.findViewById(R.id.order_parameter_container);
		for (GoodsParameter parameter : parameters) {
			ArrayList<GoodsAttribute> attributes = parameter.getParameter();
			// A parameter with no attributes gets no row, which also keeps getChildAt(0) below
			// from returning null.
			if (attributes.isEmpty()) {
				continue;
			}
			TextView label = new TextView(context);
			// The row's label comes from the first attribute's type only.
			label.setText(attributes.get(0).getType());
			container.addView(label);
			RadioGroup group = new RadioGroup(context);
			group.setOrientation(RadioGroup.HORIZONTAL);
			for (GoodsAttribute attribute : attributes) {
				RadioButton button = new RadioButton(context);
				button.setText(attribute.getValue());
				group.addView(button);
			}
			((RadioButton) group.getChildAt(0)).setChecked(true);
			container.addView(group);
		}
		dialog.findViewById(R.id.order_confirm_button).setOnClickListener(this);

		// Full width and bottom gravity make the dialog sit across the bottom of the screen.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	/**
	 * 关闭下单栏（界面不可见时调用）
	 */
	public void release() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so a second call does
		// nothing.
		dialog = null;
	}

	@Override
	public void onClick(View v) {
		release();
	}
}
