package com.tortatix.ptbus.common.ui;

import android.view.View;

/**
 * The implementer supplies per-position heights and offsets and lays out each child.
 */
public interface ListLayoutCallback {
    int getItemHeight(int position);

    int getItemOffset(int position, int deletedPosition);

    void layoutChild(View child, int childHeight, int t, int b);

    void onItemMoved(int fromPosition, int toPosition);
}
