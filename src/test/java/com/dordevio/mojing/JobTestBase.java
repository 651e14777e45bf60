package com.dordevio.mojing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.dordevio.mojing.server.StandInServer;
import com.dordevio.mojing.utils.PreferenceUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the job tests: the stand-in server, the server setting pointing at it, and waiting on
 * the main looper until the replies are handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

	protected static StandInServer server;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			server = StandInServer.start(0);
		}
		System.setProperty("mojing.server", server.origin());
		// Robolectric answers no SDK sandbox query; LocalActivityManager's embedded pages need it off
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Runs the main looper until the condition holds (10 s at most); returns whether it did. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
		while (System.currentTimeMillis() - Math.max(start, server.lastRequestAt()) < 500
				&& System.currentTimeMillis() - start < 10000) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Signs a new user in on the server and stores the login as the login screen does: {uid, token}. */
	protected static String[] signIn(String mobile) {
		String[] login = server.signIn(mobile);
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_id", login[0]);
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "tokens", login[1]);
		return login;
	}
}
