package com.tortatix.ptbus.postdetail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortatix.ptbus.R;

import java.util.ArrayList;

/**
 * Items are stored in pairs, so each row shows one string chosen from a pair.
 */
public class PostDetailAdapter extends BaseAdapter {
	
	private Context context = null;
	private ArrayList<String> items = null;
	private boolean reversed = false;
	private boolean swapped = true;

	public PostDetailAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}
	
	public void setSwapped(boolean swap) {
		this.swapped = swap;
	}
	
	public boolean getSwapped() {
		return this.swapped;
	}
	
	public void setReversed(boolean rev) {
		this.reversed = rev;
	}
	
	public boolean getReversed() {
		return this.reversed; 
	}
	
	@Override
	public int getCount() {
		// Four items give two rows. An odd last item is never shown.
		return items.size() / 2;
	}
	
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View popView = LayoutInflater.from(context).inflate(R.layout.controls_popup_row, null);
		TextView tv = (TextView) popView.findViewById(R.id.control_title);
		// Index = base + 2 * position + offset: row 0 shows the second of its pair when swapped, row 1
		// when reversed, later rows the first. With the defaults (not reversed, swapped), row 0 shows
		// item 1 and row 1 shows item 2.
		int base = this.getReversed() && position == 1 ? 1 : 0;
		int offset = this.getSwapped() && position == 0 ? 1 : 0;
		tv.setText(this.items.get(base + position * 2  + offset));
		return popView;
	}

}
