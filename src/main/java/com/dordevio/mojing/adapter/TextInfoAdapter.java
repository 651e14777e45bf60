/*
 * Supplies centered TextViews for a TosGallery wheel, one per TextInfo entry. The entry whose
 * selected flag is set is drawn larger, bold and in MediumVioletRed. Every item has a fixed size:
 * itemHeight is converted from dp once in the constructor, while itemWidth stays at 100 raw
 * pixels.
 */
package com.dordevio.mojing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainmodel.TextInfo;
import com.dordevio.mojing.widget.wheelview.TosGallery;

import java.util.ArrayList;

public final class TextInfoAdapter extends BaseAdapter{

	int itemWidth = 100; 
	int itemHeight = 40; 
	Context context = null;
	ArrayList<TextInfo> items = null;
	
	public TextInfoAdapter(Context context,ArrayList<TextInfo> items)
	{
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density; 
		// For example, at density 2.0 the 40 dp height becomes 80 pixels.
		itemHeight = (int) (density * itemHeight); 
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		// A null list yields zero rows instead of throwing.
		if(null != items){ 
			return items.size(); 
		}else{
			return 0; 
		}
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null; 
		View rtnView = null; 
		if(null == convertView){
			tv = new TextView(context); 
			rtnView = tv; 
			tv.setLayoutParams(new TosGallery.LayoutParams(itemWidth, itemHeight)); 
			tv.setGravity(Gravity.CENTER); 
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); 
			tv.setTextColor(Color.BLACK); 
		}else{
			tv = (TextView) convertView; 
			rtnView = convertView;
		}
		if(null == tv) tv = (TextView) rtnView; 
		
		TextInfo ti = items.get(position);
		tv.setText(ti.mText);		
		
		// 设置文字加粗和大小
		tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		// Color and size are reset first because a recycled view may still carry the selected
		// style from another row.
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// Selected entries get 18 dp bold text; all others keep 15 dp normal black text.
		if(ti.ismIsSelected()){
			tv.setTextColor(context.getResources().getColor(R.color.MediumVioletRed));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		}

		return rtnView; 
	}
	

}
