/*
 * Subclassing TypeToken keeps the full type CommonDataBean<MyFavoriteConversationDataBean> at
 * runtime for Gson to parse the favorites reply; the activity field is not read.
 */
package com.tortatix.ptbus.user.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.user.bean.MyFavoriteConversationDataBean;

class FavoriteListTypeToken extends TypeToken<CommonDataBean<MyFavoriteConversationDataBean>> {
    final MyFavoriteConversationActivity activity;

    FavoriteListTypeToken(MyFavoriteConversationActivity activity) {
        this.activity = activity;
    }
}
