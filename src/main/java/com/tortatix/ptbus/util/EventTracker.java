/*
 * Static entry points for usage analytics. Each screen method passes a fixed event id and the
 * caller's label to sendEventAsync, which starts a fresh thread per event. Resume and pause
 * instead run a ResumeOrPauseTask with action code 1 or 2. No state is kept between calls.
 */
package com.tortatix.ptbus.util;

import android.content.Context;

public class EventTracker {
	
	/* 记录用户从后台转向前台，开始使用app */
	public static void trackResume(Context context)
	{
		// Action code 1 makes the task call MobclickAgent.onResume; the task holds the context
		// only weakly.
		new ResumeOrPauseTask(1, context).execute();
	}
	
	/* 统计左边菜单中各项的点击次数, 传入左菜单中对应的项 label1 */
	public static void leftMenuEvent(Context context, String label1)
	{
		sendEventAsync(context, "eventOfLeftMenu", label1);
	}
	
	private static void sendEventAsync(Context context, String eventId, String label)
	{
		// Each call starts an unpooled thread, so a burst of events starts a burst of threads.
		new Thread(new EventSendTask(context, eventId, label)).start();
	}

	/* 记录用户从前台转到后台 */
	public static void trackPause(Context context)
	{
		new ResumeOrPauseTask(2, context).execute();
	}

	/* 统计搜索输入的字符，输入完成后的字符串 */
	public static void searchEvent(Context context, String label)
	{
		sendEventAsync(context, "eventOfSearch", label);		
	}

	/* 统计主界面首页及其它一些页面的单击事件 */
	public static void mainEvent(Context context, String label)
	{
		sendEventAsync(context, "eventOfMain", label);		
	}

	/* 统计论坛界面的单击事件 */
	public static void forumEvent(Context context, String label)
	{
		sendEventAsync(context, "eventOfForum", label);		
	}

	/* 统计消息通知界面的单击事件 */
	public static void messageEvent(Context context, String label)
	{
		sendEventAsync(context, "eventOfMessage", label);		
	}

	/* 记录设置界面的单击事件 */
	public static void settingEvent(Context context, String label)
	{
		sendEventAsync(context, "eventOfSetting", label);		
	}

	/* 统计用户界面的单击事件 */
	public static void userEvent(Context context, String label)
	{
		sendEventAsync(context, "eventOfUser", label);		
	}

	/* 统计应用程序界面页面切换，或者用户在界面中的单击事件，传入界面映射的文件名 activity */
	public static void pageEvent(Context context, String activity)
	{
		sendEventAsync(context, "eventOfPage", activity);
		// Page events are also written to the app log as well as being reported.
		LogUtil.error("eventOfPage", activity);
	}
}
