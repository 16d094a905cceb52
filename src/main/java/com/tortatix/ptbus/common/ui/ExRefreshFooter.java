/*
 * Base class for a load-more footer on an ExListView. attach inflates the layout set by
 * setLayoutRes, hides it, adds it as a non-selectable footer and calls onInit. It must run first,
 * because the other methods use the view and listener. loadMoreIfIdle, onError and onFinish switch
 * between loading, error and idle, and each calls its subclass hook.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ExRefreshFooter {
    public static final int STATE_IDLE = 3;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    int state = STATE_IDLE;
    private ExListView listView;
    private ExOnLoadMoreListener listener;
    private View view;
    private int layoutRes = -1;

    public void loadMore() {
        loadMoreIfIdle(false);
    }

    /**
     * Returns early on skip or while a load is running, so repeated triggers start at most one
     * load; from error or idle a new load begins.
     */
    void loadMoreIfIdle(boolean skip) {
        if (skip || state == STATE_LOADING) {
            return;
        }
        state = STATE_LOADING;
        showLoading(view);
        view.setVisibility(View.VISIBLE);
        listener.onLoadMore();
    }

    final void onError() {
        state = STATE_ERROR;
        showRetry(view);
    }

    final void onFinish() {
        state = STATE_IDLE;
        view.setVisibility(View.GONE);
        showEnd(view);
    }

    final void attach(ExListView listView, ExOnLoadMoreListener listener,
            Context context) {
        this.listView = listView;
        this.listener = listener;
        if (layoutRes != -1) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
        }
        if (view == null)
            throw new IllegalArgumentException("please setView!");
        view.setVisibility(View.GONE);
        this.listView.addFooterView(view, null, false);
        onInit(view);
    }

    public void onInit(View view) {
    }

    public abstract void showLoading(View v);

    public abstract void showRetry(View v);

    public abstract void showEnd(View v);

    public final void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

}
