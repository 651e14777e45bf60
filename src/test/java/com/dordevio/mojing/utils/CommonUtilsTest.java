/*
 * Checks the one-line text CommonUtils.getMessageText gives for each chat message type and
 * direction, including voice calls and locations.
 */
package com.dordevio.mojing.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dordevio.mojing.AppTestBase;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class CommonUtilsTest extends AppTestBase {

	/**
	 * Builds a message of any type with a text body, sets the sender to produser_7 by reflection,
	 * and marks it a voice call when asked.
	 */
	private static String digest(EMMessage.Type type, EMMessage.Direct direct, String text, boolean voiceCall) {
		EMMessage message = EMMessage.createSendMessage(type);
		message.direct = direct;
		ReflectionHelpers.setField(message, "from", "produser_7");
		message.addBody(new TextMessageBody(text));
		if (voiceCall) {
			message.setAttribute("is_voice_call", true);
		}
		return CommonUtils.getMessageText(message, RuntimeEnvironment.getApplication());
	}

	@Test
	public void digestNamesEachMessageType() {
		Context context = RuntimeEnvironment.getApplication();
		EMMessage.Direct in = EMMessage.Direct.RECEIVE, out = EMMessage.Direct.SEND;
		assertEquals("在吗", digest(EMMessage.Type.TXT, in, "在吗", false));
		// A voice call's text is prefixed with the voice_call string.
		assertEquals(context.getString(com.dordevio.mojing.R.string.voice_call) + "通话结束",
				digest(EMMessage.Type.TXT, out, "通话结束", true));
		// A received location names the sender in brackets; a sent one gives only location_prefix.
		assertEquals("[produser_7 的位置]", digest(EMMessage.Type.LOCATION, in, "", false));
		assertEquals(context.getString(com.dordevio.mojing.R.string.location_prefix), digest(EMMessage.Type.LOCATION, out, "", false));
		EMMessage.Type[] types = { EMMessage.Type.IMAGE, EMMessage.Type.VOICE, EMMessage.Type.VIDEO, EMMessage.Type.FILE };
		int[] names = { com.dordevio.mojing.R.string.picture, com.dordevio.mojing.R.string.voice,
				com.dordevio.mojing.R.string.video, com.dordevio.mojing.R.string.file };
		// Image, voice, video and file messages ignore the body and give just their name string.
		for (int i = 0; i < types.length; i++) {
			assertEquals(context.getString(names[i]), digest(types[i], in, "", false));
		}
	}
}
