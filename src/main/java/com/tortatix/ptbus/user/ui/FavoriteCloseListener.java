/*
 * Click listener that finishes MyFavoriteConversationActivity, closing the favorites screen when
 * its view is tapped.
 */
package com.tortatix.ptbus.user.ui;

import android.view.View;

class FavoriteCloseListener implements View.OnClickListener {

    final MyFavoriteConversationActivity activity;

    FavoriteCloseListener(MyFavoriteConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
