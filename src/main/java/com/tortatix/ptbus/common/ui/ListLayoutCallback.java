package com.tortatix.ptbus.common.ui;

import android.view.View;

/**
 * The implementer keeps each group's expanded state, tells the pinned header's state and binds it.
 */
public interface ListLayoutCallback {
    int getGroupState(int groupPosition);

    int getHeaderState(int groupPosition, int childPosition);

    void configureHeader(View header, int groupPosition, int childPosition, int alpha);

    void setGroupState(int groupPosition, int state);
}
