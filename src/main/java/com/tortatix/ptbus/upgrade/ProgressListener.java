/*
 * Receives progress updates as a current value out of a maximum.
 */
package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public interface ProgressListener extends EventListener {
    public void onProgress(int max, int progress);
}
