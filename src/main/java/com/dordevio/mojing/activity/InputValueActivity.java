/*
 * Edits a single text value: a caller starts it for a result with an initial value, which is
 * placed in the edit box with the cursor at its end. The activity registers with AppApplication in
 * onCreate and removes itself in onDestroy. The back and confirm buttons each get their own
 * InputValueClickListener, and checkNotEmpty lets callers reject blank input with a toast.
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;

public class InputValueActivity extends BaseActivity
{

	private TextView titleView;
	private ImageView backButton;
	private TextView confirmButton;

	EditText inputEdit;

	public static void launch(Activity activity, int requestCode, String value)
	{
		Intent intent = new Intent(activity, InputValueActivity.class);
		intent.putExtra("value", value);
		// Started for a result, so the caller gets the outcome back under the requestCode it
		// passes in.
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so the application's list holds this screen
		// only while it exists.
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_input_value);
		initViews();
		fillInitialValue();
	}

	/**
	 * 初始化布局及各个组件
	 */
	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.activity_common_title_text);
		backButton = (ImageView) findViewById(R.id.activity_common_title_right_image_other_btn);
		confirmButton = (TextView) findViewById(R.id.activity_common_title_right_normal_btn);

		inputEdit = (EditText) findViewById(R.id.activity_input_value_edit_text);

		backButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);

		backButton.setImageResource(R.drawable.activity_title_back_btn_selector);

		titleView.setText(getString(R.string.input_value_title));
		confirmButton.setText(getString(R.string.common_edit_text));
		titleView.setTextColor(getResources().getColor(R.color.common_title_text_alert_color));
		confirmButton.setTextColor(getResources().getColor(R.color.common_main_default_color));

		// Back and confirm use separate instances of the same listener class, which receives this
		// activity.
		backButton.setOnClickListener(new InputValueClickListener(this));

		confirmButton.setOnClickListener(new InputValueClickListener(this));
	}

	/**
	 * 判断输入是否为空
	 */
	final boolean checkNotEmpty(String value)
	{
		boolean notEmpty = true;
		// On blank input it shows a toast, clears the field, makes it focusable and returns false;
		// any other text returns true.
		if (value.isEmpty() || "".equals(value))
		{
			showToast(getString(R.string.register_check_empty));
			inputEdit.setText("");
			inputEdit.setFocusable(true);
			notEmpty = false;
		}
		return notEmpty;
	}

	private void fillInitialValue()
	{
		if (getIntent().getStringExtra("value") != null)
		{
			inputEdit.setText(getIntent().getStringExtra("value"));
			// The cursor is placed after the last character; for "abc" the selection is 3.
			inputEdit.setSelection(getIntent().getStringExtra("value").length());
		}
	}

	@Override
	protected void onDestroy()
	{
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

}
