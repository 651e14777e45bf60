/*
 * Single-field input screen with save and cancel buttons. The caller names the field in the "key"
 * extra. For "nickname" the field gets a nickname hint and is prefilled with the current value.
 * checkValue rejects empty input with a toast.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.umeng.analytics.MobclickAgent;

public class InputValueActivity extends BaseActivity {

	private TextView saveButton;
	private TextView cancelButton;
	EditText valueInput;

	// 输入为空时提示并返回false
	static boolean checkValue(InputValueActivity activity, String value) {
		// value must be non-null. An empty string shows a toast, clears the field and returns
		// false. Whitespace-only text passes unless the caller trims it first.
		boolean valid = true;
		if (value.isEmpty() || "".equals(value)) {
			activity.showToast(activity.getString(R.string.input_empty));
			activity.valueInput.setText("");
			activity.valueInput.setFocusable(true);
			valid = false;
		}
		return valid;
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.input_value);
		// 添加到activity列表
		DemoApplication.getInstance().addActivity(this);
		saveButton = (TextView) findViewById(R.id.save_button);
		cancelButton = (TextView) findViewById(R.id.tv_input_cancel);
		valueInput = (EditText) findViewById(R.id.et_value_input);
		saveButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new InputValueClickListener(this));
		cancelButton.setOnClickListener(new InputValueClickListener(this));
		// "key" names another extra that holds the current value: with key "nickname", the text
		// comes from the "nickname" extra. Any other key leaves the field empty and without a
		// hint.
		if (getIntent().getStringExtra("key") != null) {
			if ("nickname".equals(getIntent().getStringExtra("key"))) {
				valueInput.setHint(getResources().getString(
						R.string.input_nickname));
				valueInput.setHintTextColor(getResources().getColor(
						R.color.text_input_hint_color));
				valueInput.setText(getIntent().getStringExtra(
						getIntent().getStringExtra("key")));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
