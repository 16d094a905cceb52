/*
 * Drives the forum thread list through its views against the ForumServer started by AppTestBase,
 * seeded once per class with 45 threads in forum 10 and replies arranged so each ordering puts a
 * different thread first. Each test opens the list from home through openForum and waits for page
 * one's 20 rows in group 1 of groupData, the group holding the current page. Loads are awaited
 * with waitFor, which idles the main looper while network threads run, and waitUntilLoaded, which
 * reads the screen's recorded requests by reflection. The failing-server test resets the failure
 * flag in finally, so later tests see a working server.
 */
package com.tortatix.ptbus.forumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.network.GsonRequest;
import com.tortatix.ptbus.common.ui.ExListView;
import com.tortatix.ptbus.common.ui.ExRefreshFooter;
import com.tortatix.ptbus.common.ui.RefreshViews;
import com.tortatix.ptbus.common.ui.wheel.WheelView;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;
import com.tortatix.ptbus.user.bean.Conversation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A forum's thread list (home → forum 灌水闲聊, 45 threads in 3 pages), driven through its views against the stand-in. */
public class ForumListActivityTest extends AppTestBase {
	/**
	 * Thread ids recorded during seeding, used later to check which thread each ordering puts
	 * first.
	 */
	private static String hotTid;
	private static String oldTid;
	private static String newestTid;

	/** 热帖 has 2 replies; 旧帖 1 reply, given last (a second later); 帖子45 is the newest thread. */
	@BeforeClass
	public static void seedForum() throws InterruptedException {
		String author = server.register("lister", "secret1");
		String replier = server.register("replier", "secret1");
		// hotTid gets two replies, the most of any thread, so it leads the reply-count ordering.
		hotTid = server.newThread(author, "10", "热帖", "内容");
		server.reply(replier, hotTid, "一楼");
		server.reply(replier, hotTid, "二楼");
		oldTid = server.newThread(author, "10", "旧帖", "内容");
		// With the two threads above this makes 45, so pages of 20 hold 20, 20 and 5, and the last
		// one created is the newest.
		for (int i = 3; i <= 45; i++) {
			newestTid = server.newThread(author, "10", "帖子" + i, "内容");
		}
		// Sleeping past one second makes the reply to oldTid later than all seeded posts, which is
		// why it heads page one in the default ordering.
		Thread.sleep(1100);
		server.reply(replier, oldTid, "顶");
	}

