package com.tortatix.ptbus.upgrade;

class MessageForwarder implements MessageListener {
    final UpgradeDialogHelper manager;

    MessageForwarder(UpgradeDialogHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(String msg) {
        this.manager.dismissDialog();
        this.manager.manager.installApk(msg);
        if (this.manager.autoCheck)
            this.manager.listener.invoke();
    }
}
