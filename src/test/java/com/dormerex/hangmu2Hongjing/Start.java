/*
 * Runs the whole app under Robolectric as one scripted session and prints what a player would see.
 * It sets the SIM from -Dimsi, starts the application again, follows the launch chain screen by
 * screen, lists the started services and then carries out each call in -Dcalls, reporting after
 * each stage. The counter fields remember how many toasts, dialogs, notifications, downloads and
 * log entries were already printed, so each report prints only what is new. A VideoView is looked
 * for on the last screen of the chain.
 */
package com.dormerex.hangmu2Hongjing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.aoe.activity.MessageAlert;
import com.cmcc.aoe.sdk.AoiSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start (left out of the test run): the app under Robolectric as Android starts it, from its
 * launcher screen, then the native game's calls and the push service's messages given in -Dcalls.
 * -Dimsi gives the SIM's IMSI (none: no SIM). Robolectric plays the device: surfaces and a 1 s media player.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Only log entries with one of these tags are printed; the others are skipped but still
	 * counted.
	 */
	private static final Set<String> TAGS = Set.of("MyApplication", "HangMu", "VideoView", "Purchase",
			"UMGameAgent", "MobileAgent", "AoeReport");
	private final Application app = RuntimeEnvironment.getApplication();
	private int toasts, dialogs, notifications, downloads, logs;

	@Test
	public void start() throws Exception {
		// Every media source reports a duration of 1000 ms and no preparation delay, so a video
		// ends one simulated second after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = System.getProperty("imsi");
		// Without -Dimsi there is no SIM, and the subscriber id is set to null.
		shadowOf(telephony).setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSubscriberId(imsi);
		logs = ShadowLog.getLogs().size();
		app.onCreate(); // Robolectric made the app before the SIM above was in: it starts again with it
		System.out.println("MyApplication started, SIM " + (imsi == null ? "absent" : imsi) + ": nProvidersId="
				+ MyApplication.nProvidersId);
		report();

		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		// Each pass opens the screen the previous one started and then waits up to 5000 ms, in 50
		// ms steps, for it to start another. When none comes, screen keeps the last one and the
		// loop ends.
		while (next != null) {
			screen = open(next);
			next = null;
			for (int waited = 0; next == null && waited < 5000; waited += 50) {
				idle(50);
				next = shadowOf(app).getNextStartedActivity();
			}
			report();
			if (screen.isFinishing())
				System.out.println(screen.getClass().getSimpleName() + " finished");
		}
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;)
			System.out.println("service started: " + service.getComponent().getClassName());

		// Calls are separated by semicolons. An empty -Dcalls runs none, and blank entries are
		// skipped.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.isBlank())
				continue;
			String name = call.substring(0, call.indexOf(':')).trim();
			String arg = call.substring(call.indexOf(':') + 1);
			System.out.println("> " + name + "(" + arg + ")");
			// push arrives as a notification and post as pass-through data; nothing happens if no
			// callback is registered under the id. MessageAlert goes to alert. Any other name must
			// be a public static HangMu method taking one String: PurchaseOrder:30000001 calls
			// HangMu.PurchaseOrder("30000001"), and an unknown name throws and ends the run.
			if (name.equals("push") || name.equals("post"))
				AoiSDK.deliver("YOUR_MM_APP_ID", name.equals("push"), arg.getBytes());
			else if (name.equals("MessageAlert"))
				alert(arg.split(","));
			else
				HangMu.class.getMethod(name, String.class).invoke(null, arg);
			idle(0);
			VideoView video = findVideo(screen);
			if (video != null) {
				System.out.println("VideoView added over the game; its surface is created");
				createSurface(video);
				int waited = 0;
				// Waits in 100 ms steps, for up to one minute, for the view to leave the decor.
				// With the 1000 ms clip set above, this takes about a second.
				for (; findVideo(screen) != null && waited < 60000; waited += 100)
					idle(100);
				System.out.println((findVideo(screen) == null ? "VideoView removed after " : "VideoView still playing after ")
						+ waited + " ms");
			}
			report();
		}
	}

	private Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("screen " + type.getSimpleName() + " \"" + screen.getTitle() + "\" shows " + describe(content));
		report();
		return screen;
	}

	/** -Dcalls="MessageAlert:confirm,url=...,dialogTitle=..." opens the prompt with those extras and presses the button. */
	private void alert(String[] args) throws Exception {
		Intent intent = new Intent(app, MessageAlert.class);
		// args[0] names the button, and each later element is a key=value extra split at its first
		// '='. Values may therefore contain '=' but not ','.
		for (int i = 1; i < args.length; i++)
			intent.putExtra(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		Activity alert = open(intent);
		System.out.println("press " + args[0]);
		// Any word other than confirm presses the cancle button.
		alert.findViewById(alert.getResources().getIdentifier(args[0].equals("confirm") ? "confirm" : "cancle", "id",
				alert.getPackageName())).performClick();
		if (alert.isFinishing())
			System.out.println("MessageAlert closed");
	}

	/** Plays the device's part: the video's surface comes into being. */
	static void createSurface(VideoView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Iterating over a copy keeps the loop valid if a callback adds or removes holder
		// callbacks while it runs.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks()))
			callback.surfaceCreated(holder);
	}

	static VideoView findVideo(Activity screen) {
		ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
		// Only direct children of the decor view are searched, so a VideoView deeper in the tree
		// is not found.
		for (int i = 0; i < decor.getChildCount(); i++)
			if (decor.getChildAt(i) instanceof VideoView)
				return (VideoView) decor.getChildAt(i);
		return null;
	}

	private static String describe(View view) {
		if (view == null)
			return "nothing";
		String text = view.getClass().getSimpleName();
		if (view instanceof TextView)
			text += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof ViewGroup) {
			List<String> children = new ArrayList<>();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				children.add(describe(((ViewGroup) view).getChildAt(i)));
			// Children are appended in list form: a FrameLayout holding a TextView "Hi" prints
			// FrameLayout[TextView "Hi"].
			text += children;
		}
		return text;
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every task due by then; a value of 0
		// runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Prints what the player was shown and what the stand-ins logged since the last report. */
	private void report() {
		idle(0);
		// Only the latest toast is printed, even if several appeared since the last report.
		if (ShadowToast.shownToastCount() > toasts)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
		List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
		for (; dialogs < shownDialogs.size(); dialogs++)
			System.out.println("dialog shown: " + shownDialogs.get(dialogs).getClass().getSimpleName()
					+ (shownDialogs.get(dialogs).isShowing() ? ", still showing" : ", dismissed"));
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		for (; notifications < posted.size(); notifications++) {
			Notification n = posted.get(notifications);
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT) + ", opens "
					+ shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
		}
		Cursor queued = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
		int queuedCount = 0;
		// Rows before the index held in downloads were printed earlier. With downloads at 1 and
		// two queued rows, only the second row is printed.
		for (; queued.moveToNext(); queuedCount++)
			if (queuedCount >= downloads)
				System.out.println("download queued: " + queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI))
						+ " \"" + queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_TITLE)) + "\"");
		downloads = queuedCount;
		List<ShadowLog.LogItem> logged = ShadowLog.getLogs();
		for (; logs < logged.size(); logs++)
			if (TAGS.contains(logged.get(logs).tag))
				System.out.println("log " + logged.get(logs).tag + ": " + logged.get(logs).msg);
	}
}
