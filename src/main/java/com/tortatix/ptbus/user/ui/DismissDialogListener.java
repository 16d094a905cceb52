/*
 * Cancel action of the unfavorite dialog built by FavoriteItemLongClickListener; it only dismisses
 * the dialog, and the owner reference is never read.
 */
package com.tortatix.ptbus.user.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FavoriteItemLongClickListener owner;

    DismissDialogListener(FavoriteItemLongClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
