/*
 * Supplies the PickerDialog's item strings to its ListView, one styled TextView per row, and uses
 * the position as each item ID.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidplus.util.LayoutUtil;
import com.tortatix.ptbus.R;

class PickerOptionAdapter extends BaseAdapter {

	final PickerDialog dialog;
	
	PickerOptionAdapter(PickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public int getCount() {
		return dialog.items.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {		
		// A reused row is already a styled TextView, so only new rows get white 15sp text, 15dp
		// padding and the option background; every row then gets its own text below.
		if (view == null) {
			TextView textView = new TextView(dialog.context);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			int padding = LayoutUtil.GetPixelByDIP(dialog.context, 15);
			textView.setPadding(padding, padding, padding, padding);
			
			textView.setBackgroundResource(R.drawable.bg_picker_option);
			
			view = textView;
		}

		((TextView)view).setText(dialog.items.get(position));
		
		return view;
	}
}
