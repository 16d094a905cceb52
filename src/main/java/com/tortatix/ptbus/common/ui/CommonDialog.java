/*
 * A Dialog subclass whose only addition is a constructor that passes the context and theme style
 * through.
 */
package com.tortatix.ptbus.common.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog的封装
 * **/
public class CommonDialog extends Dialog {
    
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }
   
}
