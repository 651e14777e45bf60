/*
 * Keeps the feedback submit button in step with the advice field. After each edit it trims the
 * input and enables the button with the solid background only when some text remains; otherwise it
 * disables the button and shows the disabled background.
 */
package com.dordevio.mojing.mainactivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dordevio.mojing.R;

final class FeedBackTextWatcher implements TextWatcher {

    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        String advice = activity.adviceInput.getText().toString().trim();
        // For example, input of only spaces trims to length 0, so the button stays disabled.
        if (advice.length() > 0) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setBackgroundResource(R.drawable.titlebtn_network_solid_bg);
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.titlebtn_text_disableable_bg);
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
