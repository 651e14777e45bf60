/*
 * Supplies a ViewPager with a list of prebuilt page views: each page object is the View itself,
 * added to the pager when instantiated and removed when destroyed, and no page state is saved or
 * restored.
 */
package com.dordevio.mojing.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 表情ViewPager适配器
 */
public class FaceVPAdapter extends PagerAdapter {
	// 界面列表
	private List<View> views;

	public FaceVPAdapter(List<View> views){
		// Stores the caller's list itself, not a copy; a null list makes getCount report zero
		// pages.
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		
		if(views != null){
			return views.size();
		}
		
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// Returning the view itself is what lets isViewFromObject match the page by identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
