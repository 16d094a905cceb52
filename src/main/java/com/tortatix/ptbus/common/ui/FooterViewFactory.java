/*
 * Builds the default RefreshFooter, a RetryRefreshFooter that inflates R.layout.layout_footer on
 * attach.
 */
package com.tortatix.ptbus.common.ui;

import com.tortatix.ptbus.R;

public class FooterViewFactory {

    public static String lastRefreshKey = "LastRefreshTime";

    public static RefreshFooter createFooter() {
        RetryRefreshFooter footer = new RetryRefreshFooter();
        footer.setLayoutRes(R.layout.layout_footer);
        return footer;
    }
}
