package com.tortatix.ptbus.upgrade;

class DismissTask implements Runnable {
    final ResultForwarder owner;

    DismissTask(ResultForwarder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.helper.listener.invoke();
    }
}
