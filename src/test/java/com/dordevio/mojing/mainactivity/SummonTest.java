/*
 * Checks that summoning as a logged-in user opens a chat with the servicer the server assigns, and
 * that the chat title opens an expert page built from the chat's extras. The first test finds the
 * assigned servicer in the seed data by its chat id and compares its name, help count, icon and
 * servicing settings with what the chat received.
 */
package com.dordevio.mojing.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.activity.ChatActivity;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SummonTest extends AppTestBase {

	@Test
	public void summonWhenLoggedInOpensTheChatWithTheAssignedServicer() throws Exception {
		logIn("13900000021");
		SummonActivity summon = Robolectric.buildActivity(SummonActivity.class).setup().get();
		summon.findViewById(R.id.summon_serlayout).performClick();
		// The chat opens only after the servicer request returns, so it is polled.
		assertTrue(waitFor(() -> shadowOf(summon).peekNextStartedActivity() != null));
		Intent chat = shadowOf(summon).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat userId is prodkefu_ plus the servicer's kefu_id; if none matches, kefu stays
		// null and the next assertion throws.
		JsonObject kefu = null;
		for (JsonElement e : server.seed().getAsJsonArray("servicers")) {
			if (chat.getStringExtra("userId").equals("prodkefu_" + e.getAsJsonObject().get("kefu_id").getAsString())) {
				kefu = e.getAsJsonObject();
			}
		}
		assertEquals(kefu.get("realname").getAsString(), chat.getStringExtra("userName"));
		assertEquals(kefu.get("helps").getAsString(), chat.getStringExtra("helps"));
		// The servicer's icon is saved to preferences under sicon rather than passed as an extra.
		assertEquals(kefu.get("icon").getAsString(), PreferenceUtils.getString3(summon, "sicon", ""));
		JsonObject servicing = server.seed().getAsJsonObject("servicing");
		assertEquals(servicing.get("day_end_servicing").getAsString(), chat.getStringExtra("day_end_servicing"));
		// The seed's isclose arrives as the int extra isClosed; the default -1 shows up if the
		// extra is missing.
		assertEquals(servicing.get("isclose").getAsInt(), chat.getIntExtra("isClosed", -1));
	}

	@Test
	public void expertProfileShowsTheChatPartner() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("userId", "prodkefu_101").putExtra("userName", "阿拉雷")
				.putExtra("intro", "十年海淘经验").putExtra("helps", "128");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		chat.findViewById(R.id.chat_title).performClick();
		ServiceExpertsActivity expert = Robolectric.buildActivity(ServiceExpertsActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		assertEquals("阿拉雷" + expert.getString(R.string.experts_title), text(expert, R.id.title));
		assertEquals("阿拉雷", text(expert, R.id.title_nickname_tv));
		// The helps count 128 must appear inside the praise sentence.
		assertEquals("Ta帮助过128人找到心仪的宝贝", text(expert, R.id.service_praise_tv));
		assertEquals("十年海淘经验", text(expert, R.id.service_praise_intru_tv));
	}

	/**
	 * Text of the TextView with the given id; throws if the view is absent or not a TextView.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
