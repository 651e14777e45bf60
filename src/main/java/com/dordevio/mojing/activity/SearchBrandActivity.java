/*
 * Brand search screen with a search bar above one container that switches between a static
 * fragment and an action fragment. The static fragment reports taps through onClick, which copies
 * the tapped text into the search input; the text watcher and cancel listener receive this
 * activity so they can drive the fragment switches. Both fragments sit in the container together
 * and are swapped by hiding one and showing the other, so the fields must point at the instances
 * the FragmentManager actually holds.
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.fragment.SearchBrandActionFragment;
import com.dordevio.mojing.fragment.SearchBrandListener;
import com.dordevio.mojing.fragment.SearchBrandStaticFragment;

/**
 * 品牌搜索
 *
 */
public class SearchBrandActivity extends BaseActivity implements
		SearchBrandListener {
	View searchBar;
	private TextView cancelButton;
	EditText searchInput;
	private SearchBrandStaticFragment staticFragment;
	SearchBrandActionFragment actionFragment;

	
	/**
	 * 以回调方式打开搜索品牌界面
	 * @param activity
	 */
	public static void start(Activity activity) {
		// Opened for result with request code 1, so the caller receives whatever this screen sets
		// as its result.
		Intent intent = new Intent(activity, SearchBrandActivity.class);
		activity.startActivityForResult(intent, 1);
	}

	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		searchBar = findViewById(R.id.search_bar);

		cancelButton = (TextView) findViewById(R.id.tv_search_cancel);
		searchInput = (EditText) findViewById(R.id.et_search_content);
		cancelButton.setOnClickListener(new SearchBrandCancelListener(this));
		searchInput.addTextChangedListener(new SearchBrandTextWatcher(this));

		staticFragment = new SearchBrandStaticFragment();
		staticFragment.setListener(this);
		actionFragment = new SearchBrandActionFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The container already holds the fragments after the system restores the activity; the
		// restored ones are then used in place of the new instances created above.
		if (fragmentManager.findFragmentById(R.id.container) == null) {
			fragmentManager.beginTransaction().add(R.id.container,
					actionFragment, "action").commit();

			fragmentManager.beginTransaction().add(R.id.container,
					staticFragment, "static").commit();
		} else {
			actionFragment = (SearchBrandActionFragment) fragmentManager.findFragmentByTag("action");
			staticFragment = (SearchBrandStaticFragment) fragmentManager.findFragmentByTag("static");
			// The restored static fragment is pointed at this new activity instance again, since
			// the instance it reported to before is gone.
			staticFragment.setListener(this);
		}
	}

	/**
	 * 显示动作Fragment
	 */
	final void showActionFragment() {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// If the action fragment is not in the container yet, it is added in the same transaction
		// that hides the static one, so both changes apply together; otherwise only visibility is
		// swapped.
		if (!actionFragment.isAdded()) {
			transaction.add(R.id.container, actionFragment).hide(
					staticFragment).show(actionFragment);
		} else {
			transaction.hide(staticFragment).show(actionFragment);
		}

		transaction.commit();
	}

	/**
	 * 显示静态Fragment
	 */
	final void showStaticFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Mirror of showActionFragment with the roles reversed: add the static fragment if needed,
		// hide the action one and show the static one in a single commit.
		if (!staticFragment.isAdded()) {
			transaction.add(R.id.container, staticFragment).hide(
					actionFragment).show(staticFragment);
		} else {
			transaction.hide(actionFragment).show(staticFragment);
		}

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_brand);
		initViews();
	}

	@Override
	public void onClick(String text) {
		// setText notifies the TextWatcher registered in initViews, so a tapped suggestion is
		// handled as if the user had typed it.
		searchInput.setText(text);
	}
}
