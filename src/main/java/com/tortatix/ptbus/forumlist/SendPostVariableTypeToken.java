/*
 * A Gson TypeToken subclass that captures CommonDataBean<SendPostVariableBean>, so that response
 * JSON can be deserialized into it.
 */
package com.tortatix.ptbus.forumlist;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.sendpost.bean.SendPostVariableBean;

/**
 * 反序列化时需要用到的
 */
class SendPostVariableTypeToken extends TypeToken<CommonDataBean<SendPostVariableBean>> {
    final ForumListActivity activity;

    SendPostVariableTypeToken(final ForumListActivity activity) {
        super();
        this.activity = activity;
    }
}
