/*
 * Tests the broadcast-driven parts: SMS reception while the login screen exists, and the handling
 * of a newly arrived chat message, checked through what it prints to standard output.
 */
package com.dordevio.mojing.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.widget.EditText;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.LoginActivity;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReceiversTest extends AppTestBase {

	@Test
	public void onlyTheLoginScreenHearsAnSmsAndOnlyOneNamingMojingFillsTheCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// No receiver is registered for SMS before the login screen is set up.
		assertTrue(shadowOf(app).getReceiversForIntent(sms).isEmpty());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The first matching receiver is the one whose abort flag is read in the loop.
		BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(sms).get(0);
		EditText code = (EditText) login.findViewById(R.id.edit_phone_code);
		List<String> codes = new ArrayList<String>();
		List<Boolean> aborted = new ArrayList<Boolean>();
		// An unrelated text first, then one naming 魔镜: only the second may fill the code and abort
		// the broadcast, giving the lists "", 4821 and false, true.
		for (String text : new String[] { "周末一起吃饭", "【魔镜】您的验证码是4821" }) {
			receiveSms(app, text);
			codes.add(code.getText().toString());
			aborted.add(shadowOf(receiver).isBroadcastAborted());
		}
		assertEquals(Arrays.asList("", "4821"), codes);
		assertEquals(Arrays.asList(false, true), aborted);
	}

	@Test
	public void aNewChatMessageIsLookedUpWithItsUrl() throws Exception {
		assertTrue(signInChat("931"));
		EMChat.getInstance().setAppInited();
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody("看看这个"));
		message.setAttribute("url", "http://www.shopapp.example/goods/3");
		message.setReceipt("produser_931");
		// Standard output is swapped for a buffer to catch what the message handling prints; the
		// finally restores it even when the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			EMChatManager.getInstance().sendMessage(message, null);
			// The printed output must carry the message's url attribute as url=value.
			assertTrue(waitFor(() -> printed.toString("UTF-8").contains("url=http://www.shopapp.example/goods/3")));
		} finally {
			System.setOut(out);
		}
	}
}
