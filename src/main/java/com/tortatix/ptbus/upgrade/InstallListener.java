package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public abstract interface InstallListener extends EventListener {
    public abstract void onInstall(String apkPath);
}
