/*
 * On a long press of a favorite row, shows a confirmation dialog naming the post's subject. Its
 * positive button deletes through DeleteFavoriteClickListener, and its negative button only
 * dismisses.
 */
package com.tortatix.ptbus.user.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.common.ui.CommonDialogBuilder;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyFavoriteConversationActivity activity;

    FavoriteItemLongClickListener(MyFavoriteConversationActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returning false lets the long press go unhandled. This happens when selectedPosition is
        // above 0, as recorded by a delete, or when there are no favorites; a value of 0 never
        // blocks.
        if (activity.selectedPosition > 0 || activity.favorites.isEmpty()) {
            return false;
        } else {
            new CommonDialogBuilder(activity)
                    .setTitle("取消收藏")
                    .setMessage("取消收藏" + activity.favorites.get(position).getmSubject())
                    .setPositiveButton("确定", new DeleteFavoriteClickListener(this, position))
                    .setNegativeButton("取消", new DismissDialogListener(this))
                    .create()
                    .show();
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }

    }

}
