/*
 * Callback a RefreshFooter calls each time it starts loading more.
 */
package com.tortatix.ptbus.common.ui;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
