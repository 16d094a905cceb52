/*
 * Drives HomeActivity in Robolectric against the inherited server. Each test launches or starts
 * the home screen and waits with waitFor until forumAdapter is set. It then works the screen
 * through touch events, clicks and key events, and checks the adapter, shared preferences, views
 * and toasts. loadedHome and grid are the shared entry points, and grid has to give the list a
 * size before it asks the adapter for a child view. The failing-server test resets the server in a
 * finally block, so a failed assertion cannot leave it failing for later tests.
 */
package com.tortatix.ptbus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.ui.RefreshViews;
import com.tortatix.ptbus.home.bean.CatList;
import com.tortatix.ptbus.home.bean.Forum;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeActivityTest extends AppTestBase {

	private static HomeActivity loadedHome() {
		HomeActivity home = launchHome().get();
		// waitFor polls until forumAdapter is non-null, so callers can read groups and forumGroups
		// straight away.
		waitFor(() -> home.forumAdapter != null);
		return home;
	}

	private static GridView grid(HomeActivity home, int group) {
		// An exact 1080 by 1920 measure and layout gives forumListView a size before the adapter
		// builds the child. Child 0 of a group holds that group's forum grid.
		home.forumListView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		home.forumListView.layout(0, 0, 1080, 1920);
		View child = home.forumAdapter.getChildView(group, 0, true, null, home.forumListView);
		return (GridView) child.findViewById(R.id.gridView);
	}

	@Test
	public void startShowsCategoriesWithTheirForumGrids() {
		// One thread posted to forum "21" before launch is what gives the checked cell its
		// trailing count of 1.
		server.newThread(server.register("starter", "secret1"), "21", "今天的鱼", "钓到了");
		HomeActivity home = loadedHome();
		// Two categories are expected. Group 1 is checked by name, and its grid must hold three
		// forum cells.
		assertEquals(2, home.forumAdapter.getGroupCount());
		assertEquals("玩家交流", ((CatList) home.forumAdapter.getGroup(1)).getName());
		GridView grid = grid(home, 1);
		assertEquals(3, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		// Name and count are joined with a space, so one assertion covers both and the message
		// prints both on failure.
		String text = ((TextView) cell.findViewById(R.id.name)).getText() + " "
				+ ((TextView) cell.findViewById(R.id.postCount)).getText();
		assertTrue(text, text.startsWith("钓鱼") && text.endsWith("1"));
	}

	@Test
	public void pullToRefreshReloadsAndSavesTheTime() {
		HomeActivity home = loadedHome();
		String key = ApiUrls.getUrl(Parsing.HOME_LIST);
		// Clearing the last-refresh preferences first means the wait below passes only once this
		// pull writes a new time under the home-list URL key.
		home.getSharedPreferences(RefreshViews.lastRefreshKey, 0).edit().clear().commit();
		// The thread is posted after the first load, so group 0's first forum counts it only if
		// the pull really reloads.
		server.newThread(server.register("puller", "secret1"), "10", "新帖", "内容");
		long t = SystemClock.uptimeMillis();
		// A down at y=10, moves every 40 px down to 1000, then an up at 1000 make one long
		// downward pull from the list's top. All events share one timestamp.
		home.forumListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 1000; y += 40) {
			home.forumListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		home.forumListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
		waitFor(() -> home.getSharedPreferences(RefreshViews.lastRefreshKey, 0).getLong(key, 0) > 0);
		assertEquals("1", ((Forum) home.forumGroups.get(0).get(0)).getTodayposts());
	}

	@Test
	public void failingServerShowsBannerWhoseActionReloads() {
		// The server fails from before launch, so the very first load errors.
		server.setFailing(true);
		try {
			HomeActivity home = launchHome().get();
			// The view with id 10010 must exist and be shown before the banner text is read.
			waitFor(() -> home.findViewById(10010) != null && home.findViewById(10010).isShown());
			assertNotEquals("", ((TextView) home.findViewById(R.id.banner_message)).getText().toString());
			server.setFailing(false);
			// With the server working again, the banner's action must start a new load that sets
			// forumAdapter and hides that view.
			home.findViewById(R.id.action).performClick();
			waitFor(() -> home.forumAdapter != null);
			assertFalse(home.findViewById(10010).isShown());
		} finally {
			// Reset here as well, so a failed assertion above cannot leave the shared server
			// failing.
			server.setFailing(false);
		}
	}

	@Test
	public void swipeAndBackOnTheWelcomeScreenThenHomeLoads() {
		// startHome is used instead of launchHome. The swipe and the back key are sent to the
		// welcome screen before the home list loads.
		HomeActivity home = startHome().get();
		long t = SystemClock.uptimeMillis();
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 510, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 510, 0));
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Idling the main looper for 1100 ms lets delayed work run, after which the home list must
		// load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		waitFor(() -> home.forumAdapter != null);
	}

	@Test
	public void menuOpensClosesAndBackAsksTwice() {
		HomeActivity home = loadedHome();
		assertEquals(home.getString(R.string.login), ((TextView) home.findViewById(R.id.username_textview)).getText().toString());
		home.findViewById(R.id.home_title_news_btn).performClick();
		waitFor(() -> home.slideMenu.getMenuShown());
		// Back while the menu is open closes it instead of leaving the screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> !home.slideMenu.getMenuShown());
		long t = SystemClock.uptimeMillis();
		// A rightward drag from x=10 to x=900 near the left edge opens the menu again by touch.
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 510, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 900, 520, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 900, 520, 0));
		waitFor(() -> home.slideMenu.getMenuShown());
		home.findViewById(R.id.home_title_news_btn).performClick();
		waitFor(() -> !home.slideMenu.getMenuShown());
		// With the menu closed, the first back is consumed, the activity keeps running and a toast
		// asks for a second press.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("再按一次，退出软件", ShadowToast.getTextOfLatestToast());
	}
}
