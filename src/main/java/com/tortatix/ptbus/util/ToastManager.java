/*
 * A process-wide singleton that posts toast requests to two handlers: one for plain system toasts
 * and one for a reusable custom toast. The handlers read and write this object's package-private
 * fields, so the current toasts and text view live here. It keeps the application context, so it
 * does not hold on to any activity.
 */
package com.tortatix.ptbus.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

public class ToastManager {
	/**
	 * Both handlers bind to the looper of the thread that first calls getInstance, so that first
	 * call must come from a thread with a looper, normally the main thread.
	 */
	private final Handler simpleHandler = new SimpleToastHandler(this);
	private final Handler customHandler = new CustomToastHandler(this);
	
	private static ToastManager instance;
	Context context;
    Toast simpleToast;
    
	public static synchronized ToastManager getInstance(Context context) {
        if(instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
	}
	
	private ToastManager(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public void showToast(final String msg) {
	    // Uses the custom toast with short duration and the default toast view.
	    showCustomToast(msg, false, false);
	}
	
	public void showSimpleToast(final String msg, boolean longDuration) {
		Message message = simpleHandler.obtainMessage(1, longDuration ? 1 : 0, 0, msg);		
		simpleHandler.sendMessage(message);
	}
	
	
	
	/**
	 * 自定义Toast显示过程中更换文字
	 * @param msg 要显示的内容
	 * @param longDuration 为true时长显，否则短显
	 * @param useCustomToastView 为true时使用自定义的单行文字视图；同一类型的toast正在显示时只更换文字
	 */
	public void showCustomToast(final String msg, boolean longDuration, boolean useCustomToastView) {
		// arg1 carries the duration and arg2 carries the view kind, which the custom handler also
		// uses to decide whether the current toast can be reused.
		Message message = customHandler.obtainMessage(1, longDuration ? 1 : 0, useCustomToastView ? 1 : 0, msg);		
		customHandler.sendMessage(message);
	}
	
    Toast customToast;
    TextView toastText;
}
