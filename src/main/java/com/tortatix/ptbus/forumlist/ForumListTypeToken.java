/*
 * A Gson TypeToken subclass that captures the generic type CommonDataBean<ForumListDataBean>, so
 * forum list JSON can be deserialized into it.
 */
package com.tortatix.ptbus.forumlist;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.forumlist.bean.ForumListDataBean;

/**
 * 帖子列表数据Gson反序列化时需要用到的
 */
class ForumListTypeToken extends TypeToken<CommonDataBean<ForumListDataBean>> {
    final ForumListActivity activity;

    ForumListTypeToken(final ForumListActivity activity) {
        super();
        this.activity = activity;
    }
}
