/*
 * Holds the views of one conversation row, found once at inflation and stored as the row's tag so
 * ConversationAdapter.getView can rebind without new lookups.
 */
package com.tortatix.ptbus.user.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ConversationViewHolder {


    final ConversationAdapter adapter;

    ConversationViewHolder(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout layout;
    TextView subject;
    TextView author;
    TextView replies;
    TextView date;
    TextView footer;
}
