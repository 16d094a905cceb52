/*
 * Click listener for blank areas; its onClick body is empty, so these clicks trigger nothing here.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

/**
 * 空白处点击事件侦听器
 */
class BlankClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    BlankClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
