package com.tortatix.ptbus.search;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.user.bean.MyConversationDataBean;

/**
 * Helper class to generate the generic type needed for parsing JSON.
 */
class SearchResultTypeToken extends TypeToken<CommonDataBean<MyConversationDataBean>> {

    final SearchActivity activity;

    /**
     * handleSuccess casts its data to MyConversationDataBean, matching this type argument.
     */
    SearchResultTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
