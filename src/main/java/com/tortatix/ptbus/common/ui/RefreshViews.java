/*
 * Static factories for the default Ex footer and header with their layouts. saveRefreshTime stores
 * a time under the given key in the LastRefreshTime preferences file.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortatix.ptbus.R;

public class RefreshViews {

    public static String lastRefreshKey = "LastRefreshTime";

    public static ExRefreshFooter createFooter() {
        ExRetryRefreshFooter footer = new ExRetryRefreshFooter();
        footer.setLayoutRes(R.layout.layout_footer);
        return footer;
    }

    public static ExRefreshHeader createHeader(Context context,
            String refreshTime) {
        PullRefreshHeader header = new PullRefreshHeader(context, refreshTime);
        header.setLayoutRes(R.layout.layout_pull_to_refresh_header);
        return header;
    }

    public static void saveRefreshTime(Context context, String refreshTime,
            long time) {
        SharedPreferences sp = context.getSharedPreferences(lastRefreshKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Stored in whole seconds, e.g. 5999 ms becomes 5; commit writes synchronously.
        editor.putLong(refreshTime, time / 1000);
        editor.commit();
    }
}
