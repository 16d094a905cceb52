package com.tortatix.ptbus.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.login.bean.UserInfo;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

public class MyThreadsTest extends AppTestBase {

	@Before
	public void freshApp() {
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).clearInstance();
		ReflectionHelpers.setStaticField(com.androidplus.net.NetworkUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(com.tortatix.ptbus.util.ToastManager2.class, "instance", null);
	}

	static String login(String name) {
		String token = server.register(name, "secret1");
		UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.setToken(token);
		UserInfo info = new UserInfo();
		info.setUid((String) server.result("profile", Map.of("token", token)).get("uid"));
		info.setUsername(name);
		prefs.setUserInfo(info);
		return token;
	}

	@Test
	public void listsMyThreadsNewestFirstPagesAndOpensOne() {
		String token = login("poster");
		String newest = null;
		for (int i = 0; i < 25; i++) {
			newest = server.newThread(token, "10", "我的主题 " + i, "内容 " + i);
		}
		HomeActivity home = launchHome().get();
		ListView menu = home.findViewById(R.id.menu_list);
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		MyConversationActivity mine = next(home, MyConversationActivity.class);
		waitFor(() -> mine.adapter != null && mine.adapter.getCount() == 20);
		assertEquals("我的帖子", ((TextView) mine.findViewById(R.id.title_text)).getText().toString());

		ListView list = mine.findViewById(R.id.my_thread_list);
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("DBG " + list.getCount() + " " + list.getLastVisiblePosition() + " " + list.getFirstVisiblePosition() + " fe=" + ReflectionHelpers.getField(list, "footerEnabled") + " loading=" + ReflectionHelpers.getField(list, "isLoading") + " page=" + mine.currentPage + " h=" + list.getHeight());
		waitFor(() -> mine.adapter.getCount() == 25);

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(newest, open.getStringExtra("tid"));
	}
}
