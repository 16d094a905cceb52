/*
 * Shows or hides the shared custom toast on this handler's thread, keeping its state in fields of
 * ToastManager. A message with what 1 carries the text in obj, a long-duration flag in arg1 and a
 * view-kind flag in arg2; any other what cancels the current custom toast. When the current toast
 * has the same kind, only its text and duration change. Otherwise a new toast is built and its
 * view is tagged with arg2 so the next message can be matched against it.
 */
package com.tortatix.ptbus.util;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

final class CustomToastHandler extends Handler {
    final ToastManager manager;
    
    CustomToastHandler(final ToastManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            //去掉simple toast
            if(null != manager.simpleToast) manager.simpleToast.cancel();

            // The kind check reads back the tag stored on the toast view when it was built, so a
            // toast built for one kind is never reused for the other.
            if ( manager.customToast != null
            		&& isTheSameCustomToast( manager.customToast, msg.arg2 ) ) {

            	manager.toastText.setText(msg.obj.toString());
            	manager.customToast.setDuration( isLongText(msg.arg1) ?  Toast.LENGTH_LONG : Toast.LENGTH_SHORT ); // 刷新显示时间
        	        
            } else {
            	manager.customToast = Toast.makeText(manager.context, msg.obj.toString(), ( isLongText(msg.arg1) ?  Toast.LENGTH_LONG : Toast.LENGTH_SHORT ) );

            	LinearLayout toastLayout = (LinearLayout)manager.customToast.getView();
            	if ( useCustomView(msg) ) {
            		// Removes the layout's first child and puts in its place a single-line
            		// TextView that is 230 dp wide.
            		toastLayout.removeViewAt(0);

            		manager.toastText = new TextView(manager.context);
            		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(manager.context, 230), LinearLayout.LayoutParams.WRAP_CONTENT);
            		textParams.setMargins(2,2,2,2); //leftmargin, topmargin, rightmargin, bottommargin
            		manager.toastText.setLayoutParams(textParams);
            		manager.toastText.setText(msg.obj.toString());
            		manager.toastText.setSingleLine();

            		toastLayout.addView(manager.toastText);
				} else {
					// The layout's own first child is kept and cast to TextView so that later
					// messages of the same kind can replace its text.
					manager.toastText =  (TextView)toastLayout.getChildAt(0);
				}
            	
            	toastLayout.setTag( msg.arg2 );
            }
            
        	manager.customToast.show();
            break;
        case 0:
        default:
            if(null != manager.customToast) manager.customToast.cancel();
            break;
        }
    }
    
    boolean useCustomView(Message msg) {
    	return msg.arg2 == 1;
    }
    
    boolean isTheSameCustomToast(Toast customToast, int arg2) {
    	// The tag is the boxed arg2, so its string parses back to 0 or 1.
    	int arg = Integer.parseInt( customToast.getView().getTag().toString() );
    	return arg == arg2;
    }
    
    boolean isLongText(int value) {
    	return value == 1;
    }
}
