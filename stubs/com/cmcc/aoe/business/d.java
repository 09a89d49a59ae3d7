// Stand-in for the push SDK's event reports: builds a report and logs it instead of sending it.
package com.cmcc.aoe.business;

import android.util.Log;

public class d {

	/** The report of an event, or "" when a field is missing. */
	public static String a(String type, String time, String taskId, String msgId) {
		if (type == null || time == null || taskId == null || msgId == null)
			return "";
		return "type=" + type + "&time=" + time + "&taskId=" + taskId + "&msgId=" + msgId;
	}

	public static void a(String appId, String appValue, String report) {
		Log.i("AoeReport", "appId=" + appId + " appValue=" + appValue + " " + report);
	}
}
