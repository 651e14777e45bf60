/*
 * Dialog button handler that opens its stored URL through an ACTION_VIEW intent. Then, when the
 * activity's forceUpdate flag is 1, it calls exit on the DemoApplication instance.
 */
package com.dordevio.mojing.mainactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dordevio.mojing.DemoApplication;

final class InstructionsLinkListener implements DialogInterface.OnClickListener {

    final InstructionsActivity activity;
    private final String url;

    InstructionsLinkListener(InstructionsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        activity.startActivity(intent);

        // The view intent is started before the exit call, so the link is launched whether or not
        // the update is forced.
        if (1 == activity.forceUpdate) {
            DemoApplication.getInstance().exit();
        }
    }
}
