package com.dordevio.mojing.mainactivity;

import android.content.DialogInterface;

import com.dordevio.mojing.DemoApplication;

/**
 * Dismisses the dialog before exit so the dialog is not left attached to a finishing activity.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	ExitDialogListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	    DemoApplication.getInstance().exit();
	}
}
