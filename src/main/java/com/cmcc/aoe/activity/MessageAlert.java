/*
 * Shows a dialog-style screen whose title, message and button labels come from intent extras. When
 * an extra is absent, the title becomes "提示" and the other views keep their layout text. The
 * appId, taskId and msgId extras are stored so startDownload can read them later. startDownload
 * closes the screen, queues the "url" extra with DownloadManager and passes on a report tagged
 * "09" only when that report is non-empty. encodeGB percent-encodes URL path segments in GB2312.
 */
package com.cmcc.aoe.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.aoe.business.d;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageAlert extends Activity {
	/**
	 * These are set from the extras in onCreate and read by startDownload, which replaces a
	 * missing msgId with "0".
	 */
	String appId;
	String taskId;
	String msgId;
	public static final String APP_ID="appId";
	public static final String TASK_ID="taskId";
	public static final String MSG_ID="msgId";

	/*
	 * 关闭提示框，开始下载并上报下载事件
	*/
	static void startDownload(MessageAlert alert, Intent intent) {
		// finish runs first, so the screen closes even when url is null and only the toast
		// appears.
		alert.finish();
		String url=intent.getStringExtra("url");
		String loadTitle=intent.getStringExtra("loadTitle");
		if(url==null) {
			Toast.makeText(alert,"下载地址错误",Toast.LENGTH_LONG).show();
		} else {
			DownloadManager downloadManager=(DownloadManager)alert.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
			if(loadTitle!=null)
				request.setTitle(loadTitle);
			downloadManager.enqueue(request);
			com.cmcc.aoe.b.a appInfo=com.cmcc.aoe.b.b.a(alert).a(alert.appId);
			// appValue is "" when no record is found for appId.
			String appValue=appInfo!=null?appInfo.c():"";
			// This gives fourteen digits, from year down to second, in device local time.
			String time=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
			if(alert.msgId==null)
				alert.msgId="0";
			String report=d.a("09",time,alert.taskId,alert.msgId);
			if(!"".equals(report))
				d.a(alert.appId,appValue,report);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources are found by name at runtime, not through R, so the layout alert_message and
		// the ids message, confirm and cancle must exist in the host app.
		setContentView(getResources().getIdentifier("alert_message","layout",getPackageName()));
		Intent intent=getIntent();
		this.appId=intent.getStringExtra(APP_ID);
		this.taskId=intent.getStringExtra(TASK_ID);
		this.msgId=intent.getStringExtra(MSG_ID);
		
		String title=intent.getStringExtra("dialogTitle");
		if(title==null)
			this.setTitle("提示");
		else
			this.setTitle(title);
		
		TextView showMessage=(TextView)findViewById(getResources().getIdentifier("message","id",getPackageName()));
		String msg=intent.getStringExtra("dialogMsg");
		if(msg!=null)
			showMessage.setText(msg);
	
		Button btnOk=(Button)findViewById(getResources().getIdentifier("confirm","id",getPackageName()));
		String okMsg=intent.getStringExtra("leftButton");
		if(okMsg!=null)
			btnOk.setText(okMsg);
		btnOk.setOnClickListener(new ConfirmListener(this,intent));
		
		
		Button btnCancel=(Button)findViewById(getResources().getIdentifier("cancle","id",getPackageName()));
		String cancelMsg=intent.getStringExtra("rightButton");
		if(cancelMsg!=null)
			btnCancel.setText(cancelMsg);
		btnCancel.setOnClickListener(new CancelListener(this));
	}
	/*
	 * 处理中文url拼接字符串
	*/
	public String encodeGB(String string) {
		// 转换中文编码
		String split[] = string.split("/");
		for (int i = 1; i < split.length; i++) {
			try {
				split[i] = URLEncoder.encode(split[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			split[0] = split[0] + "/" + split[i];
		}
		// URLEncoder writes spaces as "+", and this step turns every "+" into "%20".
		split[0] = split[0].replaceAll("\\+", "%20");
		return split[0];
	}
}
