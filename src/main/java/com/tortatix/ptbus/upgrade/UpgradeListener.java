package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public abstract interface UpgradeListener extends EventListener {
    public abstract void onStart();

    public abstract void onUpgradeChecked(Upgrade upgrade, boolean forceUpdate);

    public abstract void onStop();

    public abstract void onUpToDate();

    public abstract void onPromptSkipped();
}
