/*
 * Checks two things. The first is the video overlay that HangMu.playVideo puts over the game,
 * using the helpers in Start to find the VideoView and create its surface. The second is the calls
 * the analytics agents log around events and the screen lifecycle.
 */
package com.dormerex.hangmu2Hongjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoAndAnalyticsTest {

	@Test
	public void videoPlaysOverTheGameAndLeavesWhenDone() {
		// With a duration of 1000 ms, the view is still there after 500 ms and gone after 1100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		HangMu game = Robolectric.buildActivity(HangMu.class).setup().get();
		HangMu.playVideo("clip.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		VideoView view = Start.findVideo(game);
		assertNotNull(view);
		Start.createSurface(view);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotNull(Start.findVideo(game));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(Start.findVideo(game));
	}

	@Test
	public void missingVideoLeavesTheGameAtOnce() {
		HangMu game = Robolectric.buildActivity(HangMu.class).setup().get();
		HangMu.playVideo("none.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		// No idling is needed after creating the surface: for a missing asset, the view is gone as
		// soon as surfaceCreated returns.
		Start.createSurface(Start.findVideo(game));
		assertNull(Start.findVideo(game));
	}

	@Test
	public void analyticsGetEventsAndTheScreenLifecycle() {
		ActivityController<HangMu> controller = Robolectric.buildActivity(HangMu.class).setup();
		HangMu.YouMengTj("BUYFULL");
		HangMu.YouMengTj("BUY10");
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause();
		List<String> umeng = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMGameAgent"))
			umeng.add(item.msg);
		// BUYFULL is reported as event Buy1 and BUY10 as Buy2. These come after the game agent's
		// init and onResume and before its onPause.
		assertEquals(List.of("init HangMu", "onResume HangMu", "onEvent Buy1", "onEvent Buy2", "onPause HangMu"), umeng);
		List<String> mobile = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAgent"))
			mobile.add(item.msg);
		// The second agent logs only the lifecycle, with no init and no events.
		assertEquals(List.of("onResume HangMu", "onPause HangMu"), mobile);
	}
}
