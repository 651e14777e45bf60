/*
 * Exercises the find tab's two pager pages against the test server. The goods action page is
 * checked for its class popup, paging, refresh and row taps, and the brand page for paging, swipe
 * delete and the empty view. start signs in, builds the activity and waits for the first five
 * actions and four classes. page looks fragments up by the tag the pager adapter gives them, so
 * tab must be set first.
 */
package com.dordevio.mojing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.activity.CollectActivity;
import com.dordevio.mojing.activity.GoodsMessageActivity;
import com.dordevio.mojing.activity.SearchBrandActivity;
import com.dordevio.mojing.activity.TabFindActivity;
import com.dordevio.mojing.event.ActionRefreshEvent;
import com.dordevio.mojing.model.BrandInfo;
import com.dordevio.mojing.model.FindAction;
import com.dordevio.mojing.model.ShareInfo;
import com.dordevio.mojing.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FindTabTest extends AppTestBase {

	private TabFindActivity tab;
	private String[] login;

	private ActionFragment start() throws Exception {
		login = signIn("13900000101");
		tab = Robolectric.buildActivity(TabFindActivity.class).setup().get();
		ActionFragment goods = (ActionFragment) page(0);
		// Five is one page of actions, and four is the class list with the all entry first.
		assertTrue(waitFor(() -> goods.actions.size() == 5 && goods.sorts.size() == 4));
		return goods;
	}

	private Object page(int position) {
		// Builds the android:switcher:<pager id>:<position> tag that FragmentPagerAdapter gives
		// each page.
		return tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.activity_viewpager + ":" + position);
	}

	private static List<String> ids(List<FindAction> actions) {
		List<String> ids = new ArrayList<String>();
		for (FindAction action : actions) {
			ids.add(action.getId());
		}
		return ids;
	}

	@Test
	public void goodsListComesHotFirstPagesOnAndRefreshStartsOver() throws Exception {
		ActionFragment goods = start();
		// Hot order puts 8 and 7 first; load more then appends 5, 4 and 6, for eight actions in
		// all.
		assertEquals(Arrays.asList("8", "7", "2", "3", "1"), ids(goods.actions));
		loadMore(goods.loadMoreContainer);
		assertTrue(waitFor(() -> goods.actions.size() == 8));
		assertEquals(Arrays.asList("5", "4", "6"), ids(goods.actions).subList(5, 8));
		// settle lets the load finish before the refresh, so the size checks after the pull-down
		// see only the refresh's result.
		settle();
		// Pull-down drops the list back to the first five, showing that refresh starts again from
		// page one.
		pullDown(goods.refreshLayout);
		assertTrue(waitFor(() -> goods.actions.size() == 5));
		loadMore(goods.loadMoreContainer);
		assertTrue(waitFor(() -> goods.actions.size() == 8));
		settle();
		// Posting an ActionRefreshEvent resets the list just as the pull-down does.
		EventBus.getDefault().post(new ActionRefreshEvent());
		assertTrue(waitFor(() -> goods.actions.size() == 5));
		// The new radio switches to newest-first order, giving 8, 5, 4, 7 and 2.
		goods.newRadio.performClick();
		assertTrue(waitFor(() -> ids(goods.actions).equals(Arrays.asList("8", "5", "4", "7", "2"))));
	}

	@Test
	public void pagesWhoseViewsThePagerRebuildsLoadAgainAndListenForRefreshes() throws Exception {
		ActionFragment goods = start();
		BrandFragment brands = (BrandFragment) page(1);
		FragmentManager fragments = tab.getSupportFragmentManager();
		// Detaching and then attaching both pages rebuilds their views. Afterwards the goods page
		// must load again, and both pages must be registered on EventBus again.
		fragments.beginTransaction().detach(goods).detach(brands).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(goods).attach(brands).commit();
		fragments.executePendingTransactions();
		assertTrue(waitFor(() -> goods.actions.size() == 5));
		assertTrue(EventBus.getDefault().isRegistered(goods) && EventBus.getDefault().isRegistered(brands));
	}

	@Test
	public void classPopupListsTheServerClassesAndFiltersByOne() throws Exception {
		ActionFragment goods = start();
		// Checking the box opens the popup; entry 0 of the class list is the all-classes item.
		goods.checkBox.setChecked(true);
		assertTrue(goods.sortPopup.isShowing());
		assertEquals(tab.getString(R.string.find_sort_all), goods.sorts.get(0).getName());
		ListView classes = (ListView) goods.sortPopup.getContentView().findViewById(R.id.subfragment_find_popwindow_list_data);
		assertEquals(4, classes.getAdapter().getCount());
		// Picking position 2 closes the popup, unchecks the box, labels it 服饰 and filters the list
		// to actions 2, 5 and 6.
		classes.performItemClick(null, 2, 2);
		assertFalse(goods.sortPopup.isShowing());
		assertFalse(goods.checkBox.isChecked());
		assertEquals("服饰", goods.checkBox.getText().toString());
		assertTrue(waitFor(() -> ids(goods.actions).equals(Arrays.asList("2", "5", "6"))));
	}

	@Test
	public void goodsRowOpensItsGoodsPageAndTheTopImageTheCollects() throws Exception {
		ActionFragment goods = start();
		// Row 1 in hot order is action 7, so its goods id and url arrive in the shareInfo extra.
		goods.actionList.performItemClick(null, 1, 1);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(GoodsMessageActivity.class.getName(), intent.getComponent().getClassName());
		ShareInfo info = (ShareInfo) intent.getSerializableExtra("shareInfo");
		assertEquals("7", info.getGoodsId());
		assertEquals("http://www.shopapp.example/goods/7", info.getUrl());
		tab.findViewById(R.id.tab_find_top_image).performClick();
		assertEquals(CollectActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void brandListPagesOnASwipedRowIsDeletedAndATapOpensTheBrandSearch() throws Exception {
		login = signIn("13900000102");
		// Six brands are added, so after the first page of five a load more brings one more.
		for (int id = 1; id <= 6; id++) {
			post("api/find/addbrand", "uid", login[0], "token", login[1], "brand_id", String.valueOf(id));
		}
		tab = Robolectric.buildActivity(TabFindActivity.class).setup().get();
		BrandFragment brands = (BrandFragment) page(1);
		assertTrue(waitFor(() -> brands.brands.size() == 5));
		assertEquals(View.GONE, brands.emptyLayout.getVisibility());
		loadMore(brands.loadMoreContainer);
		assertTrue(waitFor(() -> brands.brands.size() == 6));
		BrandInfo first = brands.brands.get(0);
		// Brands come newest first: 6 heads the list, and once it is removed 5 does.
		assertEquals("6", first.getId());
		ListView list = (ListView) brands.getView().findViewById(R.id.fragment_brand_list);
		View row = list.getChildAt(0);
		// Tapping delete before the row is swiped open removes nothing, and settle waits out any
		// request so that the server still holds six.
		row.findViewById(R.id.listitem_swipe_brand_delete).performClick();
		settle();
		assertEquals(6, server.brands(login[0]).size());
		// Once the row is swiped open, the same delete removes brand 6 both from the list and on
		// the server.
		swipeOpen(row);
		row.findViewById(R.id.listitem_swipe_brand_delete).performClick();
		assertTrue(waitFor(() -> brands.brands.size() == 5));
		assertFalse(brands.brands.contains(first));
		assertEquals(5, server.brands(login[0]).size());
		assertEquals("5", server.brands(login[0]).get(0).get("brand_id").getAsString());
		((View) brands.emptyLayout.getParent()).performClick();
		assertEquals(SearchBrandActivity.class.getName(),
				shadowOf(tab).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
	@Test
	public void aRefusedListIsToldAndEndsTheRefreshAndNoBrandShowsTheEmptyView() throws Exception {
		signIn("13900000103");
		// A wrong stored token makes the server refuse both pages' requests, which gives two
		// toasts and a refresh that stops.
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "tokens", "stale");
		tab = Robolectric.buildActivity(TabFindActivity.class).setup().get();
		ActionFragment goods = (ActionFragment) page(0);
		BrandFragment brands = (BrandFragment) page(1);
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2 && !goods.refreshLayout.isRefreshing()));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(goods.actions.isEmpty());
		// Signing in again restores a valid token so that the pull-down loads. This user has no
		// brands, so the brand page shows the empty view and hides load more.
		signIn("13900000103");
		pullDown(goods.refreshLayout);
		assertTrue(waitFor(() -> goods.actions.size() == 5));
		assertEquals(View.VISIBLE, brands.emptyLayout.getVisibility());
		assertEquals(View.GONE, brands.loadMoreContainer.getVisibility());
	}
}
