/*
 * Turns a result code into user feedback: code 2 shows the failure toast and dismisses the
 * helper's dialog, code 4 shows the download prompt string, and other codes show nothing.
 */
package com.tortatix.ptbus.upgrade;

import android.os.Handler;

import com.tortatix.ptbus.util.ToastManager;
import com.tortatix.ptbus.R;

class ResultForwarder implements ResultListener {
    final UpgradeDialogHelper helper;

    ResultForwarder(UpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(int result) {
        switch (result) {
            case 2:
                ToastManager.getInstance(this.helper.context).showCustomToast("更新失败", false, false);
                this.helper.dismissDialog();
                break;
            case 4:
                ToastManager.getInstance(this.helper.context).showCustomToast(this.helper.context.getResources().getString(R.string.update_prompt_download), false, false);
                break;
            default:
                break;
        }

        // With forceUpdate set, every code schedules InvokeCallbackTask after 500 ms on the
        // current thread's Looper, which new Handler() requires.
        if (this.helper.forceUpdate)
            new Handler().postDelayed(new InvokeCallbackTask(this), 500L);
    }
}
