/*
 * Receives a single integer result code from the upgrade flow.
 */
package com.tortatix.ptbus.upgrade;

import java.util.EventListener;

public interface ResultListener extends EventListener {
    public void onResult(int result);
}
