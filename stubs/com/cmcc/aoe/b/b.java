// Stand-in for the push SDK's store of registered apps, kept in memory.
package com.cmcc.aoe.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b {
	private static b instance;
	private final Map<String, a> apps = new HashMap<>();

	public static synchronized b a(Context context) {
		if (instance == null)
			instance = new b();
		return instance;
	}

	public void register(String appId, a app) {
		apps.put(appId, app);
	}

	/** The record that init registered for appId, or null. */
	public a a(String appId) {
		return apps.get(appId);
	}
}
