package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public abstract interface ResultListener extends EventListener {
    public abstract void onResult(int result);
}
