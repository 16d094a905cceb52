package com.tortatix.ptbus.upgrade;

class ProgressForwarder implements ProgressListener {
    final UpgradeDialogHelper manager;

    ProgressForwarder(UpgradeDialogHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(int max, int progress) {
        this.manager.updateDownloadDialog(this.manager.context, max, progress);
    }
}
