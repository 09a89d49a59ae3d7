// Stand-in for the push SDK. No push server is behind it: init registers the app here and hands the
// callback a token made for the app id; deliver() plays the server sending a message to that app.
package com.cmcc.aoe.sdk;

import android.content.Context;

import com.cmcc.aoe.b.a;
import com.cmcc.aoe.b.b;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AoiSDK {
	private static final Map<String, AoiCallback> callbacks = new HashMap<>();

	public void init(Context context, String appId, AoiCallback callback) {
		String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + appId).getBytes()).toString();
		b.a(context).register(appId, new a(token));
		callbacks.put(appId, callback);
		callback.onInit(0, token);
	}

	/** Sends data to the app registered under appId, as a notification or as pass-through data. */
	public static boolean deliver(String appId, boolean notify, byte[] data) {
		AoiCallback callback = callbacks.get(appId);
		if (callback == null)
			return false;
		if (notify)
			callback.onNotifyData(0, data);
		else
			callback.onPostData(0, data);
		return true;
	}
}
