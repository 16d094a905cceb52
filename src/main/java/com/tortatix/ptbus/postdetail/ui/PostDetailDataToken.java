/*
 * Gson type token for a CommonDataBean wrapping PostDetailDataBean. Because it is a subclass, the
 * generic argument stays readable at runtime.
 */
package com.tortatix.ptbus.postdetail.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.PostDetailDataBean;

class PostDetailDataToken extends TypeToken<CommonDataBean<PostDetailDataBean>> {
	
	final PostDetailActivity activity;
	
	PostDetailDataToken(PostDetailActivity pda){
		activity = pda;
	}
}
