/*
 * Handles push SDK callbacks: pass-through data is shown as a toast, notify data becomes a system
 * notification that opens HangMu, and an init token is written to an optional TextView. setContext
 * and setTextView must run before the callbacks arrive, because while either target is null the
 * matching callback does nothing.
 */
package com.dormerex.hangmu2Hongjing;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.aoe.sdk.AoiCallback;

public class AoeCallback extends AoiCallback {
	
	private static final String TAG = "AoeCallback";
	private Context mContext;
	private TextView textToken = null;
	
	public void setTextView(TextView textView) {
		textToken = textView;
	}

	/**
	 * @param result
	 * @param data
	 *            消息内容
	 * 
	 *            消息透传处理
	 */
	@Override
	public void onPostData(int result, byte[] data) {
		// The bytes are decoded with the platform default charset, and result is ignored.
		String temp = new String(data);
		if (mContext != null) {
			Toast.makeText(mContext, "AoeCallback post:" + temp, Toast.LENGTH_LONG).show();
		}
	}

	
	 
	/**
	 * @param result
	 * @param data
	 *            消息内容
	 * 
	 * 
	 *            消息异步通知
	 */
	@Override
	public void onNotifyData(int result, byte[] data) {
		String msgData = new String(data);
		if (mContext != null) {
			NotificationManager notifcationMgr = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent();
			intent.setClass(mContext, HangMu.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
			// PendingIntent, and SINGLE_TOP reuses a HangMu already on top.
			PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification.Builder(mContext)
					.setSmallIcon(R.drawable.icon)
					.setTicker("自定义消息")
					.setWhen(System.currentTimeMillis())
					.setDefaults(Notification.DEFAULT_SOUND)
					.setAutoCancel(true)
					.setContentTitle("自定义消息")
					.setContentText(msgData)
					.setContentIntent(pi)
					.build();
			// The id is a random value from 0 to 999, so two notifications can draw the same id
			// and the later one replaces the earlier.
			int id = (int) (Math.random() * 1000.0);
			notifcationMgr.notify(id, notification);
		}
	}

	/**
	 * 取消业务注册成功时回调
	 */
	public void onUnregister(int errorCode) {

	}

	public void onInit(int errorCode, String token) {
		if (token != null && textToken != null) {
			textToken.setText("token:" + token);
		}
		
	}
	public void setContext(Context context) {
		mContext = context;
	}
	
	

}
