package com.dormerex.hangmu2Hongjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class VideoAndAnalyticsTest {

	private static VideoView videoOver(HangMu game) {
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++)
			if (decor.getChildAt(i) instanceof VideoView)
				return (VideoView) decor.getChildAt(i);
		return null;
	}

	/** Plays the device's part: the video's surface comes into being. */
	private static void createSurface(VideoView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks()))
			callback.surfaceCreated(holder);
	}

	@Test
	public void videoPlaysOverTheGameAndLeavesWhenDone() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		HangMu game = Robolectric.buildActivity(HangMu.class).setup().get();
		HangMu.playVideo("clip.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		VideoView view = videoOver(game);
		assertNotNull(view);
		createSurface(view);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotNull(videoOver(game));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(videoOver(game));
	}

	@Test
	public void missingVideoLeavesTheGameAtOnce() {
		HangMu game = Robolectric.buildActivity(HangMu.class).setup().get();
		HangMu.playVideo("none.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		createSurface(videoOver(game));
		assertNull(videoOver(game));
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
		assertEquals(List.of("init HangMu", "onResume HangMu", "onEvent Buy1", "onEvent Buy2", "onPause HangMu"), umeng);
		List<String> mobile = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAgent"))
			mobile.add(item.msg);
		assertEquals(List.of("onResume HangMu", "onPause HangMu"), mobile);
	}
}