	@Before
	public void freshApp() {
		// a phone's touch screen: the list's setSelection(0) then shows the pull header row too
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** The app from its start: home, then a tap on 灌水闲聊 in the first category's grid; page 1 shown. */
	private static ForumListActivity openForum() {
		HomeActivity home = launchHome().get();
		ExpandableListView forums = home.findViewById(R.id.forum_list);
		waitFor(() -> forums.getExpandableListAdapter() != null);
		// The grid is taken from the adapter's child view for group 0, child 0, rather than from
		// laid-out rows.
		GridView grid = (GridView) forums.getExpandableListAdapter().getChildView(0, 0, true, null, forums)
				.findViewById(R.id.gridView);
		// Position 0 selects the first forum; no row view is passed.
		grid.performItemClick(null, 0, 0);
		ForumListActivity list = next(home, ForumListActivity.class);
		// Twenty rows in group 1 is a full page, so the first load has arrived.
		waitFor(() -> list.groupData.get(1).size() == 20);
		return list;
	}

	private static String text(ForumListActivity list, int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	/**
	 * Thread ids of the page group as a set, so pages compare regardless of row order.
	 */
	private static Set<String> tids(ForumListActivity list) {
		Set<String> tids = new HashSet<>();
		for (Conversation c : list.groupData.get(1)) {
			tids.add(c.getmTid());
		}
		return tids;
	}

	/**
	 * Id of the first row in the page group, which shows which ordering is in effect.
	 */
	private static String firstTid(ForumListActivity list) {
		return list.groupData.get(1).get(0).getmTid();
	}

	/** Clicks a view and waits until the screen has no page request left in flight. */
	private static void clickAndWait(ForumListActivity list, int id) {
		list.findViewById(id).performClick();
		waitUntilLoaded(list);
	}

	/** The requests that the screen has sent (CommonActivity's record). */
	private static List<GsonRequest<?>> requests(ForumListActivity list) {
		// Reads CommonActivity's private field; the generic type is inferred from the return type.
		return ReflectionHelpers.getField(list, "requests");
	}

	/**
	 * A request counts as done once canceled or finished; waitFor keeps idling the looper until
	 * every recorded one is.
	 */
	private static void waitUntilLoaded(ForumListActivity list) {
		// Volley drops a request's error listener once it has finished
		waitFor(() -> requests(list).stream().allMatch(r -> r.isCanceled() || r.getErrorListener() == null));
	}

	/** Scrolls the list down to its last row, a frame at a time, as a finger would. */
	private static void scrollToBottom(ForumListActivity list) {
		ExListView listView = list.listView;
		// At most 100 steps, so a list that cannot reach its last row ends the loop instead of
		// hanging.
		for (int i = 0; i < 100 && listView.getLastVisiblePosition() < listView.getCount() - 1; i++) {
			// Each idle runs the main-looper work queued by the previous scroll before the next
			// one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			listView.scrollListBy(listView.getHeight() / 2);
		}
		// A final idle lets work queued by the last scroll run before callers check results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static void touch(View view, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Event and down time are both the current uptime; x stays at 100 and only y varies.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	private static void pullDown(ForumListActivity list) {
		touch(list.listView, MotionEvent.ACTION_DOWN, 10);
		// Twenty-five moves of 40 pixels drag from y 10 to 1000.
		for (int y = 40; y <= 1000; y += 40) {
			touch(list.listView, MotionEvent.ACTION_MOVE, y);
		}
		touch(list.listView, MotionEvent.ACTION_UP, 1000);
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Relies on the toast view being a LinearLayout whose first child shows the text, as
		// TextToastShadow builds it.
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	private static boolean overlayShown(ForumListActivity list) {
		// The overlay counts as open only while jumpDialog is VISIBLE; GONE and INVISIBLE both
		// count as closed.
		return list.jumpDialog.getVisibility() == View.VISIBLE;
	}

	// ---- the jobs -------------------------------------------------------------------------------

	@Test
	public void tappingAForumShowsItsFirstPage() {
		ForumListActivity list = openForum();
		assertEquals("灌水闲聊", text(list, R.id.forum_thread_list_title));
		// Forty-five threads at 20 a page make 3 pages.
		assertEquals("1/3", text(list, R.id.forum_thread_list_page_indicator));
		// Group 0, the hot threads, starts collapsed; group 1 holds the page.
		assertFalse(list.listView.isGroupExpanded(0));
		assertTrue(list.listView.isGroupExpanded(1));
		View row = list.adapter.getChildView(1, 0, false, null, list.listView);
		// trim ignores whitespace around the subject text.
		assertEquals("旧帖", ((TextView) row.findViewById(R.id.forum_thread_list_item_subject)).getText().toString().trim());
		assertEquals("lister", ((TextView) row.findViewById(R.id.forum_thread_list_item_author)).getText().toString());
		// The first figure matches 旧帖's single reply.
		assertEquals("1/0", ((TextView) row.findViewById(R.id.forum_thread_list_item_stats)).getText().toString());
		// Only presence is checked, as the last-post text depends on when the test runs.
		assertFalse(((TextView) row.findViewById(R.id.forum_thread_list_item_last_post)).getText().toString().isEmpty());
	}

	@Test
	public void nextAndPreviousTurnPagesAndStopAtTheEnds() {
		ForumListActivity list = openForum();
		assertFalse(list.findViewById(R.id.forum_thread_list_prev_page).isEnabled());
		// Collecting ids across all three pages checks they are disjoint and cover all 45 threads.
		Set<String> seen = new HashSet<>(tids(list));
		clickAndWait(list, R.id.forum_thread_list_next_page);
		assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
		seen.addAll(tids(list));
		clickAndWait(list, R.id.forum_thread_list_next_page);
		assertEquals("3/3", text(list, R.id.forum_thread_list_page_indicator));
		// The last page holds the remaining 5 of 45.
		assertEquals(5, list.groupData.get(1).size());
		seen.addAll(tids(list));
		assertEquals(45, seen.size());
		assertFalse(list.findViewById(R.id.forum_thread_list_next_page).isEnabled());
		// performClick calls the listener even on a disabled view, so this checks that the screen
		// itself refuses to go past page 3.
		clickAndWait(list, R.id.forum_thread_list_next_page);
		assertEquals(5, list.groupData.get(1).size());
		clickAndWait(list, R.id.forum_thread_list_prev_page);
		assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
		assertEquals(20, list.groupData.get(1).size());
		assertTrue(list.findViewById(R.id.forum_thread_list_next_page).isEnabled());
	}

	@Test
	public void jumpOverlayWheelAndTypedPage() {
		ForumListActivity list = openForum();
		list.findViewById(R.id.forum_thread_list_jump).performClick();
		assertTrue(overlayShown(list));
		// The input starts at the current page.
		assertEquals("1", list.pageInput.getText().toString());
		// dragging the wheel up by two items writes page 3 into the input
		WheelView wheel = list.pageWheel;
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		// Five moves in 20-pixel steps end at y 10, 90 pixels above the down point.
		for (int y = 90; y >= 10; y -= 20) {
			touch(wheel, MotionEvent.ACTION_MOVE, y);
		}
		touch(wheel, MotionEvent.ACTION_UP, 10);
		// Only the input changes here; the load starts on confirm.
		assertEquals("3", list.pageInput.getText().toString());
		clickAndWait(list, R.id.forum_thread_list_jump_confirm);
		assertFalse(overlayShown(list));
		assertEquals("3/3", text(list, R.id.forum_thread_list_page_indicator));
		assertEquals(5, list.groupData.get(1).size());
		// tapping the item above the current one jumps to page 2
		list.findViewById(R.id.forum_thread_list_jump).performClick();
		// Assumes wheel items 40 dp high; one item above the centre is half the wheel's height
		// minus one item.
		float itemHeight = 40 * list.getResources().getDisplayMetrics().density;
		touch(wheel, MotionEvent.ACTION_DOWN, wheel.getHeight() / 2f - itemHeight);
		touch(wheel, MotionEvent.ACTION_UP, wheel.getHeight() / 2f - itemHeight);
		// Tapping an item closes the overlay without confirm being pressed.
		assertFalse(overlayShown(list));
		waitUntilLoaded(list);
		// currentPage is zero-based, so 1 is page 2.
		assertEquals(1, list.currentPage);
		assertEquals(20, list.groupData.get(1).size());
		// a typed page
		list.findViewById(R.id.forum_thread_list_jump).performClick();
		list.pageInput.setText("1");
		clickAndWait(list, R.id.forum_thread_list_jump_confirm);
		assertEquals("1/3", text(list, R.id.forum_thread_list_page_indicator));
		// Page 1 in the default ordering starts with oldTid.
		assertEquals(oldTid, firstTid(list));
		// cancel closes
		list.findViewById(R.id.forum_thread_list_jump).performClick();
		list.findViewById(R.id.forum_thread_list_jump_cancel).performClick();
		assertFalse(overlayShown(list));
	}

	@Test
	public void scrollingToTheBottomAppendsPagesUntilTheLast() {
		ForumListActivity list = openForum();
		// Reaching the last row triggers load-more, which appends page 2, so the group grows to
		// 40.
		scrollToBottom(list);
		waitFor(() -> list.groupData.get(1).size() == 40);
		waitUntilLoaded(list);
		// The indicator follows the highest appended page.
		assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
		scrollToBottom(list);
		waitFor(() -> list.groupData.get(1).size() == 45);
		waitUntilLoaded(list);
		assertEquals("3/3", text(list, R.id.forum_thread_list_page_indicator));
		assertEquals(45, tids(list).size());
		// the last page has switched load-more off (ExListView's setFooterEnabled(true))
		assertTrue((Boolean) ReflectionHelpers.getField(list.listView, "footerEnabled"));
		// The request count before a further scroll shows that no load is sent from the last page.
		int sent = requests(list).size();
		scrollToBottom(list);
		waitUntilLoaded(list);
		assertEquals(sent, requests(list).size());
		// currentPage stays 2, the zero-based index of page 3.
		assertEquals(2, list.currentPage);
	}

	@Test
	public void scrollingBackToTheTopWhileAPageLoadsStillEndsTheFooter() {
		ForumListActivity list = openForum();
		ExListView listView = list.listView;
		// No looper idle between scrolls, so the load-more response is still undelivered when the
		// list returns to the top.
		while (listView.getLastVisiblePosition() < listView.getCount() - 1) {
			listView.scrollListBy(listView.getHeight() / 2);
		}
		// isLoading shows that reaching the end started load-more.
		assertTrue(listView.isLoading());
		while (listView.getFirstVisiblePosition() > 0) {
			listView.scrollListBy(-listView.getHeight() / 2);
		}
		// Waiting for 40 rows lets the response arrive after the scroll back up.
		waitFor(() -> list.groupData.get(1).size() == 40);
		Object footer = ReflectionHelpers.getField(listView, "footerHelper");
		// The footer must still return to idle although it was off screen when the page arrived.
		assertEquals(ExRefreshFooter.STATE_IDLE, (int) ReflectionHelpers.getField(footer, "state"));
	}

	@Test
	public void pullReloadsTheCurrentPageAndTitleRefreshGoesToPageOne() {
		ForumListActivity list = openForum();
		clickAndWait(list, R.id.forum_thread_list_next_page);
		Set<String> page2 = tids(list);
		// Key under which the last refresh time of this forum's list URL is stored.
		String key = ApiUrls.getUrl(Parsing.POSTS_LIST) + "fid=10";
		// Clearing the stored times first makes a positive value proof that this pull completed.
		list.getSharedPreferences(RefreshViews.lastRefreshKey, 0).edit().clear().commit();
		pullDown(list);
		waitFor(() -> list.getSharedPreferences(RefreshViews.lastRefreshKey, 0).getLong(key, 0) > 0);
		assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
		// A pull reloads the current page, so page 2's ids come back unchanged.
		assertEquals(page2, tids(list));
		// The title's refresh button goes back to page 1.
		clickAndWait(list, R.id.forum_thread_list_refresh_all);
		assertEquals("1/3", text(list, R.id.forum_thread_list_page_indicator));
		assertEquals(oldTid, firstTid(list));
	}

	@Test
	public void orderingsReloadPageOneAndTheNextVisitKeepsIt() {
		ForumListActivity list = openForum();
		clickAndWait(list, R.id.forum_thread_list_next_page);
		// ordering_1 puts the newest thread first and resets to page 1.
		clickAndWait(list, R.id.forum_thread_list_rg_ordering_1);
		assertEquals("1/3", text(list, R.id.forum_thread_list_page_indicator));
		assertEquals(newestTid, firstTid(list));
		// ordering_0 leads with oldTid, whose reply is the latest activity.
		clickAndWait(list, R.id.forum_thread_list_rg_ordering_0);
		assertEquals(oldTid, firstTid(list));
		// ordering_2 leads with hotTid, the thread with the most replies.
		clickAndWait(list, R.id.forum_thread_list_rg_ordering_2);
		assertEquals(hotTid, firstTid(list));
		assertEquals(20, list.groupData.get(1).size());
		// Opening the forum again from home must show ordering 2 still checked and applied.
		ForumListActivity again = openForum();
		assertTrue(((RadioButton) again.findViewById(R.id.forum_thread_list_rg_ordering_2)).isChecked());
		assertEquals(hotTid, firstTid(again));
	}

	@Test
	public void expandingTheHotGroupLoadsHotThreads() {
		ForumListActivity list = openForum();
		// The hot group has no rows until it is expanded.
		assertEquals(0, list.adapter.getChildrenCount(0));
		ExpandableListView listView = list.listView;
		// Clicking the group header's flat position expands it as a tap would.
		listView.performItemClick(null, listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
		// Only hotTid (2 replies) and oldTid (1 reply) have replies, and the hot group lists them
		// in that order.
		waitFor(() -> list.adapter.getChildrenCount(0) == 2);
		assertTrue(listView.isGroupExpanded(0));
		assertEquals(hotTid, ((Conversation) list.adapter.getChild(0, 0)).getmTid());
		assertEquals(oldTid, ((Conversation) list.adapter.getChild(0, 1)).getmTid());
	}

	@Test
	public void tappingAThreadOpensItsDetail() {
		ForumListActivity list = openForum();
		// Row 3 of the page group; its tid must travel in the intent's tid extra.
		String tid = list.groupData.get(1).get(3).getmTid();
		ExpandableListView listView = list.listView;
		// The flat position counts group headers and expanded children, so group 1, child 3 is
		// converted first.
		listView.performItemClick(null, listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 3)), 0);
		// Only the intent is checked; the detail activity is not created.
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(tid, intent.getStringExtra("tid"));
	}

	@Test
	public void offlinePagingShowsNetworkAnomalyAndStopsLoading() {
		ForumListActivity list = openForum();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		String anomaly = list.getString(R.string.NetWorkAnomaly);
		// No request may be sent while offline, which is checked against this count.
		int sent = requests(list).size();
		list.findViewById(R.id.forum_thread_list_next_page).performClick();
		// The toast is posted through ToastManager's handler, so one idle is needed before it
		// shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(anomaly, lastToast());
		// Reset so each check sees only the toast from its own action.
		ShadowToast.reset();
		pullDown(list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(anomaly, lastToast());
		ShadowToast.reset();
		scrollToBottom(list);
		assertEquals(anomaly, lastToast());
		// Load-more must not stay in its loading state when no request went out.
		assertFalse(list.listView.isLoading());
		assertEquals(sent, requests(list).size());
		assertEquals("1/3", text(list, R.id.forum_thread_list_page_indicator));
	}

	// ---- the rules the jobs rest on -------------------------------------------------------------

	@Test
	public void failedLoadsRollThePageBackAndTheBannerRetries() {
		ForumListActivity list = openForum();
		clickAndWait(list, R.id.forum_thread_list_next_page);
		Set<String> page2 = tids(list);
		// From here every server response fails until reset in finally.
		server.setFailing(true);
		try {
			// A failed next keeps the indicator at page 2, the page shown before.
			clickAndWait(list, R.id.forum_thread_list_next_page);
			assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
			clickAndWait(list, R.id.forum_thread_list_prev_page);
			assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
			list.findViewById(R.id.forum_thread_list_jump).performClick();
			list.pageInput.setText("3");
			// A failed jump also rolls back to page 2.
			clickAndWait(list, R.id.forum_thread_list_jump_confirm);
			assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
			int sent = requests(list).size();
			// Load-more from the bottom sends one request, which fails.
			scrollToBottom(list);
			waitUntilLoaded(list);
			assertEquals(sent + 1, requests(list).size());
			// currentPage stays 1, page 2, and the rows stay page 2's.
			assertEquals(1, list.currentPage);
			assertEquals(page2, tids(list));
			assertEquals(list.getString(R.string.net_reqfailed), lastToast());
			// an empty list shows the failure in the banner, whose action loads again
			list.findViewById(R.id.forum_thread_list_refresh).performClick();
			waitUntilLoaded(list);
			// loading_container stays visible to show the failure.
			assertEquals(View.VISIBLE, list.findViewById(R.id.loading_container).getVisibility());
			// The server works again before the banner's action is clicked.
			server.setFailing(false);
			list.findViewById(R.id.action).performClick();
			waitFor(() -> list.groupData.get(1).size() == 20);
			assertEquals(View.GONE, list.findViewById(R.id.loading_container).getVisibility());
			// The reload keeps page 2, the page that failed to refresh.
			assertEquals("2/3", text(list, R.id.forum_thread_list_page_indicator));
		} finally {
			// Reset even when an assertion fails, as the server is shared by the later tests in
			// this class.
			server.setFailing(false);
		}
	}

	@Test
	public void outOfRangePageKeepsTheOverlay() {
		ForumListActivity list = openForum();
		list.findViewById(R.id.forum_thread_list_jump).performClick();
		int sent = requests(list).size();
		// 4 is past the last page, 0 is below the first, and an empty input has no number; each
		// must be refused.
		for (String typed : new String[] { "4", "0", "" }) {
			ShadowToast.reset();
			list.pageInput.setText(typed);
			list.findViewById(R.id.forum_thread_list_jump_confirm).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Each refusal gives the invalid-page toast.
			assertEquals(list.getString(R.string.invalid_page_num), lastToast());
			assertTrue(overlayShown(list));
		}
		// No request is sent for any of them.
		assertEquals(sent, requests(list).size());
		assertEquals("1/3", text(list, R.id.forum_thread_list_page_indicator));
	}
}
