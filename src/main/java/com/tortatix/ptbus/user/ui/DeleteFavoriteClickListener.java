/*
 * Confirm action of the unfavorite dialog. It asks MyFavoriteConversationActivity to delete the
 * favorite at the stored position by its favid, records that position in selectedPosition, and
 * dismisses the dialog.
 */
package com.tortatix.ptbus.user.ui;

import android.content.DialogInterface;

class DeleteFavoriteClickListener implements DialogInterface.OnClickListener {
    final FavoriteItemLongClickListener owner;
    final int position;

    DeleteFavoriteClickListener(FavoriteItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.deleteFavorite(owner.activity.favorites.get(position).getmFavid());
        owner.activity.selectedPosition = position;
        dialog.dismiss();
    }
}
