/*
 * Reports one event id and value to MobclickAgent; EventTracker runs each one on its own new
 * thread, so callers never wait for the report.
 */
package com.tortatix.ptbus.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

final class EventSendTask implements Runnable {
	final Context context;
    final String eventId;
    final String eventValue;

    EventSendTask(Context context, String eventId, String eventValue) {
    	this.context = context;
        this.eventId = eventId;
        this.eventValue = eventValue;
    }

    public void run() {
    	MobclickAgent.onEvent(context, eventId, eventValue);    	
    }
}
