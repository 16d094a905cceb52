/*
 * On install, closes the helper's dialog, passes the APK path to its manager, and invokes its
 * listener only for a forced update.
 */
package com.tortatix.ptbus.upgrade;

class InstallForwarder implements InstallListener {
    final UpgradeDialogHelper helper;

    InstallForwarder(UpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInstall(String apkPath) {
        this.helper.dismissDialog();
        this.helper.manager.installApk(apkPath);
        if (this.helper.forceUpdate)
            this.helper.listener.invoke();
    }
}
