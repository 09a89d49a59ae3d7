// Stand-in for the push SDK's callback: what the push service calls on the app.
package com.cmcc.aoe.sdk;

public abstract class AoiCallback {

	public abstract void onInit(int errorCode, String token);

	public abstract void onPostData(int result, byte[] data);

	public abstract void onNotifyData(int result, byte[] data);
}
