/*
 * Makes the help screen's back button act like browser back: it steps back through the help
 * WebView's history and finishes the activity only when there is no earlier page to return to.
 */
package com.dordevio.mojing.mainactivity;

import android.view.View;

import com.dordevio.mojing.R;

final class HelpsClickListener implements View.OnClickListener {

    final HelpsActivity activity;

    HelpsClickListener(HelpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                if (activity.helpWebView.canGoBack()) {
                    activity.helpWebView.goBack();
                } else {
                    activity.finish();
                }
                break;
        }
    }

}
