package com.tortatix.ptbus.upgrade;

class ManagerListener implements UpgradeListener {
    final UpgradeDialogHelper manager;

    ManagerListener(UpgradeDialogHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        if (this.manager.silentMode) {
            this.manager.showCheckingDialog();
        }
    }

    @Override
    public void onUpgradeChecked(Upgrade upgrade, boolean buildOK) {
        this.manager.autoCheck = buildOK;
        this.manager.showUpgradeDialog(this.manager.context, upgrade, buildOK);
    }

    @Override
    public void onStop() {
        if (this.manager.silentMode) {
            this.manager.dismissCheckingDialog();
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onCleanup() {
    }
}
