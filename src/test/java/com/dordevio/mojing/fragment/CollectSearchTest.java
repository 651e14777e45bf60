/*
 * Tests the collect search screen. Collects are seeded through the server API and then found
 * either by tapping a type row in the static fragment or by typing a keyword, with results shown
 * in the action fragment. contents reduces the result list to a set of texts, so the order of
 * results does not matter.
 */
package com.dordevio.mojing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.activity.SearchCollectActivity;
import com.dordevio.mojing.model.Collect;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class CollectSearchTest extends AppTestBase {

	/**
	 * Comparing a set means that duplicate contents collapse and the result order is ignored.
	 */
	private static Set<String> contents(SearchCollectActionFragment found) {
		Set<String> contents = new HashSet<String>();
		for (Collect collect : found.collects) {
			contents.add(collect.getContent());
		}
		return contents;
	}

	@Test
	public void collectsAreFoundByTypeAndByKeyword() throws Exception {
		String[] login = signIn("13900000402");
		// Each pair is a type code and a content; two entries share type 0, and a type 0 search
		// should return exactly those two.
		String[][] seeds = { { "0", "春季护肤笔记" }, { "1", "护肤图片" }, { "3", "资生堂红腰子精华 50ml" }, { "0", "穿搭笔记" } };
		for (String[] seed : seeds) {
			post("api/collect/add", "uid", login[0], "token", login[1], "type", seed[0], "content", seed[1],
					"url", "http://www.shopapp.example/goods/1");
		}
		SearchCollectActivity search = Robolectric.buildActivity(SearchCollectActivity.class).setup().get();
		SearchCollectStaticFragment types = (SearchCollectStaticFragment) search.getSupportFragmentManager()
				.findFragmentById(R.id.container);
		SearchCollectActionFragment found = ReflectionHelpers.getField(search, "actionFragment");
		// The first type row yields both type 0 notes and nothing else.
		types.getView().findViewById(R.id.fragment_collect_search_layout_first).performClick();
		assertTrue(waitFor(() -> contents(found).equals(new HashSet<String>(Arrays.asList("春季护肤笔记", "穿搭笔记")))));
		assertTrue(found.isVisible());
		EditText input = (EditText) search.findViewById(R.id.et_search_content);
		input.setText("资生堂");
		// The keyword matches only the type 3 goods entry, whose stored url is checked next.
		assertTrue(waitFor(() -> found.collects.size() == 1 && found.collects.get(0).getType() == 3));
		assertEquals("http://www.shopapp.example/goods/1", found.collects.get(0).getUrl());
		assertEquals(View.GONE, found.emptyLayout.getVisibility());
		input.setText("没有这个");
		// A keyword with no match empties the list and shows the empty layout.
		assertTrue(waitFor(() -> found.collects.isEmpty() && found.emptyLayout.getVisibility() == View.VISIBLE));
		input.setText("");
		// Clearing the input brings back the type fragment.
		assertTrue(waitFor(() -> types.isVisible()));
		// 结果页的视图重建后列表仍接着适配器
		FragmentManager fragments = search.getSupportFragmentManager();
		// Detach followed by attach destroys and rebuilds the fragment's view, and
		// executePendingTransactions makes each step complete before the next one starts.
		fragments.beginTransaction().detach(found).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(found).commit();
		fragments.executePendingTransactions();
		assertTrue(found.listView.getAdapter() != null);
	}

	@Test
	public void aRecreatedSearchStillSearchesByType() throws Exception {
		String[] login = signIn("13900000403");
		post("api/collect/add", "uid", login[0], "token", login[1], "type", "1", "content", "护肤图片");
		// The recreated activity must still wire the second type row to a search that returns the
		// type 1 collect.
		SearchCollectActivity search = Robolectric.buildActivity(SearchCollectActivity.class).setup().recreate().get();
		SearchCollectStaticFragment types = (SearchCollectStaticFragment) search.getSupportFragmentManager()
				.findFragmentById(R.id.container);
		types.getView().findViewById(R.id.fragment_collect_search_layout_second).performClick();
		SearchCollectActionFragment found = ReflectionHelpers.getField(search, "actionFragment");
		assertTrue(waitFor(() -> contents(found).equals(new HashSet<String>(Arrays.asList("护肤图片")))));
		assertTrue(found.isVisible());
	}
}
