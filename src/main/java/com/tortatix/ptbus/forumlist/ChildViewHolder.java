/*
 * Caches the views of one inflated thread row, so a recycled row can be rebound without repeated
 * findViewById lookups.
 */
package com.tortatix.ptbus.forumlist;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 帖子列表项视图容器
 */
class ChildViewHolder {
    final ForumListAdapter adapter;

    ChildViewHolder(final ForumListAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout container;

    TextView subjectView;
    TextView authorView;
    TextView dateView;
    TextView statsView;

    /**
     * Shown only on the last row of group 1. Every other row sets it to GONE.
     */
    TextView footerView;
}
