package com.tortatix.ptbus.postdetail.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.PostDetailDataBean;

/**
 * Helper class to generate the generic type needed for parsing JSON.
 */
class FavoriteStateTypeToken extends TypeToken<CommonDataBean<PostDetailDataBean>> {

    final PostDetailActivity activity;

    /**
     * Being a subclass is what preserves the PostDetailDataBean type argument at runtime for Gson.
     */
    FavoriteStateTypeToken(PostDetailActivity activity) {
        this.activity = activity;
    }
}
