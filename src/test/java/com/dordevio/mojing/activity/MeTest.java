/*
 * Checks that TabMeActivity shows the stored nickname and loads the stored avatar from the server,
 * and that each row opens its own screen. The avatar is a 7 by 5 PNG uploaded by HTTP PUT under
 * the mojing path. The key saved through UserUtil is that path without the server origin, so the
 * activity builds the full address itself.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.util.UserUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MeTest extends AppTestBase {

	@Test
	public void nicknameAndStoredAvatarAreShown() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		HttpURLConnection put = (HttpURLConnection) new URL(server.origin() + "/mojing/me_avatar.png").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write(png.toByteArray());
		}
		// Any answer other than 200 means the image was not stored, and the avatar wait below
		// could never succeed.
		assertEquals(200, put.getResponseCode());
		UserUtil.setNickname(RuntimeEnvironment.getApplication(), "镜中人");
		UserUtil.setAvatar(RuntimeEnvironment.getApplication(), "mojing/me_avatar.png");
		TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
		assertEquals("镜中人", ((TextView) me.findViewById(R.id.tab_me_nickname)).getText().toString());
		ImageView avatar = (ImageView) me.findViewById(R.id.tab_me_avatar);
		// A width of 7 tells the uploaded bitmap apart from any other drawable. The load is
		// asynchronous, hence the wait.
		assertTrue(waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 7));
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
		int[] rows = { R.id.tab_me_row_address, R.id.tab_me_row_help, R.id.tab_me_row_settings,
				R.id.tab_me_row_feedback, R.id.tab_me_row_orders };
		Class<?>[] screens = { RecAddressActivity.class, UserHelpActivity.class, SettingActivity.class,
				UserFeedbackActivity.class, ChatActivity.class };
		// rows and screens are parallel arrays, and each click must start exactly the class at the
		// same index. getNextStartedActivity takes the intent off the queue, so each row is
		// checked alone. The orders row opens ChatActivity.
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
