/*
 * Subclassing TypeToken keeps CommonDataBean<UserInfo> at runtime so Gson can parse a user info
 * reply; the activity field is not read.
 */
package com.tortatix.ptbus.user.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.login.bean.UserInfo;

class UserInfoTypeToken extends TypeToken<CommonDataBean<UserInfo>> {

    final MySettingsActivity activity;

    UserInfoTypeToken(MySettingsActivity activity) {
        this.activity = activity;
    }
}
