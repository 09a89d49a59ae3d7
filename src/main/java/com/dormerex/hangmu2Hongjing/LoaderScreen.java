/*
 * Opens no layout of its own. After a 50 ms delay it starts SplashScreen and then finishes itself,
 * so pressing back from the splash does not return here.
 */
package com.dormerex.hangmu2Hongjing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class LoaderScreen extends Activity {
	MyApplication m_application = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		m_application = (MyApplication)super.getApplication();
		// The Handler is created on the main thread, so run() later executes on the UI thread,
		// where starting an activity is allowed.
		new Handler().postDelayed(new Loaderhandler(), 50);
	}

	

	class Loaderhandler implements Runnable {
		public void run() {
			if((MyApplication.nProvidersId == 1) || (MyApplication.nProvidersId == 0)){
				//mm计费,进入SplashScreen
				Intent intent = new Intent(getApplication(), SplashScreen.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(getApplication(), SplashScreen.class);
	       		startActivity(intent);
			}
			finish();
		}
	}
}
