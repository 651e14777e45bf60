/*
 * Routes invitation-code screen clicks: the back button finishes the activity, and the submit
 * button passes the activity to InvitationCodeActivity.submitCode. Other view ids do nothing.
 */
package com.dordevio.mojing.mainactivity;

import android.view.View;

import com.dordevio.mojing.R;

final class InvitationCodeClickListener implements View.OnClickListener {

    final InvitationCodeActivity activity;

    InvitationCodeClickListener(InvitationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                activity.finish();
                break;
            case R.id.btn_code_submit:
                InvitationCodeActivity.submitCode(activity);
                break;
        }
    }

}
