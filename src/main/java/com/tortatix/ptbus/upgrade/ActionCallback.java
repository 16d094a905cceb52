/*
 * Single-method callback with no arguments and no result, run through invoke.
 */
package com.tortatix.ptbus.upgrade;

public interface ActionCallback {
    public void invoke();
}
