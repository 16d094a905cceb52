/*
 * The handler for ToastManager's plain toasts. A message with what 1 builds a new system toast
 * from obj, long when arg1 is 1, stores it in the manager and shows it. Any other what cancels the
 * stored toast, if there is one.
 */
package com.tortatix.ptbus.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SimpleToastHandler extends Handler {
    final ToastManager manager;

    SimpleToastHandler(final ToastManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            manager.simpleToast = Toast.makeText(manager.context, msg.obj.toString(), msg.arg1 == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            manager.simpleToast.show();
    
            break;
        case 0:
        default:
            if(null != manager.simpleToast) manager.simpleToast.cancel();
            break;
        }
    }
    
}
