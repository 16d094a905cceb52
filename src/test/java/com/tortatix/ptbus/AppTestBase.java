package com.tortatix.ptbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.forumlist.ForumListActivity;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.upgrade.UpgradeManager;
import com.tortatix.ptbus.util.ToastManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import forumstub.ForumServer;

/** Starts the forum stand-in and points the app's HTTP at it; launches the app as its host would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ForumServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ForumServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** A new process for each test: the app's singletons outlive a test's Application in one sandbox. */
	@Before
	public void freshProcess() {
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).clearInstance();
		ReflectionHelpers.setStaticField(NetworkUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(ToastManager.class, "instance", null);
		ReflectionHelpers.setStaticField(UpgradeManager.class, "upgrading", false);
	}

	/** The host's part: one running task, then the launcher activity through its welcome screen. */
	public static ActivityController<HomeActivity> launchHome() {
		ActivityController<HomeActivity> controller = startHome();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return controller;
	}

	/** The host's part up to the welcome screen: one running task, then the launcher activity. */
	public static ActivityController<HomeActivity> startHome() {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numActivities = 1;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		return Robolectric.buildActivity(HomeActivity.class).setup();
	}

	/** The app from its start: home, then a tap on the named forum's cell in the home grid. */
	public static ForumListActivity openForum(String name) {
		HomeActivity home = launchHome().get();
		Object[] cell = new Object[2];
		waitFor(() -> findForum(home.getWindow().getDecorView(), name, cell));
		GridView grid = (GridView) cell[0];
		int position = (Integer) cell[1];
		grid.performItemClick(grid.getChildAt(position), position, position);
		return next(home, ForumListActivity.class);
	}

	private static boolean findForum(View view, String name, Object[] cell) {
		if (view instanceof GridView && ((GridView) view).getAdapter() != null) {
			GridView grid = (GridView) view;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (((Forum) grid.getAdapter().getItem(i)).getName().equals(name)) {
					cell[0] = grid;
					cell[1] = i;
					return true;
				}
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (findForum(((ViewGroup) view).getChildAt(i), name, cell)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Idles the main looper while the network threads work, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that the given one started last, created and shown as the host would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
