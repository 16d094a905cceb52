/*
 * Callback given the path of an APK to install.
 */
package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public interface InstallListener extends EventListener {
    public void onInstall(String apkPath);
}
