/*
 * Exercises the push path with the in-memory AoiSDK from stubs. Registration hands AoeCallback a
 * token, and deliver plays a message arriving either as a notification or as pass-through data.
 */
package com.dormerex.hangmu2Hongjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.cmcc.aoe.b.b;
import com.cmcc.aoe.sdk.AoiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void registrationGivesTheCallbackAToken() {
		HangMu game = Robolectric.buildActivity(HangMu.class).setup().get();
		AoeCallback callback = new AoeCallback();
		TextView token = new TextView(game);
		callback.setTextView(token);
		// init derives the token from the package name and the app id, stores it in the record
		// that b keeps for that id and calls onInit. The expected text is therefore read back from
		// that record.
		new AoiSDK().init(game, "YOUR_MM_APP_ID", callback);
		assertEquals("token:" + b.a(game).a("YOUR_MM_APP_ID").c(), token.getText().toString());
	}

	@Test
	public void pushedMessagesReachThePlayer() {
		HangMu game = Robolectric.buildActivity(HangMu.class).setup().get();
		// deliver returns true only when a callback is registered under the id. With notify set to
		// true, the message goes to onNotifyData.
		assertTrue(AoiSDK.deliver("YOUR_MM_APP_ID", true, "新关卡".getBytes()));
		NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("自定义消息", notification.tickerText.toString());
		assertEquals("自定义消息", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("新关卡", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification must cancel itself when tapped, play the default sound and open HangMu.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
		assertEquals(HangMu.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		assertTrue(AoiSDK.deliver("YOUR_MM_APP_ID", false, "hello".getBytes()));
		// Running the main looper first lets a toast posted from the callback appear before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("AoeCallback post:hello", ShadowToast.getTextOfLatestToast());
	}
}
