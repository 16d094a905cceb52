/*
 * Subclassing TypeToken keeps CommonDataBean<UploadImageDataBean> at runtime for parsing the
 * avatar upload reply; the task field is not read.
 */
package com.tortatix.ptbus.user.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;

class UploadResultTypeToken extends TypeToken<CommonDataBean<UploadImageDataBean>> {

    final AvatarUploadTask task;

    UploadResultTypeToken(AvatarUploadTask task) {
        this.task = task;
    }
}
