/*
 * Caches one row's title and today-count TextViews so that recycled rows skip findViewById.
 */
package com.tortatix.ptbus.subblocklist;

import android.widget.TextView;

class ViewHolder {
	/**
	 * 版面标题内容<br>
	 */
	TextView titleView;
	
	/**
	 * 子版今日帖子数<br>
	 */
	TextView todayView;

	final SubBlockAdapter adapter;
	
	ViewHolder(SubBlockAdapter adapter) {
	    this.adapter = adapter;
	}
}
