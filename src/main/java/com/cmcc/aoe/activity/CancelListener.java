package com.cmcc.aoe.activity;

import android.view.View;

/** The prompt's cancel button: closes it. */
class CancelListener implements View.OnClickListener {
	private MessageAlert alert;

	CancelListener(MessageAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		alert.finish();
	}
}
