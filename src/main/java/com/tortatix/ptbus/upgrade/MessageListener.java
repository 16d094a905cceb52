package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public abstract interface MessageListener extends EventListener {
    public abstract void onMessage(String paramString);
}
