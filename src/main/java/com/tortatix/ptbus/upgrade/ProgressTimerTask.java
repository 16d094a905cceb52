/*
 * On each run, copies the service's running byte count into the shared extras as "read" and sends
 * them with result code 4.
 */
package com.tortatix.ptbus.upgrade;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final ApkDownloadHandler owner;

    ProgressTimerTask(ApkDownloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.extras.putInt("read", this.owner.service.bytesRead);
        this.owner.service.sendResult(4, this.owner.extras);
    }
}
