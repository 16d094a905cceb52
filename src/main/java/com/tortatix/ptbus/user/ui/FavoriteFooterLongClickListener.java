/*
 * Long-click listener for the favorites footer that returns true, consuming the long press and
 * doing nothing else.
 */
package com.tortatix.ptbus.user.ui;

import android.view.View;

class FavoriteFooterLongClickListener implements View.OnLongClickListener {

    final FavoriteConversationAdapter adapter;

    FavoriteFooterLongClickListener(FavoriteConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
