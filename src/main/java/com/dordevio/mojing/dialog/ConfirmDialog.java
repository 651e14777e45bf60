/*
 * Wraps a themed Dialog with a title, a message and two buttons. Both buttons report to onClick,
 * which dismisses the dialog and calls the OnConfirmListener only for the OK button. The Dialog is
 * built once in the constructor, so show can be called again for each confirmation.
 */
package com.dordevio.mojing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordevio.mojing.R;

/**
 * 确认对话框：标题、内容、取消按钮文字；点确定时回调监听器并关闭
 */
public class ConfirmDialog implements View.OnClickListener {

	/**
	 * 确定按钮的回调
	 */
	public interface OnConfirmListener {
		void onConfirm();
	}

	private final Dialog dialog;
	private OnConfirmListener listener;

	public ConfirmDialog(Context context, String title, String message, String cancelText) {
		dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_confirm);
		((TextView) dialog.findViewById(R.id.dialog_confirm_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_confirm_message)).setText(message);
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_confirm_cancel);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(this);
		dialog.findViewById(R.id.dialog_confirm_ok).setOnClickListener(this);
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	/**
	 * Same as setListener; both names set the one listener field.
	 */
	public void setOnConfirmListener(OnConfirmListener listener) {
		setListener(listener);
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes first, so the dialog closes even when no listener is set.
		dialog.dismiss();
		if (v.getId() == R.id.dialog_confirm_ok && listener != null) {
			listener.onConfirm();
		}
	}
}
