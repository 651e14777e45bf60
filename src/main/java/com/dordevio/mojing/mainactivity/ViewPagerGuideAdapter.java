/*
 * Supplies an endlessly scrolling pager over the activity's pageViews by reporting
 * Integer.MAX_VALUE pages and mapping each position onto a view with modulo.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ViewPagerGuideAdapter extends PagerAdapter {

	final ViewPagerGuideActivity activity;

	ViewPagerGuideAdapter(ViewPagerGuideActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void destroyItem(View view, int position, Object object) {  
    }  
  
	@Override
    public final int getCount() {  
        return Integer.MAX_VALUE;  
    }  
	@Override
    public final int getItemPosition( Object object ) {
		return super.getItemPosition( object );
	}
  
	@Override
    public final Object instantiateItem(View view, int position) {
        // With four page views, position 9 maps to view 9 % 4 = 1. destroyItem never removes
        // views, so an addView that fails because the view is already attached is ignored, and the
        // same view is still returned.
        try {
            ((ViewPager)view).addView(activity.pageViews.get(position%activity.pageViews.size()), 0);  
        } catch (Exception e) {  
        }  
        return activity.pageViews.get(position%activity.pageViews.size());  
    }  
  
	@Override
    public final boolean isViewFromObject(View view, Object object) {  
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }  
    
	@Override
    public final void restoreState(Parcelable state, ClassLoader loader) {}  
  
	@Override
    public final Parcelable saveState() {  
        return null;  
    }  
  
	@Override
    public final void startUpdate(View container) {
    }  
  
	@Override
    public final void finishUpdate(View container) {
    }

	
}
