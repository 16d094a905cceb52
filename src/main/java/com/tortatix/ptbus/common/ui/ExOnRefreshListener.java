/*
 * Callback ExRefreshHeader calls when a released pull starts a refresh.
 */
package com.tortatix.ptbus.common.ui;

public interface ExOnRefreshListener {
    public abstract void onRefresh();
}
