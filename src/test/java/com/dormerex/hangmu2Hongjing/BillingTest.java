/*
 * Drives the billing entry points of HangMu against the Purchase class in stubs, which answers
 * every order as unpaid and every query as not bought. What reaches the game is read from
 * System.out, where the expected lines contain "native". Each test starts a fresh HangMu, lets its
 * queued start-up work run and then captures the console. restoreConsole puts System.out back
 * after each test.
 */
package com.dormerex.hangmu2Hongjing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private HangMu game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(HangMu.class).setup().get();
		// Running the queued start-up tasks before redirecting keeps their output out of the
		// captured text.
		shadowOf(Looper.getMainLooper()).idle();
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	private Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each call is expected to have shown a ProgressDialog, and the tests then check that it
		// was dismissed.
		assertTrue(dialog instanceof ProgressDialog);
		return dialog;
	}

	@Test
	public void unpaidOrderReachesPayFailAndDismissesTheDialog() {
		HangMu.PurchaseOrder("30000001");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(out.toString(), out.toString().contains("native PayFail: fail-2"));
		assertFalse(shownDialog().isShowing());
	}

	@Test
	public void queryOnTheStandInReportsItsReasonAndTellsTheGameNothing() {
		HangMu.QueryOrder("30000001");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(out.toString().contains("查询结果：" + Purchase.getReason(Purchase.QUERY_NOT_BOUGHT)));
		assertFalse(out.toString().contains("native"));
		assertFalse(shownDialog().isShowing());
	}

	@Test
	public void paidServiceAnswersReachTheGame() {
		// The test plays a billing service that has been paid.
		IAPListener listener = new IAPListener(game, new IAPHandler(game));
		HashMap<String, String> info = new HashMap<>();
		info.put("Paycode", "30000002");
		// Codes 102 and 101 with a Paycode are answers the Purchase in stubs never gives, so they
		// are fed to the listener directly to reach the success paths.
		listener.onBillingFinish(102, info);
		listener.onQueryFinish(101, info);
		assertTrue(out.toString().contains("native PayFinish: 30000002"));
		assertTrue(out.toString().contains("native QueryFinish: 30000002"));
		assertFalse(out.toString().contains("PayFail"));
	}
}
