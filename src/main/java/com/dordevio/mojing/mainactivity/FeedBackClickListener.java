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
            case R.id.action_back:
                activity.finish();
                break;
            case R.id.tv_submit:
                activity.submitInfo();
                break;
        }
    }

}
