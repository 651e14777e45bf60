/*
 * Drives the brand search screen against the test server. The static fragment shows hot brands as
 * tags, and a tapped tag is returned at once. Typing a keyword switches to the action fragment,
 * where picking a brand needs a confirm dialog, which also saves the brand on the server. start
 * fills the shared search and login fields, so it must run before returnedBrand.
 */
package com.dordevio.mojing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.activity.SearchBrandActivity;
import com.dordevio.mojing.model.BrandInfo;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class BrandSearchTest extends AppTestBase {

	private SearchBrandActivity search;
	private String[] login;

	/**
	 * Signs in with the given mobile and builds the activity through setup. login[0] is the user
	 * id that the server helper is queried with later.
	 */
	private void start(String mobile) {
		login = signIn(mobile);
		search = Robolectric.buildActivity(SearchBrandActivity.class).setup().get();
	}

	/**
	 * Reads the result the screen finished with: the code must be 11, and the chosen brand travels
	 * in the serializable extra brand.
	 */
	private BrandInfo returnedBrand() {
		assertTrue(search.isFinishing());
		assertEquals(11, shadowOf(search).getResultCode());
		return (BrandInfo) shadowOf(search).getResultIntent().getSerializableExtra("brand");
	}

	@Test
	public void hotBrandsFromTheServerAreTagsAndATappedOneIsReturned() throws Exception {
		start("13900000301");
		SearchBrandStaticFragment hot = (SearchBrandStaticFragment) search.getSupportFragmentManager()
				.findFragmentById(R.id.container);
		// The expected tags are fetched straight from the server, so the tag at index i must carry
		// the brand_name of entry i, in the same order.
		JsonArray expected = post("api/find/gethotbrand").getAsJsonArray("data");
		assertTrue(waitFor(() -> hot.tagCloud.getChildCount() == expected.size()));
		for (int i = 0; i < expected.size(); i++) {
			assertEquals(expected.get(i).getAsJsonObject().get("brand_name").getAsString(),
					((TextView) hot.tagCloud.getChildAt(i)).getText().toString());
		}
		// Tapping the second tag returns that entry's brand_id without any confirm step.
		hot.tagCloud.getChildAt(1).performClick();
		assertEquals(expected.get(1).getAsJsonObject().get("brand_id").getAsString(), returnedBrand().getId());
	}

	@Test
	public void aRecreatedSearchShowsTheFoundBrandsInPlaceOfTheHotOnes() throws Exception {
		signIn("13900000303");
		// recreate destroys and rebuilds the activity, so the fragments checked below are the
		// restored ones.
		search = Robolectric.buildActivity(SearchBrandActivity.class).setup().recreate().get();
		SearchBrandStaticFragment hot = (SearchBrandStaticFragment) search.getSupportFragmentManager()
				.findFragmentById(R.id.container);
		((EditText) search.findViewById(R.id.et_search_content)).setText("雪");
		// Reads the private actionFragment field, the fragment that lists keyword results.
		SearchBrandActionFragment found = ReflectionHelpers.getField(search, "actionFragment");
		assertTrue(waitFor(() -> found.brands.size() == 1));
		assertTrue(found.isVisible());
		assertFalse(hot.isVisible());
	}

	@Test
	public void keywordFindsBrandsAndOneIsAddedOnlyAfterConfirm() throws Exception {
		start("13900000302");
		SearchBrandActionFragment found = ReflectionHelpers.getField(search, "actionFragment");
		((EditText) search.findViewById(R.id.et_search_content)).setText("雪");
		assertTrue(waitFor(() -> found.brands.size() == 1));
		assertTrue(found.isVisible());
		ListView list = (ListView) found.getView().findViewById(R.id.fragment_brand_search_brands_list);
		list.performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Cancelling must leave the user's brands on the server empty; settle lets any pending
		// request finish before that check.
		confirm.findViewById(R.id.dialog_confirm_cancel).performClick();
		settle();
		assertTrue(server.brands(login[0]).isEmpty());
		list.performItemClick(null, 0, 0);
		// A second tap on the row shows the same dialog instance again.
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.dialog_confirm_ok).performClick();
		assertTrue(waitFor(() -> search.isFinishing()));
		// After OK, brand 5 is the first brand saved for this user, and the screen returns it with
		// its name.
		assertEquals("5", server.brands(login[0]).get(0).get("brand_id").getAsString());
		assertEquals("雪肌精", returnedBrand().getName());
	}
}
