package com.tortatix.ptbus.upgrade;

public abstract interface ActionCallback {
    public abstract void invoke();
}
