/*
 * Holds the views of one favorite row, found once at inflation and stored as the row's tag so
 * FavoriteConversationAdapter.getView can rebind them.
 */
package com.tortatix.ptbus.user.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

class FavoriteViewHolder {


    final FavoriteConversationAdapter adapter;

    FavoriteViewHolder(FavoriteConversationAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout layout;
    TextView subject;
    TextView author;
    TextView replies;
    TextView date;
    TextView footer;
}
