/*
 * A Gson TypeToken for CommonDataBean<LoginDataBean>. The REGISTER reply uses the same bean as a
 * login, and its token is read in handleSuccess.
 */
package com.tortatix.ptbus.login;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.login.bean.LoginDataBean;

class RegisterTypeToken extends TypeToken<CommonDataBean<LoginDataBean>> {

    final RegisterActivity activity;

    RegisterTypeToken(RegisterActivity activity) {
        this.activity = activity;
    }

}
