/*
 * Exercises the SMS-code login screen and the invitation-code screen that leads to it, under
 * Robolectric, with real requests answered by the server inherited from AppTestBase. Each test
 * builds its own activity and stores it in the login field, which type() writes into, so type()
 * only works after that. Results of asynchronous steps are polled with waitFor and then read back
 * from toasts, saved preferences, the chat SDK's current user and the server's record of issued
 * codes.
 */
package com.dordevio.mojing.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.easemob.chat.EMChatManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	/**
	 * Activity under test; each test sets it before calling type() or clicking.
	 */
	private LoginActivity login;

	/**
	 * Overwrites both fields on every call, so passing "" clears whatever an earlier case left in
	 * the field.
	 */
	private void type(String phone, String code) {
		login.phoneEdit.setText(phone);
		login.codeEdit.setText(code);
	}

	@Test
	public void smsCodeLoginSignsInToChatAndSavesTheLogin() throws Exception {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String mobile = "13900000011";
		type(mobile, "");
		login.sendCodeButton.performClick();
		// Waits for the server to have issued a code and for the loading dialog to be cleared, so
		// the button state checked next is the one after the reply.
		assertTrue(waitFor(() -> server.lastCode(mobile) != null && login.loadingDialog == null));
		assertFalse(login.sendCodeButton.isEnabled());
		// During the countdown the button text ends in 秒 (seconds).
		assertTrue(login.sendCodeButton.getText().toString().endsWith("秒"));
		String code = server.lastCode(mobile);
		// The code sits between a prefix and trailing text; the screen must pull out just the code
		// into codeEdit.
		receiveSms(login, "【魔镜】您的验证码是" + code + "，请勿泄露。");
		assertEquals(code, login.codeEdit.getText().toString());
		// Advancing the main looper's clock 61 seconds runs out the whole resend countdown, after
		// which the button is enabled again and reads 重新验证 (verify again).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(login.sendCodeButton.isEnabled());
		assertEquals("重新验证", login.sendCodeButton.getText().toString());

		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> login.isFinishing()));
		// Result code 1 is the same code the invitation screen passes on in the last test.
		assertEquals(1, shadowOf(login).getResultCode());
		String uid = PreferenceUtils.getString3(login, "user_id", "");
		assertFalse(PreferenceUtils.getString3(login, "tokens", "").isEmpty());
		// The chat SDK is logged in as the saved uid prefixed with produser_.
		assertEquals("produser_" + uid, EMChatManager.getInstance().getCurrentUser());
		// Logging the same mobile in again on the server must give the same uid, so the test
		// relies on one mobile mapping to one account.
		assertEquals(server.signIn(mobile)[0], uid);
	}

	@Test
	public void smsAutoFillEndsWithTheScreenAfterAStopAndStart() throws Exception {
		// A full stop, restart and destroy cycle; afterwards an SMS must no longer fill the code
		// field, so whatever listens for SMS must be released on the way down.
		login = Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().restart().start().resume()
				.pause().stop().destroy().get();
		receiveSms(login, "【魔镜】您的验证码是4821");
		assertEquals("", login.codeEdit.getText().toString());
	}

	@Test
	public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String mobile = "13900000012";
		type(mobile, "");
		login.sendCodeButton.performClick();
		assertTrue(waitFor(() -> server.lastCode(mobile) != null));
		// Picks a code sure to differ from the issued one: 0000, or 1111 when the issued code
		// happens to be 0000.
		type(mobile, "0000".equals(server.lastCode(mobile)) ? "1111" : "0000");
		login.findViewById(R.id.btn_login).performClick();
		// The toast shows the server's refusal text as sent.
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		// A refused login saves no token.
		assertEquals("", PreferenceUtils.getString3(login, "tokens", ""));
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() throws Exception {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each case is phone, code, action (send, login, or offline then send) and the string
		// resource name whose text the toast must show; for example the 10-digit 1390000001 on
		// send gives phone_invalid.
		String[][] cases = { { "", "", "send", "phone_empty" }, { "1390000001", "", "send", "phone_invalid" },
				{ "13900000013", "", "login", "code_empty" }, { "13900000013", "123", "login", "code_invalid" },
				{ "13900000013", "", "offline", "network_unavailable" } };
		for (String[] c : cases) {
			type(c[0], c[1]);
			if ("offline".equals(c[2])) {
				// Removing the active network makes the offline case fail its connectivity check;
				// it is the last case because the network is not restored.
				shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE))
						.setActiveNetworkInfo(null);
			}
			login.findViewById("login".equals(c[2]) ? R.id.btn_login : R.id.btn_send_code).performClick();
			// getIdentifier turns the case's resource name into an id; the first argument is only
			// the assertion message.
			assertEquals(c[3], login.getString(login.getResources().getIdentifier(c[3], "string",
					login.getPackageName())), ShadowToast.getTextOfLatestToast());
		}
		// Once pending work has settled, no code may have been requested for 13900000013 and the
		// send button must not have entered a countdown.
		settle();
		assertNull(server.lastCode("13900000013"));
		assertTrue(login.sendCodeButton.isEnabled());
	}

	@Test
	public void invitationCodeIsCheckedThenLeadsToLogin() throws Exception {
		InvitationCodeActivity invitation = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
		// Empty input gives the literal message, 201 is too short and gives the
		// invitation_code_not_four resource (null in the table stands for it), and the well-formed
		// but unknown 1234 gives the server's refusal.
		String[][] cases = { { "", "邀请码不能为空" }, { "201", null }, { "1234", "邀请码无效" } };
		for (String[] c : cases) {
			invitation.codeInput.setText(c[0]);
			invitation.findViewById(R.id.btn_code_submit).performClick();
			String expected = c[1] != null ? c[1] : invitation.getString(R.string.invitation_code_not_four);
			assertTrue(waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
		}
		// None of the rejected codes may have started another screen.
		assertNull(shadowOf(invitation).peekNextStartedActivity());
		// The first invitation code in the seed data is the accepted one.
		invitation.codeInput.setText(server.seed().getAsJsonArray("invitation_codes").get(0).getAsString());
		invitation.findViewById(R.id.btn_code_submit).performClick();
		assertTrue(waitFor(() -> shadowOf(invitation).peekNextStartedActivityForResult() != null));
		Intent next = shadowOf(invitation).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Handing result 1 back from the login screen must make the invitation screen finish with
		// that same code.
		shadowOf(invitation).receiveResult(next, 1, new Intent());
		assertTrue(invitation.isFinishing());
		assertEquals(1, shadowOf(invitation).getResultCode());
	}
}
