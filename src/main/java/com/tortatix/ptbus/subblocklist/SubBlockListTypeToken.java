package com.tortatix.ptbus.subblocklist;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.subblocklist.bean.SubBlockListVariableBean;

/**
 * The SUB_BLOCK answer: handleSuccess casts its data to SubBlockListVariableBean.
 */
class SubBlockListTypeToken extends TypeToken<CommonDataBean<SubBlockListVariableBean>> {
}
