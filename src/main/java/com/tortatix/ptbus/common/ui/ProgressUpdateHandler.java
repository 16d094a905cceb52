/*
 * Redraws the dialog's style-1 number text and bold percentage text from the bar's current
 * progress and max each time the dialog posts an update.
 */
package com.tortatix.ptbus.common.ui;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

class ProgressUpdateHandler extends Handler {

	final LoadingProgressDialog dialog;

	ProgressUpdateHandler(LoadingProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int progress = dialog.progressBar.getProgress();
		int max = dialog.progressBar.getMax();
		// A max of 0 is treated as 100 to avoid dividing by zero; for example, progress 30 then
		// shows "30/100" and 30%.
		if (max == 0)
			max = 100;

		double percent = (double) progress / (double) max;
		dialog.progressNumberView.setText(dialog.formatter.format(progress, max));
		SpannableString percentText = new SpannableString(dialog.percentFormat.format(percent));
		percentText.setSpan(new StyleSpan(Typeface.BOLD), 0, percentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.progressPercentView.setText(percentText);
	}

}
