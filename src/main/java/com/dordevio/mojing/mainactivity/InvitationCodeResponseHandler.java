/*
 * Links the invitation-code HTTP call to the activity. A successful response wraps the body in a
 * what=1 Message sent to handler2, where InvitationCodeHandler parses it. A failure closes the
 * loading dialog and toasts directly.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Message;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.apache.http.Header;

final class InvitationCodeResponseHandler extends JsonResponseHandler {

    final InvitationCodeActivity activity;

    InvitationCodeResponseHandler(InvitationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        Message message = Message.obtain();
        message.obj = content;
        message.what = 1;
        activity.handler2.sendMessage(message);

    }

    @Override
    public void onFailure(Throwable error) {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.internet_fail));
    }

}
