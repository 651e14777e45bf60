/*
 * Processes invitation-code replies on this Handler's thread. InvitationCodeResponseHandler posts
 * the raw body as a message with what 1. The body is parsed as JSON: code 1 opens LoginActivity
 * with request code 0, and any other code toasts the server's "msg". Each branch first dismisses
 * the loading dialog.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dordevio.mojing.R;

import org.json.JSONObject;

final class InvitationCodeHandler extends Handler {

    final InvitationCodeActivity activity;

    InvitationCodeHandler(InvitationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    String result = (String) msg.obj;
                    // An empty body or the literal text "null" only closes the dialog, with no
                    // toast and no navigation.
                    if (result.equals("") || result.equals("null")) {
                        activity.dismissLoadingDialog();
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 1) {
                        activity.dismissLoadingDialog();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 0);
                    } else {
                        activity.dismissLoadingDialog();
                        activity.showToast(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    activity.dismissLoadingDialog();
                    activity.showToast(activity.getString(R.string.error_network));
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
