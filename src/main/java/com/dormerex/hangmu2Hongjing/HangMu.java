/*
 * Runs the cocos2d-x game backed by the native library "hangmu" and links it to the MM purchase
 * SDK, Umeng analytics, the push SDK and asset video playback. PurchaseOrder, QueryOrder and
 * YouMengTj post to a static Handler, so callers on any thread get the SDK work run on the main
 * thread. IAPListener sends results back through PayFinish, PayFail and QueryFinish into native
 * methods. Because the static handler and instance are set in onCreate, these entry points need
 * onCreate to have run first.
 */
package com.dormerex.hangmu2Hongjing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chinaMobile.MobileAgent;
import com.cmcc.aoe.BindAoeService;
import com.cmcc.aoe.sdk.AoiSDK;
import com.umeng.analytics.game.UMGameAgent;

import java.io.IOException;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HangMu extends Cocos2dxActivity implements VideoView.OnFinishListener{

	  private static final String APPID = "YOUR_MM_APP_ID";
	  private static final String APPKEY = "YOUR_MM_APP_KEY";
	
	private static final int HANDLER_PURCHASE_ORDER = 10;
	private static final int HANDLER_QUERY_ORDER = 11;
	private static final int HANDLER_SEND_EMAIL=5;
	private static final int HANDLER_YOUMENG_TJ=12;
	private Context context = null;
	/**
	 * The handler is static so the static entry points can reach it. It is reassigned on each
	 * onCreate and is null before the first one, when sendMessage would throw
	 * NullPointerException.
	 */
	private static Handler handler;
	public static Purchase purchase;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog;
	private AoiSDK aoi;
	private AoeCallback cb;
	
	
	
	VideoView videoView;
	ViewGroup group;
	static
	{
		System.loadLibrary("hangmu");
	}
	
	/**
	 * This holds the latest created activity; playVideo uses it to reach the UI thread and skips
	 * playback while it is null.
	 */
	static HangMu instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance=this;
		group=(ViewGroup)getWindow().getDecorView();
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");

		context = this;
		// IAPListener posts SDK init results to this handler and casts its context to HangMu.
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);

		purchase = Purchase.getInstance();
		try {	
			// App info is set before init, and a failure in either call is only printed, so the
			// game still starts.
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UMGameAgent.init(this);
		// The handler is created on the main thread inside onCreate, so handleMessage runs there.
		// Order and query show the progress dialog first, and IAPListener dismisses it when the
		// SDK reports back.
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case HANDLER_PURCHASE_ORDER:
					String strPayCode = (String) msg.obj;
					try
					{
						showProgressDialog();
						purchase.order(context, strPayCode, mListener);

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case HANDLER_QUERY_ORDER:
					try
					{
						showProgressDialog();
						purchase.query(context, (String) msg.obj, mListener);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				
                 case HANDLER_YOUMENG_TJ:
					 String strCode = (String) msg.obj;
					doMyEvent(strCode);
					break;
				default:
					break;
				
				}
			}

		};

		Intent intent = new Intent(this, BindAoeService.class);
		this.startService(intent);
		initAoe();
	}
	private void initAoe() {
		aoi = new AoiSDK();
		cb = new AoeCallback();
		cb.setContext(this);
		aoi.init(getApplicationContext(), "YOUR_MM_APP_ID", cb);
		
	}
	public Cocos2dxGLSurfaceView onCreateView(){
		// The arguments ask for 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// HangMu should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}
	
	
	
	  /**
	   * If opening the asset fails, the error is printed and an empty VideoView is still added
	   * over the decor view.
	   */
	  private void showVideo(String name)
	  {
		  Log.i("","name="+name);
		  videoView=new VideoView(this);
		  videoView.setOnFinishListener(this);
		  try
		  {
			 AssetFileDescriptor afd=getAssets().openFd(name);
			 videoView.setVideo(afd);
		  } catch (IOException e)
		  {
            e.printStackTrace();
		  }
		 
		  group.addView(videoView);
		  videoView.setZOrderMediaOverlay(true);
	    
  }
	/**
	 * This may be called from any thread, because showVideo is posted to the UI thread where views
	 * may be changed.
	 */
	public static void playVideo(String name) {
		Log.i("","fyp show video!!");
		   if(instance!=null) {
			instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					instance.showVideo(name);
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("fyp", "onResume");
		
		MobileAgent.onResume(this);

		UMGameAgent.onResume(this);

	}
	
	/**
	 * Only the exact code "BUYFULL" logs Buy1; any other code logs Buy2, and a null code throws
	 * NullPointerException.
	 */
	protected void doMyEvent(String strCode)
	{
		if(strCode.equals("BUYFULL"))
		{
			UMGameAgent.onEvent(this, "Buy1");
			Log.i("HangMu", "fyp show doMyEvent:Buy1");
		}
		else
		{
			UMGameAgent.onEvent(this, "Buy2");
			Log.i("HangMu", "fyp show doMyEvent:Buy2");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobileAgent.onPause(this);
		UMGameAgent.onPause(this);

	}
	/**
	 * The dialog is recreated if null and shown only when hidden, so repeated orders do not stack
	 * dialogs.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public static native void nativePayFinish(String strCode);
	public static native void nativePayFail(String strCode);
	public static native void nativeQueryFinish(String strCode);
	
    /**
     * The pay code is queued for the main-thread handler, and this method returns without waiting
     * for the result.
     */
    public static void PurchaseOrder(String strPayCode)
	{
		Message msg = new Message();
		msg.what = HANDLER_PURCHASE_ORDER;
		msg.obj = strPayCode;
		handler.sendMessage(msg);
	}
    
    public static void QueryOrder(String strPayCode)
   	{
   		Message msg = new Message();
   		msg.what = HANDLER_QUERY_ORDER;
   		msg.obj = strPayCode;
   		handler.sendMessage(msg);
   	}
    public static void YouMengTj(String strCode)
    {
    	Message msg=new Message();
    	msg.what=HANDLER_YOUMENG_TJ;
    	msg.obj=strCode;
    	handler.sendMessage(msg);
    }

	/**
	 * Results from IAPListener are forwarded into the native library.
	 */
	public static void PayFinish(String strCode) {
		nativePayFinish(strCode);
	}
	public static void PayFail(String strCode)

	{
       nativePayFail(strCode);
	}
	public static void QueryFinish(String strCode) {
		nativeQueryFinish(strCode);
	}
	@Override
	public void onVideoFinish() {
		// The finished view is removed and its reference dropped, so the next playVideo builds a
		// new one.
		group.removeView(videoView);
		videoView=null;
	}
	

	
	
}
