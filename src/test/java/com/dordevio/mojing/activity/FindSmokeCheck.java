package com.dordevio.mojing.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.model.ShareInfo;
import com.dordevio.mojing.server.StandInServer;
import com.dordevio.mojing.utils.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// TEMPORARY smoke check of helper "find" - deleted after use
@RunWith(RobolectricTestRunner.class)
public class FindSmokeCheck {
	StandInServer server;

	void idle() throws Exception {
		for (int i = 0; i < 30; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
	}

	@Test
	public void run() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("mojing.server", server.origin());
		String[] s = server.signIn("13800000001");
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_id", s[0]);
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "tokens", s[1]);

		TabFindActivity find = Robolectric.buildActivity(TabFindActivity.class).setup().get();
		idle();
		ListView actions = (ListView) find.findViewById(R.id.fragment_action_list);
		System.out.println("actions: " + actions.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
		find.findViewById(R.id.fragment_find_top_sort_new).performClick();
		idle();
		System.out.println("new first: " + ((com.dordevio.mojing.model.FindAction) actions.getAdapter().getItem(0)).getTitle());
		actions.performItemClick(null, 0, 0);
		Intent next = shadowOf(find).getNextStartedActivity();
		System.out.println("started " + next.getComponent() + " " + ((ShareInfo) next.getSerializableExtra("shareInfo")).getUrl());
		find.findViewById(R.id.tab_find_top_image).performClick();
		System.out.println("started " + shadowOf(find).getNextStartedActivity().getComponent());
		find.findViewById(R.id.activity_button_shop).performClick();
		System.out.println("page " + find.viewPager.getCurrentItem());

		SearchBrandActivity search = Robolectric.buildActivity(SearchBrandActivity.class).setup().get();
		idle();
		((EditText) search.findViewById(R.id.et_search_content)).setText("资");
		idle();
		ListView brands = (ListView) search.findViewById(R.id.fragment_brand_search_brands_list);
		System.out.println("found " + brands.getAdapter().getCount());
		brands.performItemClick(null, 0, 0);
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
		idle();
		System.out.println("server brands " + server.brands(s[0]) + " finishing " + search.isFinishing() + " result " + shadowOf(search).getResultCode());
		idle();
		ListView myBrands = (ListView) find.findViewById(R.id.fragment_brand_list);
		System.out.println("my brands " + myBrands.getAdapter().getCount());

		ShareInfo info = (ShareInfo) next.getSerializableExtra("shareInfo");
		GoodsMessageActivity goods = Robolectric.buildActivity(GoodsMessageActivity.class, next).setup().get();
		idle();
		System.out.println("goods toast " + ShadowToast.getTextOfLatestToast());
		goods.toCollect(null);
		idle();
		System.out.println("collect toast " + ShadowToast.getTextOfLatestToast() + " server " + server.collects(s[0]));

		CollectActivity collects = Robolectric.buildActivity(CollectActivity.class).setup().get();
		idle();
		System.out.println("collects " + collects.collects.size());
		collects.findViewById(R.id.shopcar_img_right).performClick();
		System.out.println("started " + shadowOf(collects).getNextStartedActivity().getComponent());
		SearchCollectActivity sc = Robolectric.buildActivity(SearchCollectActivity.class).setup().get();
		idle();
		sc.findViewById(R.id.fragment_collect_search_layout_third).performClick();
		idle();
		System.out.println("collect search type 3: " + ((ListView) sc.findViewById(R.id.fragment_collect_listview)).getAdapter().getCount());
		((EditText) sc.findViewById(R.id.et_search_content)).setText("zzz");
		idle();
		System.out.println("collect search zzz: " + ((ListView) sc.findViewById(R.id.fragment_collect_listview)).getAdapter().getCount() + " empty shown " + sc.findViewById(R.id.fragment_collect_layout_empty).isShown());
		server.stop();
	}
}
