/*
 * Shows a progress dialog in one of two layouts, chosen by progressStyle when onCreate runs. Style
 * 1 shows a bar with a number and a percentage; any other style shows a circular bar with a
 * message. Until onCreate builds the bar, each setter keeps its value in a field, and onCreate
 * passes those values back through the same setters. In style 1, each change posts to
 * ProgressUpdateHandler, which redraws the number and percentage text.
 */
package com.tortatix.ptbus.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortatix.ptbus.R;

import java.text.NumberFormat;

/**
 * 自定义的LoadingProgressDialog
 */
public class LoadingProgressDialog extends AlertDialog {

	/**
	 * Shared by every dialog that has not called setProgressFormatter.
	 */
	private static final ProgressFormatter defaultFormatter = new FractionProgressFormatter();
	/**
	 * These fields are package-visible so ProgressUpdateHandler can read the bar, the text views
	 * and the formats. The text views and percentFormat are set only in style 1.
	 */
	ProgressBar progressBar;
	TextView progressNumberView;
	TextView progressPercentView;
	NumberFormat percentFormat;
	ProgressFormatter formatter;
	private int max;
	private int progress;
	private int secondaryProgress;
	/**
	 * Increments made before creation add up here; for example, +5 then +3 gives 8, applied once
	 * in onCreate.
	 */
	private int pendingIncrement;
	private int pendingSecondaryIncrement;
	// 样式 1 显示进度数字和百分比，其余样式显示消息文本
	private int progressStyle = 0;
	private Drawable progressDrawable;
	private Drawable indeterminateDrawable;
	private CharSequence message;
	private TextView messageView;
	private boolean indeterminate;
	/**
	 * True between onStart and onStop; setProgress reaches the bar only while it holds.
	 */
	private boolean started;
	private Handler updateHandler;
	private Context context;

	public LoadingProgressDialog(Context context) {
		this(context, R.style.custom_progress_dialog);
	}

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		formatter = defaultFormatter;
	}

	private void sendUpdate() {
		// updateHandler and the number and percent views exist only in style 1, so other styles
		// must not post.
		if (progressStyle == 1) {
			updateHandler.sendEmptyMessage(0);
		}
	}

	public void setProgress(int value) {
		if (started) {
			progressBar.setProgress(value);
			sendUpdate();
		} else {
			progress = value;
		}
	}

	public void setProgressDrawable(Drawable d) {
		if (progressBar != null) {
			progressBar.setProgressDrawable(d);
		} else {
			progressDrawable = d;
		}
	}

	public void setProgressFormatter(ProgressFormatter formatter) {
		this.formatter = formatter;
	}

	public void setIndeterminate(boolean indeterminate) {
		if (progressBar != null) {
			progressBar.setIndeterminate(indeterminate);
		} else {
			this.indeterminate = indeterminate;
		}
	}

	public boolean isIndeterminate() {
		if (progressBar != null) {
			return progressBar.isIndeterminate();
		} else {
			return indeterminate;
		}
	}

	public void setSecondaryProgress(int secondaryProgress) {
		if (progressBar != null) {
			progressBar.setSecondaryProgress(secondaryProgress);
			sendUpdate();
		} else {
			this.secondaryProgress = secondaryProgress;
		}
	}

	public void setIndeterminateDrawable(Drawable d) {
		if (progressBar != null) {
			progressBar.setIndeterminateDrawable(d);
		} else {
			indeterminateDrawable = d;
		}
	}

	public void setMax(int max) {
		if (progressBar != null) {
			progressBar.setMax(max);
			sendUpdate();
		} else {
			this.max = max;
		}
	}

	public void incrementProgressBy(int diff) {
		if (progressBar != null) {
			progressBar.incrementProgressBy(diff);
			sendUpdate();
		} else {
			pendingIncrement += diff;
		}
	}

	public void incrementSecondaryProgressBy(int diff) {
		if (progressBar != null) {
			progressBar.incrementSecondaryProgressBy(diff);
			sendUpdate();
		} else {
			pendingSecondaryIncrement += diff;
		}
	}

	/**
	 * Takes effect only if called before onCreate, because onCreate is where the layout is chosen.
	 */
	public void setProgressStyle(int style) {
		progressStyle = style;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (progressStyle == 1) {
			updateHandler = new ProgressUpdateHandler(this);
			View view = inflater.inflate(R.layout.alert_dialog_progress, null);
			progressBar = (ProgressBar) view.findViewById(R.id.progress);
			progressNumberView = (TextView) view.findViewById(R.id.progress_number);
			progressPercentView = (TextView) view.findViewById(R.id.progress_percent);
			percentFormat = NumberFormat.getPercentInstance();
			// With no fraction digits, 0.456 formats as 46%, for example.
			percentFormat.setMaximumFractionDigits(0);
			setView(view, 0, 0, 0, 0);
		} else {
			View view = inflater.inflate(R.layout.circular_progress_dlg, null);
			progressBar = (ProgressBar) view.findViewById(R.id.progress);
			messageView = (TextView) view.findViewById(R.id.message);
			setView(view, 0, 0, 0, 0);
		}
		// Only positive or non-null buffered values are replayed, so a negative total of pending
		// increments is dropped.
		if (max > 0) {
			setMax(max);
		}
		if (progress > 0) {
			setProgress(progress);
		}
		if (secondaryProgress > 0) {
			setSecondaryProgress(secondaryProgress);
		}
		if (pendingIncrement > 0) {
			incrementProgressBy(pendingIncrement);
		}
		if (pendingSecondaryIncrement > 0) {
			incrementSecondaryProgressBy(pendingSecondaryIncrement);
		}
		if (progressDrawable != null) {
			setProgressDrawable(progressDrawable);
		}
		if (indeterminateDrawable != null) {
			setIndeterminateDrawable(indeterminateDrawable);
		}
		if (message != null) {
			setMessage(message);
		}
		// Always applied, so indeterminate stays false unless it was set earlier.
		setIndeterminate(indeterminate);
		// Draws the number and percentage once for the replayed values.
		sendUpdate();
		// The custom view is set before super.onCreate, which is where AlertDialog builds its
		// content.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}

	@Override
	public void setMessage(CharSequence message) {
		if (progressBar != null) {
			// Style 1 uses AlertDialog's own message area, while the circular layout has its own
			// message view.
			if (progressStyle == 1) {
				super.setMessage(message);
			} else {
				messageView.setText(message);
			}
		} else {
			this.message = message;
		}
	}
}
