/*
 * Runnable that invokes the listener of the helper reached through the given ResultForwarder.
 */
package com.tortatix.ptbus.upgrade;

class InvokeCallbackTask implements Runnable {
    final ResultForwarder owner;

    InvokeCallbackTask(ResultForwarder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.helper.listener.invoke();
    }
}
