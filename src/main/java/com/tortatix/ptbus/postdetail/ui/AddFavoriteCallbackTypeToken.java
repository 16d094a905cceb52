/*
 * Holds the Gson generic type for a common response wrapper around add-favorite data, and keeps a
 * reference to the post detail screen.
 */
package com.tortatix.ptbus.postdetail.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.AddFavoriteVariableBean;

class AddFavoriteCallbackTypeToken extends TypeToken<CommonDataBean<AddFavoriteVariableBean>> {

    final PostDetailActivity activity;

    AddFavoriteCallbackTypeToken(PostDetailActivity activity) {
        this.activity = activity;
    }
}
