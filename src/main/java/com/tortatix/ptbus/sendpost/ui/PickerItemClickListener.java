/*
 * Handles a tap in the picker list: stores the position, forwards it to the dialog's listener,
 * then dismisses, so the listener runs while the dialog is still showing.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener {

	final PickerDialog dialog;
	
	PickerItemClickListener(PickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		dialog.selectedIndex = position;
		dialog.listener.onOptionSelected(position);

		dialog.dismiss();
	}
}
