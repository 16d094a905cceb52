/*
 * Carries the generic type CommonDataBean<HomeVariableBean> for Gson, which reads it from this
 * subclass's superclass; the activity field is only stored.
 */
package com.tortatix.ptbus.home;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.home.bean.HomeVariableBean;

class HomeDataTypeToken extends TypeToken<CommonDataBean<HomeVariableBean>>{
	final HomeActivity activity;
	HomeDataTypeToken(HomeActivity activity){
		super();
		this.activity = activity;
	}
}
