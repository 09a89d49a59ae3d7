/*
 * Checks three parts of start-up under Robolectric. First, the launcher chain from LoaderScreen
 * through SplashScreen to HangMu. Second, the carrier number that MyApplication derives from the
 * SIM. Third, what the HangMu screen sets up. Each step of the chain is built from the intent the
 * previous screen started, and the clock is advanced just far enough for that screen to move on.
 */
package com.dormerex.hangmu2Hongjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cmcc.aoe.BindAoeService;

import java.time.Duration;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchChainEndsOnTheGame() {
		LoaderScreen loader = Robolectric.buildActivity(LoaderScreen.class).setup().get();
		// Fifty milliseconds of main-looper time is enough for the loader to start the splash
		// screen and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Intent toSplash = shadowOf(loader).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());
		assertTrue(loader.isFinishing());

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, toSplash).setup().get();
		assertEquals("7723", ShadowToast.getTextOfLatestToast());
		// The splash screen moves on within two seconds of simulated time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent toGame = shadowOf(splash).getNextStartedActivity();
		assertEquals(HangMu.class.getName(), toGame.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void carrierIdFollowsTheSim() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSimState(TelephonyManager.SIM_STATE_READY);
		// Maps each IMSI to its expected nProvidersId. Prefix 46001 gives 2, 46002 gives 1 and
		// 46003 gives 3. Any other prefix, or no IMSI at all, gives 0.
		String[][] cases = { { "460011234567890", "2" }, { "460021234567890", "1" }, { "460031234567890", "3" },
				{ "310260123456789", "0" }, { null, "0" } };
		for (String[] c : cases) {
			sim.setSubscriberId(c[0]);
			// nProvidersId is static, and onCreate is run again so that it reads each new
			// subscriber id.
			app.onCreate();
			assertEquals(c[0], Integer.parseInt(c[1]), MyApplication.nProvidersId);
		}
		sim.setSubscriberId("460011234567890");
		// A valid IMSI with the SIM absent still gives 0, so the SIM state is checked as well as
		// the id.
		sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		app.onCreate();
		assertEquals(0, MyApplication.nProvidersId);
	}

	@Test
	public void gameScreenShowsTheEngineAndStartsServices() {
		HangMu game = Robolectric.buildActivity(HangMu.class).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		Intent service = shadowOf(game).getNextStartedService();
		assertEquals(BindAoeService.class.getName(), service.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK), ShadowToast.getTextOfLatestToast());
	}
}
