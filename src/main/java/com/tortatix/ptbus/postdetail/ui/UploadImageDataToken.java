/*
 * Gson type token for a CommonDataBean wrapping UploadImageDataBean, which ImageUploadTask uses to
 * parse the upload reply.
 */
package com.tortatix.ptbus.postdetail.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;

class UploadImageDataToken extends
		TypeToken<CommonDataBean<UploadImageDataBean>> {
	
	final ImageUploadTask uploadTask;
	
	UploadImageDataToken(ImageUploadTask task){
		this.uploadTask = task;
	}
}
