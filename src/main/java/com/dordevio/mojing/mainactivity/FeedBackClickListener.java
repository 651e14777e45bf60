/*
 * Routes clicks on the feedback screen: the back button finishes the activity, and the submit tab
 * button hands the activity to FeedBackActivity.submitAdvice. Any other view id is ignored.
 */
package com.dordevio.mojing.mainactivity;

import android.view.View;

import com.dordevio.mojing.R;

final class FeedBackClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                activity.finish();
                break;
            case R.id.btn_tab_submit:
                FeedBackActivity.submitAdvice(activity);
                break;
        }
    }

}
