package com.tortatix.ptbus.user.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.user.bean.MyFavoriteConversationDataBean;

/**
 * The same generic type as FavoriteListTypeToken, declared as a separate TypeToken class.
 */
class DeleteFavoriteTypeToken extends TypeToken<CommonDataBean<MyFavoriteConversationDataBean>> {
    final MyFavoriteConversationActivity activity;

    DeleteFavoriteTypeToken(MyFavoriteConversationActivity activity) {
        this.activity = activity;
    }
}
