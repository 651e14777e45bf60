package com.dordevio.mojing.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the activity's fragment list; the page count and order follow that list.
 */
public class TabFindActivity$MyPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	public TabFindActivity$MyPagerAdapter(TabFindActivity activity,
			FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = new ArrayList();
		// The list is kept by reference, not copied, so getItem returns the very fragment
		// instances the activity created.
		this.fragments = fragments;

	}
	public Fragment getItem(int paramInt) {
		// Throws for a position outside the list; the pager asks only for positions below
		// getCount.
		return this.fragments.get(paramInt);
	}
	public int getCount() {
		return this.fragments.size();
	}
}
