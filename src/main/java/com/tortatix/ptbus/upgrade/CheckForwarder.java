/*
 * Relays upgrade-check events to UpgradeDialogHelper: a manual check shows a checking dialog on
 * start and dismisses it on stop, and a found upgrade opens the upgrade dialog.
 */
package com.tortatix.ptbus.upgrade;

class CheckForwarder implements UpgradeListener {
    final UpgradeDialogHelper helper;

    CheckForwarder(UpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStart() {
        if (this.helper.manualCheck) {
            this.helper.showCheckingDialog();
        }
    }

    @Override
    public void onUpgradeChecked(Upgrade upgrade, boolean forceUpdate) {
        // Kept on the helper because InstallForwarder reads it after the install starts.
        this.helper.forceUpdate = forceUpdate;
        this.helper.showUpgradeDialog(this.helper.context, upgrade, forceUpdate);
    }

    @Override
    public void onStop() {
        if (this.helper.manualCheck) {
            this.helper.dismissCheckingDialog();
        }
    }

    @Override
    public void onUpToDate() {
    }

    @Override
    public void onPromptSkipped() {
    }
}
