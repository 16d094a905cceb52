/*
 * Subclasses Gson's TypeToken so the full generic type CommonDataBean<UploadImageDataBean>
 * survives erasure when JsonParser parses the upload reply.
 */
package com.tortatix.ptbus.sendpost.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;

class UploadResultTypeToken extends TypeToken<CommonDataBean<UploadImageDataBean>> {

	final ImageUploadTask task;
	
	UploadResultTypeToken(ImageUploadTask task) {
		this.task = task;
	}
}
