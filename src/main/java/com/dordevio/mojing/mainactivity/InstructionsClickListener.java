/*
 * Dispatches clicks on the instructions screen. Back finishes it. The helps and advice tabs open
 * HelpsActivity and FeedBackActivity with request codes 1 and 2. The version tab starts an update
 * check.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.dordevio.mojing.R;

final class InstructionsClickListener implements View.OnClickListener {

    final InstructionsActivity activity;

    InstructionsClickListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                activity.finish();
                break;
            case R.id.rl_tab_helps:
                Intent intent = new Intent(activity, HelpsActivity.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.rl_tab_advice:
                Intent intent_feed = new Intent(activity, FeedBackActivity.class);
                activity.startActivityForResult(intent_feed, 2);
                break;
            case R.id.rl_tab_version:
                // Loads the installed versionCode into the activity before checkVersion runs,
                // because InstructionsResponseHandler compares the server's version against that
                // field.
                PackageManager manager = activity.getPackageManager();
                try {
                    PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                    String version = info.versionName;
                    activity.versionCode = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                InstructionsActivity.checkVersion(activity);
                break;
        }
    }

}
