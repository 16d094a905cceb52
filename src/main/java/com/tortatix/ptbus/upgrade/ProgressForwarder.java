/*
 * Relays each progress report to the helper's download dialog, passing the helper's own context
 * along with max and progress.
 */
package com.tortatix.ptbus.upgrade;

class ProgressForwarder implements ProgressListener {
    final UpgradeDialogHelper helper;

    ProgressForwarder(UpgradeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onProgress(int max, int progress) {
        this.helper.updateDownloadDialog(this.helper.context, max, progress);
    }
}
