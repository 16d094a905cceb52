package com.tortatix.ptbus.upgrade;

import android.os.Handler;

import com.tortatix.ptbus.util.ToastManager;
import com.tortatix.ptbus.R;

class ResultForwarder implements ResultListener {
    final UpgradeDialogHelper manager;

    ResultForwarder(UpgradeDialogHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int result) {
        switch (result) {
            case 2:
                ToastManager.getInstance(this.manager.context).showCustomToast("更新失败", false, false);
                this.manager.dismissDialog();
                break;
            case 4:
                ToastManager.getInstance(this.manager.context).showCustomToast(this.manager.context.getResources().getString(R.string.update_prompt_download), false, false);
                break;
            default:
                break;
        }

        if (this.manager.autoCheck)
            new Handler().postDelayed(new DismissTask(this), 500L);
    }
}
