/*
 * Handles the two title buttons of the value-input screen.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;

/**
 * 返回按钮关闭界面；确定按钮把非空的输入作为value返回
 */
final class InputValueClickListener implements View.OnClickListener {

	final InputValueActivity activity;

	InputValueClickListener(InputValueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// This button acts as back: it closes the screen with no result.
			case R.id.activity_common_title_right_image_other_btn:
				activity.finish();
				break;
			case R.id.activity_common_title_right_normal_btn:
				// Trimmed first, so input of only spaces reaches checkNotEmpty as empty.
				String value = activity.inputEdit.getText().toString().trim();
				// When the check fails the screen stays open with no result set.
				if (activity.checkNotEmpty(value)) {
					activity.setResult(InputValueActivity.RESULT_OK, new Intent().putExtra("value", value));
					activity.finish();
				}
				break;
			default:
				break;
		}
	}
}
