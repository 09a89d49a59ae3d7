/*
 * Runs once per process at startup: it reads the SIM's subscriber id to set the shared static
 * nProvidersId, logs whether this is the package's main process, and loads the native library
 * megjb. nProvidersId starts at 1 and is overwritten here, so activities read the detected value;
 * without a ready SIM it becomes 0.
 */
package com.dormerex.hangmu2Hongjing;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {
	
	private TelephonyManager telephonyManager;//创建TelephonyManager 
	private String IMSI;
	public static int nProvidersId = 1;
	
	public void onCreate() {

		super.onCreate();
		
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		// Must follow the telephonyManager assignment, because getProvidersID reads the subscriber
		// id through that field.
		nProvidersId = getProvidersID();
		
		String processName = getCurProcessName(this);
		if(processName.equals(this.getPackageName())) {
			Log.i("MyApplication", "[unipay] Do application init");
		}
		Log.i("MyApplication", "[unipay] call unipay sdk init" + nProvidersId);
		
		
		System.loadLibrary("megjb");
		if(nProvidersId > 1) {
		}
	}
	
	/**
	 * Matches this pid against the running processes; if none matches it returns an empty string,
	 * so the package-name check in onCreate just fails.
	 */
	String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName; 
                return processName;
            }
        }
        return processName;
    }

	
	private int getProvidersID() {
		int nId = 0;
		String ProvidersName=null;
		
		//获取SIM卡的状态
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		int simState = telMgr.getSimState();
		switch (simState) {
	   		case TelephonyManager.SIM_STATE_READY:
	   			Log.i("fyp", "良好");
				IMSI = telephonyManager.getSubscriberId();//取出IMSI
				// A null subscriber id becomes empty, so the prefix tests below cannot throw and
				// the id stays 0.
				if(IMSI == null) IMSI = "";
				// Prefix match: 46000 or 46002 gives 1, 46001 gives 2, 46003 gives 3, and any
				// other prefix keeps 0.
				if(IMSI.startsWith("46000") || IMSI.startsWith("46002")){
					ProvidersName = "中国移动"; 
					nId = 1;
		        }else if(IMSI.startsWith("46001")) {
		        	ProvidersName = "中国联通";
		        	nId = 2;
		        }else if(IMSI.startsWith("46003")){
		        	ProvidersName = "中国电信";
		        	nId = 3;
		        }
				Log.i("fyp", "Provider=:" + ProvidersName); 
	   			break;
	   		case TelephonyManager.SIM_STATE_ABSENT:
	   			Log.i("fyp", "无SIM卡");
	   			break;
	   		default:
	   			Log.i("fyp", "SIM卡被锁定或未知的状态");
		}
		
		return nId;
	}
	
}
