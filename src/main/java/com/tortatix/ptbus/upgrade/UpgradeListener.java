/*
 * Upgrade check callbacks: start, stop, a found upgrade with its force flag, up to date, and a
 * skipped prompt.
 */
package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public interface UpgradeListener extends EventListener {
    public void onStart();

    public void onUpgradeChecked(Upgrade upgrade, boolean forceUpdate);

    public void onStop();

    public void onUpToDate();

    public void onPromptSkipped();
}
