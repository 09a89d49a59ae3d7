/*
 * Turns an INIT_FINISH message into a long toast of its text on the looper thread this handler was
 * created on, and drops messages with any other what value. msg.obj must be a String or null, or
 * the cast throws.
 */
package com.dormerex.hangmu2Hongjing;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	private Activity context;

	public IAPHandler(Activity activity) {
		this.context = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
