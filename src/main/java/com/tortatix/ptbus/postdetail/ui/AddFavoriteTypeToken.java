package com.tortatix.ptbus.postdetail.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.AddFavoriteVariableBean;

/**
 * Helper class to generate the generic type needed for parsing JSON.
 */
class AddFavoriteTypeToken extends TypeToken<CommonDataBean<AddFavoriteVariableBean>> {

    /**
     * Subclassing keeps CommonDataBean<AddFavoriteVariableBean> available at runtime, which Gson
     * needs to parse the response.
     */
    final PostDetailActivity activity;

    AddFavoriteTypeToken(PostDetailActivity activity) {
        this.activity = activity;
    }
}
