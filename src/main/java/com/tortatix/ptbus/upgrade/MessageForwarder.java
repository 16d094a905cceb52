package com.tortatix.ptbus.upgrade;

class MessageForwarder implements MessageListener {
    final UpgradeDialogHelper helper;

    MessageForwarder(UpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onMessage(String msg) {
        this.helper.dismissDialog();
        this.helper.manager.installApk(msg);
        if (this.helper.forceUpdate)
            this.helper.listener.invoke();
    }
}
