package com.tortatix.ptbus.user.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;

/**
 * Subclassing TypeToken keeps the full generic type for JSON parsing.
 */
class UploadResultType extends TypeToken<CommonDataBean<UploadImageDataBean>> {

    final AvatarUploadTask task;

    UploadResultType(AvatarUploadTask task) {
        this.task = task;
    }
}
