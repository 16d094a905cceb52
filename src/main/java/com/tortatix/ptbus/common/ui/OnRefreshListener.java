/*
 * Callback RefreshHeader calls when a released pull starts a refresh.
 */
package com.tortatix.ptbus.common.ui;

public interface OnRefreshListener {
    public abstract void onRefresh();
}
