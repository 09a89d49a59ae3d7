package com.cmcc.aoe.activity;

import android.content.Intent;
import android.view.View;

/** The prompt's confirm button: closes it and starts the download. */
class ConfirmListener implements View.OnClickListener {
	private MessageAlert alert;
	private Intent intent;

	ConfirmListener(MessageAlert alert, Intent intent) {
		this.alert = alert;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		MessageAlert.startDownload(alert, intent);
	}
}
