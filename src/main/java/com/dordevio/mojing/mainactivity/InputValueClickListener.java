/*
 * Handles the value entry screen's buttons. Cancel finishes with no result. Save trims the input,
 * asks InputValueActivity.checkValue to accept it, and only then returns it under the "value"
 * extra with RESULT_OK.
 */
package com.dordevio.mojing.mainactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;

final class InputValueClickListener implements View.OnClickListener {

    final InputValueActivity activity;

    InputValueClickListener(InputValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_input_cancel:
                activity.finish();
                break;
            case R.id.save_button:
                String value = activity.valueInput.getText().toString().trim();
                // If checkValue rejects the value, the screen stays open and the caller gets no
                // result until a valid value is saved.
                if (InputValueActivity.checkValue(activity, value)) {
                    Intent intent = new Intent();
                    intent.putExtra("value", value);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
        }
    }

}
