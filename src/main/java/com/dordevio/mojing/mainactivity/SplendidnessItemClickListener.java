/*
 * Opens the details screen for a tapped article, passing its title and a page URL built by
 * appending the article's aid. It does this only when activity.ensureSettings() returns true.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SplendidnessItemClickListener implements AdapterView.OnItemClickListener {

	final SplendidnessActivity activity;

	SplendidnessItemClickListener(SplendidnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.ensureSettings()) {
		
		Intent intent = new Intent(activity, SplebdidnessDetailsActivity.class);
		// position is used directly as an index into activity.articles, so list rows must line up
		// one-to-one with that list.
		intent.putExtra("title", activity.articles.get(position).getTitle());
		System.out.println("http://www.service.example/server/web/index.php?r=wap/default/index?aid=" + activity.articles.get(position).getAid());
		intent.putExtra("url", "http://www.service.example/server/web/index.php?r=wap/default/index&aid="
				+activity.articles.get(position).getAid());
		activity.startActivity(intent);
		
		}
	}

}
