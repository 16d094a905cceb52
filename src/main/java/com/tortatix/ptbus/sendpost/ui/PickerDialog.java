/*
 * Shows a list of text options in a centered dialog and reports the tapped index to an
 * OnOptionSelectedListener. PickerOptionAdapter renders the items. PickerItemClickListener records
 * selectedIndex, calls the listener and dismisses the dialog.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.tortatix.ptbus.R;

import java.util.ArrayList;

public class PickerDialog extends Dialog {

	/**
	 * Filled from the constructor's array and read by PickerOptionAdapter for row count and text.
	 */
	ArrayList<String> items = new ArrayList<String>();
	int selectedIndex;

	Context context;

	/**
	 * Must be set through setOptionListener before any item is tapped, because the click listener
	 * calls it without a null check.
	 */
	OnOptionSelectedListener listener;

	public PickerDialog(Context context, String[] items) {
		super(context, R.style.style_dialog);

		this.context = context;

		for (String item : items) {
			this.items.add(item);
		}

		initView();
	}

	public void initView() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_option_picker, null);

		ListView itemListView = (ListView) rootView.findViewById(R.id.lv_options);
		itemListView.setAdapter(new PickerOptionAdapter(this));
		itemListView.setOnItemClickListener(new PickerItemClickListener(this));

		setContentView(rootView);
	}

	public void setOptionListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width is 80% of the shorter screen side, so a 1080 by 1920 display gives 864 pixels in
		// either orientation.
		params.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		super.show();
	}
}
