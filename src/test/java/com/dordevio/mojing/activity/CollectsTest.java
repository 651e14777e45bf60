/*
 * Checks that the collects list loads from the server in pages of five, newest first. It also
 * checks that the list ends with a no-more footer and starts over on pull-down refresh. Seven
 * collects are posted first, so the pages hold 5 and then 2. After the first load, index 0 holds
 * the seventh collect; after the second, the list has 7 items and the first collect sits at index
 * 6.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class CollectsTest extends AppTestBase {

	@Test
	public void collectsPageOnRefreshStartsOverAndSearchOpens() throws Exception {
		String[] login = signIn("13900000401");
		for (int i = 1; i <= 7; i++) {
			post("api/collect/add", "uid", login[0], "token", login[1], "type", "0", "content", "笔记" + i);
		}
		CollectActivity collects = Robolectric.buildActivity(CollectActivity.class).setup().get();
		assertTrue(waitFor(() -> collects.collects.size() == 5));
		assertEquals("笔记7", collects.collects.get(0).getContent());
		assertEquals(View.GONE, collects.emptyLayout.getVisibility());
		loadMore(collects.loadMoreContainer);
		assertTrue(waitFor(() -> collects.collects.size() == 7));
		assertEquals("笔记1", collects.collects.get(6).getContent());
		// 最后一页之后没有更多了
		loadMore(collects.loadMoreContainer);
		// The third load asks past the last page. settle lets it finish before the footer is read
		// and the size is confirmed to still be 7.
		settle();
		// The footer text sits in private fields of the cube load-more view, so it is read through
		// reflection.
		TextView footer = ReflectionHelpers.getField(ReflectionHelpers.getField(collects.loadMoreContainer, "mFooterView"), "mTextView");
		assertEquals(collects.getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more), footer.getText().toString());
		assertEquals(7, collects.collects.size());
		// Refresh drops the loaded pages and reloads only the first page of five, so the newest
		// collect is back at index 0.
		pullDown(collects.refreshLayout);
		assertTrue(waitFor(() -> collects.collects.size() == 5));
		assertEquals("笔记7", collects.collects.get(0).getContent());
		collects.rightButton.performClick();
		assertEquals(SearchCollectActivity.class.getName(),
				shadowOf(collects).getNextStartedActivity().getComponent().getClassName());
	}
}
