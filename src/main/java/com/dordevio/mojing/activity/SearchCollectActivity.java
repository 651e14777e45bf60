/*
 * Search screen for the user's favorites, built like the brand search: one container holds a
 * static fragment and an action fragment, and hide and show transactions keep only one of them
 * visible. Taps in the static fragment come back through onClick, which switches to the action
 * fragment and starts a search with the tapped text. The cancel listener and text watcher receive
 * this activity to drive the same switches. It is opened with startActivity, so it returns no
 * result to the caller.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.fragment.SearchCollectActionFragment;
import com.dordevio.mojing.fragment.SearchCollectListener;
import com.dordevio.mojing.fragment.SearchCollectStaticFragment;

/**
 * 搜索收藏夹
 *
 */
public class SearchCollectActivity extends BaseActivity implements SearchCollectListener{
	private TextView cancelButton;
	private EditText searchInput;
	private SearchCollectStaticFragment staticFragment;
	SearchCollectActionFragment actionFragment;
	
	/**
	 * 以直接启动方式打开搜索收藏夹界面
	 * @param context
	 */
	public static void start(Context context){
		// Uses the plain context rather than an Activity, so it can be started from any component;
		// nothing is sent back.
		Intent intent = new Intent(context, SearchCollectActivity.class);
		context.startActivity(intent);
		
	};
	
	
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		cancelButton = (TextView) findViewById(R.id.tv_search_cancel);
		cancelButton.setOnClickListener(new SearchCollectCancelListener(this));
		searchInput = (EditText) findViewById(R.id.et_search_content);
		searchInput.addTextChangedListener(new SearchCollectTextWatcher(this));
		
		staticFragment = new SearchCollectStaticFragment();
		staticFragment.setListener(this);
		actionFragment = new SearchCollectActionFragment();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// On a restored activity the container is already filled, and the restored fragments are
		// used in place of the new ones.
		if (fragmentManager.findFragmentById(R.id.container) == null) {
			fragmentManager.beginTransaction()
					.add(R.id.container, actionFragment, "action").commit();

			fragmentManager.beginTransaction()
					.add(R.id.container, staticFragment, "static").commit();

		} else {
			actionFragment = (SearchCollectActionFragment) fragmentManager.findFragmentByTag("action");
			staticFragment = (SearchCollectStaticFragment) fragmentManager.findFragmentByTag("static");
			// The restored static fragment is pointed at this new activity instance again, since
			// the instance it reported to before is gone.
			staticFragment.setListener(this);
		}
	}
	
	
	/**
	 * 显示动作Fragment
	 */
	public void showActionFragment(){
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// If the action fragment is not in the container yet, it is added in the same transaction
		// that hides the static one; otherwise only visibility is swapped.
		if (!actionFragment.isAdded()) {
			transaction.add(R.id.container, actionFragment)
					.hide(staticFragment).show(actionFragment);
		} else {
			transaction.hide(staticFragment).show(actionFragment);
		}

		transaction.commit();
	}
	

	
	public void showStaticFragment(){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Mirror of showActionFragment with the roles reversed, committed as one transaction.
		if (!staticFragment.isAdded()) {
			transaction.add(R.id.container, staticFragment)
					.hide(actionFragment).show(staticFragment);
		} else {
			transaction.hide(actionFragment).show(staticFragment);
		}

		transaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_search);
		initViews();
	}


	@Override
	public void onClick(String text) {
		// The action fragment must be visible before search runs, so the results appear where the
		// user sees them.
		showActionFragment();
		actionFragment.search(text, 1);
	}
}
