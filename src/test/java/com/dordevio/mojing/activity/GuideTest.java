/*
 * Walks through the two guide screens and checks what reaches the server. GuideFirstActivity sends
 * the chosen sex and age and opens GuideSecondActivity; its skip button goes straight to
 * ViewPagerGuideActivity. GuideSecondActivity will not submit without a brand and gets one from
 * SearchBrandActivity as an activity result. It then submits the price range ordered from low to
 * high. The stored profile and brands are read back through the base class's server helper.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.ViewPagerGuideActivity;
import com.dordevio.mojing.widget.wheelview.TosGallery;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GuideTest extends AppTestBase {

	/**
	 * Passes only if the screen has finished and its next started intent targets the given class.
	 * Each call takes one started intent from the queue.
	 */
	private static void assertOpened(android.app.Activity from, Class<?> screen) {
		assertTrue(from.isFinishing());
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideFirstSendsSexAndAgeThenOpensGuideSecondAndSkipOpensHome() throws Exception {
		String[] login = signIn("13900000921");
		GuideFirstActivity first = Robolectric.buildActivity(GuideFirstActivity.class).setup().get();
		first.findViewById(R.id.activity_guide_first_female_btn).performClick();
		TosGallery wheel = (TosGallery) first.findViewById(R.id.activity_guide_first_age_list);
		int before = wheel.getSelectedItemPosition();
		// Age is the wheel position plus 12, so the default position 3 means age 15. The dragged
		// position is mapped back with the same offset to get the age the server must store.
		assertEquals(15, 12 + before);
		dragWheel(wheel);
		assertTrue(wheel.getSelectedItemPosition() > before);
		String age = String.valueOf(12 + wheel.getSelectedItemPosition());
		first.findViewById(R.id.activity_guide_first_next_btn).performClick();
		assertTrue(waitFor(() -> first.isFinishing()));
		JsonObject profile = server.profile(login[0]);
		// Choosing female is stored as sex 2.
		assertEquals("2", profile.get("sex").getAsString());
		assertEquals(age, profile.get("age").getAsString());
		assertOpened(first, GuideSecondActivity.class);

		GuideFirstActivity skipped = Robolectric.buildActivity(GuideFirstActivity.class).setup().get();
		skipped.findViewById(R.id.activity_common_title_right_skip_btn).performClick();
		assertOpened(skipped, ViewPagerGuideActivity.class);
	}

	@Test
	public void guideSecondRefusesNoBrandAndSendsTheSearchedBrandWithTheRangeInOrder() throws Exception {
		String[] login = signIn("13900000922");
		GuideSecondActivity second = Robolectric.buildActivity(GuideSecondActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GuideSecondActivity.class).putExtra("type", 0)).setup().get();
		((EditText) second.findViewById(R.id.activity_guide_second_minprice_edit)).setText("800");
		((EditText) second.findViewById(R.id.activity_guide_second_maxprice_edit)).setText("200");
		second.findViewById(R.id.activity_guide_second_submit_btn).performClick();
		assertEquals(second.getString(R.string.guide_second_brand_empty), ShadowToast.getTextOfLatestToast());
		settle();
		assertTrue(server.brands(login[0]).isEmpty());

		TextView brandText = (TextView) second.findViewById(R.id.activity_guide_second_brand_text);
		brandText.performClick();
		// The brand text starts SearchBrandActivity for a result, and the test builds that
		// activity from the same intent. Tapping the first tag sets its result, which is handed
		// back so the guide screen shows the tag's name.
		Intent asked = shadowOf(second).getNextStartedActivityForResult().intent;
		SearchBrandActivity search = Robolectric.buildActivity(SearchBrandActivity.class, asked).setup().get();
		ViewGroup tags = (ViewGroup) search.findViewById(R.id.fragemnt_brand_search_static_tagcloud);
		assertTrue(waitFor(() -> tags.getChildCount() > 0));
		String name = ((TextView) tags.getChildAt(0)).getText().toString();
		tags.getChildAt(0).performClick();
		shadowOf(second).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals(name, brandText.getText().toString());

		second.findViewById(R.id.activity_guide_second_submit_btn).performClick();
		assertTrue(waitFor(() -> second.isFinishing()));
		JsonObject brand = server.brands(login[0]).get(0);
		assertEquals(name, brand.get("brand_name").getAsString());
		// The reversed entries arrive swapped, with minprice 200 and maxprice 800, so the screen
		// orders the range before sending it.
		assertEquals(200, brand.get("minprice").getAsInt());
		assertEquals(800, brand.get("maxprice").getAsInt());
		assertOpened(second, ViewPagerGuideActivity.class);
	}
}
