package com.cmcc.aoe.activity;

import android.view.View;

/** The prompt's cancel button: closes it. */
class b implements View.OnClickListener {
	private MessageAlert alert;

	b(MessageAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		alert.finish();
	}
}
