/*
 * Checks that TabChatActivity fills its expert slots from the seed's experts array by index: the
 * title of entry 0, the subtitle of entry 1 and the label of entry 2. It also checks that
 * MessageEvents posted on the default EventBus switch the status text. A news event shows the
 * new-message text, and read brings back the call-expert text. The text is checked right after
 * posting, so delivery must be synchronous here.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.event.MessageEvent;
import com.google.gson.JsonArray;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabChatTest extends AppTestBase {

	@Test
	public void expertsComeFromTheServerAndAMessageEventSetsTheUnreadState() throws Exception {
		TabChatActivity tab = Robolectric.buildActivity(TabChatActivity.class).setup().get();
		JsonArray experts = server.seed().getAsJsonArray("experts");
		assertTrue(waitFor(() -> tab.firstTitle.getText().toString()
				.equals(experts.get(0).getAsJsonObject().get("title").getAsString())));
		assertEquals(experts.get(1).getAsJsonObject().get("subtitle").getAsString(), tab.secondSubtitle.getText().toString());
		assertEquals(experts.get(2).getAsJsonObject().get("label").getAsString(), tab.labelThree.getText().toString());
		TextView status = (TextView) tab.findViewById(R.id.tv_fourth_category_text);
		EventBus.getDefault().post(new MessageEvent("news"));
		assertEquals("新消息", status.getText().toString());
		EventBus.getDefault().post(new MessageEvent("read"));
		assertEquals("召唤专家", status.getText().toString());
		// Tapping the second slot opens ChatActivity.
		tab.findViewById(R.id.rl_second_layout).performClick();
		assertEquals(ChatActivity.class.getName(),
				shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
