/*
 * Shows the splash layout and, after a 2000 ms delay on the main thread, starts HangMu and
 * finishes itself, so Back does not return to the splash.
 */
package com.dormerex.hangmu2Hongjing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import unnamed._7723;

public class SplashScreen extends Activity
{
	
	 
	public void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 _7723.toast(this);
		 setContentView(R.layout.splashscreen);
         new Handler().postDelayed(new splashhandler(), 2000);
	}
	class splashhandler implements Runnable
	{
		public void run()
		{
			Log.i("hongjing","Here you are");

			   startActivity(new Intent(getApplication(), HangMu.class));
		SplashScreen.this.finish();
		}
		
	}
}
