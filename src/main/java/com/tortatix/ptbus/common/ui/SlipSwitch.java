/*
 * Toggle switch drawn from four bitmaps: a background chosen by state or finger position, and a
 * knob that follows the finger while touched. The view sizes itself to the on-background bitmap
 * and handles its own touches. A lift sets the state from the half the finger is in and calls the
 * listener only when the state changed. setChecked sets the state without notifying and computes
 * the knob insets.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.DensityUtil;

/**
 * 自定义切换按钮类
 * */
public class SlipSwitch extends View implements View.OnTouchListener{
	private Bitmap onBg, offBg, slipBtn, slipBtn_off;
	private Rect onRect, offRect;
	private boolean touching = false;
	private float touchX;
	private boolean checked = false;
	private OnSlipChangeListener changeListener;
	private boolean hasListener = false;
	/**
	 * Knob insets in pixels; they stay -1 until setChecked converts 5 dp and 6 dp.
	 */
	private int paddingLeft = -1;
	private int paddingTop = -1;
	

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOnTouchListener(this);
		loadBitmaps(R.drawable.switch_on, R.drawable.switch_off,  R.drawable.ic_switch_on, R.drawable.ic_switch_off);
	}

	protected void loadBitmaps(int onBgRes, int offBgRes, int slipBtnRes, int slipBtnOffRes) {
		onBg = BitmapFactory.decodeResource(this.getResources(), onBgRes);
		offBg = BitmapFactory.decodeResource(this.getResources(), offBgRes);
		
		slipBtn = BitmapFactory.decodeResource(this.getResources(), slipBtnRes);
		slipBtn_off = BitmapFactory.decodeResource(this.getResources(), slipBtnOffRes);
		
		// Knob rest positions: onRect at the right edge of offBg, offRect at x 0; both are later
		// clamped by paddingLeft.
		onRect = new Rect(offBg.getWidth()-slipBtn_off.getWidth(),0,offBg.getWidth(),slipBtn_off.getHeight());
		offRect = new Rect(0,0,slipBtn.getWidth(),slipBtn.getHeight());	
	}
	
	public void setChecked(Context context, boolean checked){
		this.checked = checked;
		invalidate();
		paddingLeft = DensityUtil.dip2px(context, 5);
		paddingTop = DensityUtil.dip2px(context, 6);
	}
	
	public void setOnSlipChangeListener(OnSlipChangeListener changeListener){
		this.changeListener = changeListener;
		hasListener = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float knobX;
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		
		// touchX keeps its last value after a lift; when not touching, the background drawn here
		// is covered by the checked-based one below.
		if(touchX < onBg.getWidth()/2){
			canvas.drawBitmap(offBg, matrix, paint);
		}else{
			canvas.drawBitmap(onBg, matrix, paint);
		}
		
		if(touching){
			if(touchX > onBg.getWidth()){
				knobX = onBg.getWidth() - slipBtn.getWidth();
			}else{
				// Centers the knob on the finger, e.g. touchX 90 with a 40 px knob gives 70.
				knobX = touchX - slipBtn.getWidth()/2;
			}
			
		}else{
			if(checked){
				knobX = onRect.left;
				canvas.drawBitmap(onBg, matrix, paint);
			}else{
				knobX = offRect.left;
				canvas.drawBitmap(offBg, matrix, paint);
			}
		}
		
		//限制在边框范围
		if(knobX < paddingLeft){
			knobX = paddingLeft;
		}else if(knobX > onBg.getWidth() - slipBtn.getWidth() - paddingLeft){
			// Clamp example: background 100, knob 40 and paddingLeft 15 give a range of 15 to 45,
			// so 70 becomes 45.
			knobX = onBg.getWidth() - slipBtn.getWidth() - paddingLeft;
		}
		
		if(touching){
			if(touchX < onBg.getWidth()/2){
				canvas.drawBitmap(slipBtn, knobX, paddingTop, paint);
			}else{
				canvas.drawBitmap(slipBtn_off, knobX, paddingTop, paint);
			}
		}else{
			canvas.drawBitmap(checked?slipBtn_off:slipBtn, knobX, paddingTop, paint);
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs, so the layout size always equals the on-background bitmap.
		setMeasuredDimension(onBg.getWidth(), onBg.getHeight());
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Requested before the bounds check, so the parent stops intercepting even for a
				// down outside the bitmap.
				getParent().requestDisallowInterceptTouchEvent(true);
				if(event.getX()>onBg.getWidth() || event.getY()>onBg.getHeight()){
					return false;
				}
				touching = true;
				touchX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				boolean lastChecked = checked;
				// A lift at or right of half the width checks it, e.g. x 50 on a 100 px
				// background.
				checked = event.getX() >= onBg.getWidth()/2;
				if(hasListener && lastChecked != checked){
					changeListener.onChanged(checked);
				}
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}

}
