/*
 * Shows two fragment pages in a ViewPager, picked by two radio-button tabs, and slides a bar out
 * of view or back in after a scroll gesture ends. onCreate builds the fragment list first, then
 * the shared click listener, then the views. That order matters because initViews puts the
 * listener on the tabs and calls initPager, which needs the list. The activity adds itself to the
 * application instance when created and removes itself when destroyed.
 */
package com.dordevio.mojing.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.fragment.ActionFragment;
import com.dordevio.mojing.fragment.BrandFragment;
import com.dordevio.mojing.listener.ChatClickListener;

import java.util.ArrayList;
import java.util.List;

public class TabFindActivity extends BaseActivity implements ObservableScrollViewCallbacks {

	private MyPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	private ImageView topImage;
	int tabIndex;
	RadioButton firstTabButton, secondTabButton;
	ViewPager viewPager;

	RelativeLayout bottomBar;
	private Context context;
	private ChatClickListener clickListener;

	/**
	 * Kept so that a new slide can cancel one still running; null until the first gesture.
	 */
	private ValueAnimator slideAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.activity_tab_find);
		initFragments();
		initListener();
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Starts from the bar's current offset, not a fixed end, so a slide that cuts into another
	 * carries on from where the bar is. For example, a 120 px bar halfway out at -60 px moving to
	 * 0 covers only 60 px in the 300 ms.
	 */
	private void animateBarTo(float translationY) {
		if (slideAnimator != null && slideAnimator.isRunning()) {
			slideAnimator.cancel();
		}
		slideAnimator = ValueAnimator.ofFloat(bottomBar.getTranslationY(),
				translationY);
		slideAnimator.setDuration(300);
		// The listener gets this activity and receives each animation frame's value.
		slideAnimator.addUpdateListener(new BarAnimatorListener(this));
		slideAnimator.start();
	}

	private void initListener() {
		clickListener = new TabClickListener(this, context);
	}

	private void initViews() {
		topImage = (ImageView) findViewById(R.id.tab_find_top_image);
		topImage.setOnClickListener(clickListener);
		firstTabButton = (RadioButton) findViewById(R.id.activity_button_action);
		secondTabButton = (RadioButton) findViewById(R.id.activity_button_shop);
		firstTabButton.setOnClickListener(clickListener);
		// The first tab starts checked, matching page 0, which the pager shows first.
		firstTabButton.setChecked(true);
		secondTabButton.setOnClickListener(clickListener);
		viewPager = (ViewPager) findViewById(R.id.activity_viewpager);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		initPager();
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new ActionFragment());
		fragments.add(new BrandFragment());
	}

	private void initData() {

	}

	private void initPager() {
		pagerAdapter = new MyPagerAdapter(this,
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	private boolean isBarHidden() {
		// Exact float comparison, true only once the bar rests at its full height above;
		// mid-slide, neither this nor isBarShown is true.
		return bottomBar.getTranslationY() == -bottomBar.getHeight();
	}

	private boolean isBarShown() {
		return bottomBar.getTranslationY() == 0;
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// UP moves the bar up by its own height and DOWN brings it back to 0. A gesture that ends
		// while the bar is mid-slide starts nothing, because neither state check passes.
		if (scrollState == ScrollState.UP) {
			if (isBarShown()) {
				animateBarTo(-bottomBar.getHeight());
			}
		} else if (scrollState == ScrollState.DOWN) {
			if (isBarHidden()) {
				animateBarTo(0);
			}
		}
	}

	/**
	 * Returns fragments from the list it is given, by position. It holds the activity's own list,
	 * so getCount is 2 here and getItem returns the same instance each time for a position.
	 */
	static class MyPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;
		public MyPagerAdapter(TabFindActivity activity,
				FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;

		}
		public Fragment getItem(int position) {
			return this.fragments.get(position);
		}
		public int getCount() {
			return this.fragments.size();
		}
	}
}
