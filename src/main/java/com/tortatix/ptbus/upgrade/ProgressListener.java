package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public abstract interface ProgressListener extends EventListener {
    public abstract void onProgress(int max, int progress);
}
