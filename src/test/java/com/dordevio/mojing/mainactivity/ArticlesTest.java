/*
 * Loads the articles page for a logged-in user against the seeded server articles and checks
 * paging and refresh. It then taps a row and builds the detail screen from the intent that the tap
 * started.
 */
package com.dordevio.mojing.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticlesTest extends AppTestBase {

	@Test
	public void articlesPageRefreshLoadMoreAndOpenWhenLoggedIn() throws Exception {
		logIn("13900000031");
		JsonArray seed = server.seed().getAsJsonArray("articles");
		SplendidnessActivity page = Robolectric.buildActivity(SplendidnessActivity.class).setup().get();
		// The first page holds five articles; one load more brings the list up to the full seed
		// size, and index 5 matches seed entry 5.
		assertTrue(waitFor(() -> page.articles.size() == 5));
		assertEquals(5, page.listView.getAdapter().getCount());
		page.onLoadMore();
		assertTrue(waitFor(() -> page.articles.size() == seed.size()));
		assertEquals(seed.get(5).getAsJsonObject().get("aid").getAsString(), page.articles.get(5).getAid());
		page.onRefresh();
		// onRefresh clears the list at once and then reloads the first five; settle then confirms
		// that no later response grows the list again.
		assertTrue(page.articles.isEmpty());
		assertTrue(waitFor(() -> page.articles.size() == 5));
		settle();
		assertEquals(5, page.articles.size());

		page.listView.performItemClick(null, 1, 1);
		Intent open = shadowOf(page).getNextStartedActivity();
		String title = seed.get(1).getAsJsonObject().get("title").getAsString();
		assertEquals(title, open.getStringExtra("title"));
		// The url ends with the article's aid, and the detail screen shows the same title and
		// loads that same url.
		assertTrue(open.getStringExtra("url").endsWith("&aid=" + seed.get(1).getAsJsonObject().get("aid").getAsString()));
		SplebdidnessDetailsActivity article = Robolectric.buildActivity(SplebdidnessDetailsActivity.class, open)
				.setup().get();
		assertEquals(title, SummonTest.text(article, R.id.title));
		assertEquals(open.getStringExtra("url"), shadowOf(article.webView).getLastLoadedUrl());
	}
}
