/*
 * A Gson TypeToken for CommonDataBean<UserInfo>, passed with USER_PROFILE so the reply parses into
 * the UserInfo that LoginActivity saves.
 */
package com.tortatix.ptbus.login;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.login.bean.UserInfo;

class UserProfileTypeToken extends TypeToken<CommonDataBean<UserInfo>> {

    final LoginActivity activity;

    UserProfileTypeToken(LoginActivity activity) {
        this.activity = activity;
    }
}
