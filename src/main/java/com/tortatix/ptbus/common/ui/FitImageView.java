/*
 * Squares an image view after normal measuring: both sides take the larger measured side, so 200
 * by 120 becomes 200 by 200, which can exceed the height the parent offered.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片自适应<br/>
 * 
 */
public class FitImageView extends ImageView
{

	public FitImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FitImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		int sideLength = Math.max(measuredWidth, measuredHeight);
		setMeasuredDimension(sideLength, sideLength);
	}

}
