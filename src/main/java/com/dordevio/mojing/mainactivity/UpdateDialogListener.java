/*
 * Handles a button on the update dialog. When forceUpdate is 1 it calls exit on the
 * DemoApplication instance; otherwise it opens VersionInfoActivity with request code 3, the same
 * screen InstructionsResponseHandler opens when no newer version exists.
 */
package com.dordevio.mojing.mainactivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dordevio.mojing.DemoApplication;

final class UpdateDialogListener implements DialogInterface.OnClickListener {

    final InstructionsActivity activity;

    UpdateDialogListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (1 == activity.forceUpdate) {
            DemoApplication.getInstance().exit();
        } else {
            Intent intent = new Intent(activity, VersionInfoActivity.class);
            activity.startActivityForResult(intent, 3);
        }
    }
}
