/*
 * Gson type token for a CommonDataBean wrapping ReplyDataBean, which keeps the generic argument
 * readable at runtime.
 */
package com.tortatix.ptbus.postdetail.ui;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.postdetail.bean.ReplyDataBean;

class ReplyDataToken extends TypeToken<CommonDataBean<ReplyDataBean>> {
	
	final PostDetailActivity activity;
	
	ReplyDataToken(PostDetailActivity pda){
		activity = pda;
	}
}
