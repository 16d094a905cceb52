/*
 * Subclassing TypeToken keeps CommonDataBean<MyConversationDataBean> available at runtime so Gson
 * can parse the conversation list reply; the activity field is not read.
 */
package com.tortatix.ptbus.user.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.user.bean.MyConversationDataBean;

class MyConversationResultTypeToken extends
        TypeToken<CommonDataBean<MyConversationDataBean>> {

    final MyConversationActivity activity;

    MyConversationResultTypeToken(MyConversationActivity activity) {
        this.activity = activity;
    }

}
