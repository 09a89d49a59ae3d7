// Stand-in for the push SDK's background service: it runs and does nothing.
package com.cmcc.aoe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BindAoeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
