package com.dordevio.mojing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.dordevio.mojing.server.StandInServer;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests: the stand-in server, the server setting pointing at it, and waiting on
 * the main looper until the replies are handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StandInServer server;

	@Before
	public void startServer() throws IOException {
		// Started once and shared by every test in the run, since the field is static.
		if (server == null) {
			server = StandInServer.start(0);
		}
		// Set before every test, ahead of any screen that reads it.
		System.setProperty("mojing.server", server.origin());
		// a device the user has touched is in touch mode: lists select no row and do not scroll to one
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		// Robolectric answers no SDK sandbox query; LocalActivityManager's embedded pages need it off
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Lets the replies to this test's requests arrive and run before the next test sets up. */
	@After
	public void settleReplies() throws Exception {
		settle();
	}

	/**
	 * Runs the main looper for the given time, each task taking a millisecond as on a device, so a
	 * runnable that posts itself until its animation time is up (the pull-to-refresh scroll) ends.
	 */
	public static void runMainLooper(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + millis;
		// Stops when no task is scheduled or the next one is due after end.
		for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= end;) {
			looper.runOneTask();
			// One millisecond per task, so a runnable that reposts itself sees time pass and
			// stops.
			ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		}
		// Brings the clock to end: three tasks in a 50 ms run leave 47 ms to advance.
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
	}

	/** Runs the main looper until the condition holds (10 s at most); returns whether it did. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// A wall-clock limit, since the server replies from real threads.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each round runs 50 ms of looper time; the real sleep below gives network threads
			// time to answer.
			runMainLooper(50);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the main looper until the server has had no request for half a second. */
	protected static void settle() throws Exception {
		long start = System.currentTimeMillis();
		// The quiet period counts from the later of the start and the last request; ten seconds
		// caps the wait.
		while (System.currentTimeMillis() - Math.max(start, server.lastRequestAt()) < 500
				&& System.currentTimeMillis() - start < 10000) {
			runMainLooper(50);
			Thread.sleep(20);
		}
		// Handles replies that arrived during the last sleep.
		runMainLooper(50);
	}

	/** An SMS as the network delivers it (GSM SMS-DELIVER, UCS-2 text). */
	protected static void receiveSms(Context context, String text) {
		// Two bytes per character; the last header byte holds the body length, so text over 127
		// characters does not fit.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, 5, (byte) 0x81, 0x01, 0x00, (byte) 0xF6, 0, 8,
				0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length }, 0, 17);
		pdu.write(body, 0, body.length);
		// Sent as an ordered broadcast; idle then runs the receivers before this returns.
		context.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }), null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs a new user in on the server and stores the login as the login screen does: {uid, token}. */
	protected static String[] signIn(String mobile) {
		String[] login = server.signIn(mobile);
		// Stored under the same keys that UserUtil.getUid and getToken read.
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_id", login[0]);
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "tokens", login[1]);
		return login;
	}

	/** Posts a route with form params to the server, as the app does, and returns the reply. */
	protected static JsonObject post(String route, String... keyValues) throws IOException {
		StringBuilder form = new StringBuilder("r=" + route);
		// keyValues must come in pairs; values are URL-encoded, but keys and the route are not.
		for (int i = 0; i < keyValues.length; i += 2) {
			form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(server.origin() + "/server/web/index.php").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			// "\\A" reads the whole reply as one token, which must be a JSON object.
			return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
		}
	}

	/** Taps the load-more footer of a cube LoadMoreContainer, as reaching the list's end does. */
	protected static void loadMore(View container) {
		((View) ReflectionHelpers.getField(container, "mFooterView")).performClick();
	}

	/** Drags a swipe row (com.daimajia.swipe.SwipeLayout) half its width left, as a finger does, and lets it settle open. */
	protected static void swipeOpen(View row) {
		// Starts 10 px from the right edge at mid-height and moves left by half the width.
		drag(row, row.getWidth() - 10f, row.getHeight() / 2f, -row.getWidth() / 2f, 0);
	}

	/** Waits two seconds for the last refresh's header to close, then drags the frame down from its top as a finger does. */
	protected static void pullDown(View frame) {
		runMainLooper(2000);
		// Starts 10 px below the top and moves 300 px down.
		drag(frame, frame.getWidth() / 2f, 10, 0, 300);
	}

	/** A finger down at (x, y), moved 30 px and then by (dx, dy) in all, and lifted; then half a second of the main looper. */
	private static void drag(View view, float x, float y, float dx, float dy) {
		long time = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// A first move of 30 px passes the touch slop before the full move: for pullDown, y goes
		// 10, 40, 310, 310.
		float[] xs = { x, x + Math.signum(dx) * 30, x + dx, x + dx }, ys = { y, y + Math.signum(dy) * 30, y + dy, y + dy };
		for (int i = 0; i < actions.length; i++) {
			// All events share one down time and are 10 ms apart.
			MotionEvent event = MotionEvent.obtain(time, time + i * 10, actions[i], xs[i], ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		runMainLooper(500);
	}

	/** signIn, and clears the "isExit" flag as the login screen does (a missing flag reads as logged out). */
	protected static String[] logIn(String mobile) {
		PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isExit", false);
		return signIn(mobile);
	}

	/** Signs the chat stand-in in for the user as the login screen does ("produser_" + uid); returns whether it did. */
	protected static boolean signInChat(final String uid) throws Exception {
		return signInChatAs("produser_" + uid);
	}

	/** Signs the chat stand-in in under the chat name (a user's or an expert's); returns whether it did. */
	protected static boolean signInChatAs(final String name) throws Exception {
		// The callbacks are empty; success is detected by polling getCurrentUser for up to 10 s.
		EMChatManager.getInstance().login(name, "password", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		return waitFor(() -> name.equals(EMChatManager.getInstance().getCurrentUser()));
	}

	/** Drags a wheel up by a row and a half, as a finger does; it settles on a later item. */
	protected static void dragWheel(View wheel) {
		// Down at 300, moves to 250 and then 150, up at 150: 150 px in all, past the touch slop,
		// so it is not a tap.
		float[] ys = { 300, 250, 150, 150 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int a = 0; a < 4; a++) {
			// Goes straight to onTouchEvent, skipping parent interception; the down time is 0 and
			// event times run 0 to 3 ms.
			wheel.onTouchEvent(MotionEvent.obtain(0, a, actions[a], 10, ys[a], 0));
		}
	}
}
