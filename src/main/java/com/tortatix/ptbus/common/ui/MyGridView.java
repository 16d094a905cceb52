/*
 * Grid view that reports the full height of all its rows instead of scrolling inside a bounded
 * height.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * 使GridView可以正常工作
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The size is shifted right by two because the top two bits of a measure spec hold its
		// mode; AT_MOST with this large bound lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
