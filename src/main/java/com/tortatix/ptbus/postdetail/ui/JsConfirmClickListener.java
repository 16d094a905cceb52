/*
 * Confirms the pending JavaScript dialog result when the dialog's button is clicked, so the page's
 * script continues with a positive answer.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
	
	final PostDetailChromeClient parentClient;
	final JsResult result;
	
	JsConfirmClickListener(PostDetailChromeClient client, JsResult jsResult){
		this.parentClient = client;
		this.result = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
