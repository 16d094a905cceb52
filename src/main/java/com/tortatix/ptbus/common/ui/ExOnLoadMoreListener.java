/*
 * Callback an ExRefreshFooter calls each time it enters loading.
 */
package com.tortatix.ptbus.common.ui;

public interface ExOnLoadMoreListener {
    public void onLoadMore();
}
