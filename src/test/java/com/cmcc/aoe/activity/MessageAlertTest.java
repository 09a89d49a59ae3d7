/*
 * Opens MessageAlert under Robolectric with a full set of extras and presses its buttons. The
 * tests check the shown texts, the request queued with the DownloadManager, the AoeReport log line
 * and the output of encodeGB. open builds and resumes the screen, view finds a widget by its
 * resource name, and downloads reads the request count from the shadow DownloadManager.
 */
package com.cmcc.aoe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageAlertTest {

	private MessageAlert open(String url) {
		Context app = RuntimeEnvironment.getApplication();
		// As the assertions below show, leftButton labels the confirm button and rightButton
		// labels the button with id cancle. Task 7 and message 9 show up in the report as
		// taskId=7&msgId=9.
		Intent intent = new Intent(app, MessageAlert.class).putExtra("dialogTitle", "新版本")
				.putExtra("dialogMsg", "是否下载？").putExtra("leftButton", "下载").putExtra("rightButton", "以后")
				.putExtra("url", url).putExtra("loadTitle", "HangMu").putExtra(MessageAlert.APP_ID, "YOUR_MM_APP_ID")
				.putExtra(MessageAlert.TASK_ID, "7").putExtra(MessageAlert.MSG_ID, "9");
		return Robolectric.buildActivity(MessageAlert.class, intent).setup().get();
	}

	private <T extends android.view.View> T view(MessageAlert alert, String name) {
		// Resolves the id by name at run time through getIdentifier. The generic return type lets
		// callers assign the result to a Button or TextView without a cast.
		return alert.findViewById(alert.getResources().getIdentifier(name, "id", alert.getPackageName()));
	}

	private ShadowDownloadManager downloads() {
		return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
	}

	@Test
	public void confirmQueuesTheDownloadAndReportsIt() {
		MessageAlert alert = open("http://example.com/game.apk");
		assertEquals("新版本", alert.getTitle().toString());
		assertEquals("是否下载？", ((TextView) view(alert, "message")).getText().toString());
		assertEquals("以后", ((Button) view(alert, "cancle")).getText().toString());
		Button confirm = view(alert, "confirm");
		assertEquals("下载", confirm.getText().toString());
		confirm.performClick();
		assertTrue(alert.isFinishing());
		assertEquals(1, downloads().getRequestCount());
		// A Query with no filter returns every queued row, so moveToFirst lands on the one request
		// the click made.
		Cursor queued = ((DownloadManager) alert.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
		assertTrue(queued.moveToFirst());
		assertEquals("http://example.com/game.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
		assertEquals("HangMu", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_TITLE)));
		String report = ShadowLog.getLogsForTag("AoeReport").get(0).msg;
		// Passing the report as the failure message prints it when the check fails.
		assertTrue(report, report.contains("type=09") && report.contains("taskId=7&msgId=9"));
	}

	@Test
	public void confirmWithoutUrlShowsTheError() {
		MessageAlert alert = open(null);
		((Button) view(alert, "confirm")).performClick();
		// With no url, the click shows an error toast and queues nothing.
		assertEquals("下载地址错误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, downloads().getRequestCount());
	}

	@Test
	public void cancelClosesThePrompt() {
		MessageAlert alert = open("http://example.com/game.apk");
		((Button) view(alert, "cancle")).performClick();
		assertTrue(alert.isFinishing());
		assertEquals(0, downloads().getRequestCount());
	}

	@Test
	public void encodeGBEncodesEachPathSegment() {
		// Spaces in both path segments become %20 and the non-ASCII characters become
		// percent-encoded bytes. The scheme, the host and the slashes stay as they are.
		assertEquals("http://h/%D6%D0%CE%C4%20%C3%FB/a%20b", open(null).encodeGB("http://h/中文 名/a b"));
	}
}
