/*
 * Robolectric tests of MyConversationActivity, the paged thread list of one user, and of
 * OneUserViewActivity, the user card opened from a reply in PostDetailActivity. The static helpers
 * are shared with the favourites tests. login seeds UserPrefs as a sign-in would, openMenuRow taps
 * a home menu row, and scrollToEnd triggers the next page. banner reads the loading view's
 * message, and answered polls until an activity's Volley requests are done. The tests expect pages
 * of 20 rows, and any test that fails the server resets it in finally.
 */
package com.tortatix.ptbus.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.login.bean.UserInfo;
import com.tortatix.ptbus.postdetail.bean.Post;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;
import com.tortatix.ptbus.user.bean.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** My threads from the menu, and another user's card and threads from a thread, against the stand-in. */
public class MyConversationActivityTest extends AppTestBase {


	/** Registers at the stand-in and stores the token and the profile's uid as a sign-in does. */
	static String login(String name) {
		// Registers through the server and stores the token, so the app treats the user as signed
		// in.
		String token = server.register(name, "secret1");
		UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.setToken(token);
		UserInfo info = new UserInfo();
		// The uid is looked up through the server's profile call for this token.
		info.setUid((String) server.result("profile", Map.of("token", token)).get("uid"));
		info.setUsername(name);
		prefs.setUserInfo(info);
		return token;
	}

	/** Home, then the menu's row. */
	static HomeActivity openMenuRow(int row) {
		HomeActivity home = launchHome().get();
		ListView menu = home.findViewById(R.id.menu_list);
		// The row index follows the menu's order; these tests use 0 for my threads and 1 for
		// favourites.
		menu.performItemClick(menu.getChildAt(row), row, row);
		return home;
	}

	/** Scrolls to the list's last row, which asks for the next page. */
	static void scrollToEnd(ListView list) {
		// Selecting two rows before the end brings the list's last row into view. Idling the
		// looper 100 ms then lets the scroll handling run and request the next page.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static String banner(Activity activity) {
		// The banner's text view sits inside the login_loading view.
		return ((TextView) activity.findViewById(R.id.login_loading).findViewById(R.id.banner_message)).getText()
				.toString();
	}

	private static String subject(ListView list, int row) {
		return ((Conversation) list.getAdapter().getItem(row)).getmSubject();
	}

	/** Every request that the activity has sent has finished (Volley drops its error listener then). */
	static boolean answered(Activity activity) {
		// Reads the activity's private requests field by reflection, so renaming that field breaks
		// this helper.
		List<Request<?>> requests = ReflectionHelpers.getField(activity, "requests");
		for (Request<?> request : requests) {
			// A request counts as pending only while it still has an error listener and is not
			// canceled. A canceled request therefore counts as done, even if it was never
			// answered.
			if (request.getErrorListener() != null && !request.isCanceled()) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void myThreadsListNewestFirstPageOnScrollAndOpenOne() {
		String token = login("poster");
		String newest = null;
		// Creates 25 threads, which is one full page of 20 plus a second page of 5. newest keeps
		// the tid of the last thread created.
		for (int i = 0; i < 25; i++) {
			newest = server.newThread(token, "10", "我的主题 " + i, "内容 " + i);
		}
		HomeActivity home = openMenuRow(0);
		MyConversationActivity mine = next(home, MyConversationActivity.class);
		waitFor(() -> mine.adapter != null && mine.adapter.getCount() == 20);
		assertEquals("我的帖子", ((TextView) mine.findViewById(R.id.title_text)).getText().toString());
		ListView list = mine.findViewById(R.id.my_thread_list);
		// The list is newest first, so the last thread created is at the top.
		assertEquals("我的主题 24", subject(list, 0));

		scrollToEnd(list);
		waitFor(() -> mine.adapter.getCount() == 25);
		assertEquals("我的主题 0", subject(list, 24));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
		// The detail screen must receive the newest thread's tid.
		assertEquals(newest, open.getStringExtra("tid"));
	}

	/** Opens my only thread from my threads and taps the avatar of its first reply. */
	private static PostDetailActivity tapReplyAuthor() {
		MyConversationActivity mine = next(openMenuRow(0), MyConversationActivity.class);
		waitFor(() -> mine.adapter != null && mine.adapter.getCount() == 1);
		ListView list = mine.findViewById(R.id.my_thread_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		PostDetailActivity detail = next(mine, PostDetailActivity.class);
		// The detail page's requests must finish before its content can be tapped.
		waitFor(() -> answered(detail));
		WebView page = detail.findViewById(R.id.context_webview);
		// Calls the WebViewClient with the link that a tap on the first reply's avatar loads. The
		// detail screen reacts by starting the user card.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://imageindex=1/");
		return detail;
	}

	@Test
	public void anotherUsersCardFromAThreadListsTheirThreads() {
		String token = login("host");
		String tid = server.newThread(token, "10", "求组队", "一起来");
		String other = server.register("visitor", "secret1");
		server.reply(other, tid, "算我一个");
		// The visitor's own thread, in another forum; their list must show only this one.
		server.newThread(other, "21", "访客的主题", "你好");

		OneUserViewActivity card = next(tapReplyAuthor(), OneUserViewActivity.class);
		assertEquals("visitor", ((TextView) card.findViewById(R.id.author_name)).getText().toString());
		assertEquals("头衔 新手上路", ((TextView) card.findViewById(R.id.user_title)).getText().toString());
		// Tapping the profile area opens that user's own thread list, titled with their name.
		card.findViewById(R.id.profile_wrapper).performClick();
		MyConversationActivity theirs = next(card, MyConversationActivity.class);
		waitFor(() -> theirs.adapter != null);
		assertEquals("visitor的帖子", ((TextView) theirs.findViewById(R.id.title_text)).getText().toString());
		ListView their = theirs.findViewById(R.id.my_thread_list);
		assertEquals(1, theirs.adapter.getCount());
		assertEquals("访客的主题", subject(their, 0));
	}

	@Test
	public void aCardWhoseAvatarIsAPlainUrlOpens() {
		String tid = server.newThread(login("owner"), "10", "求组队", "一起来");
		server.reply(server.register("guest", "secret1"), tid, "算我一个");
		Intent open = shadowOf(tapReplyAuthor()).getNextStartedActivity();
		Post post = (Post) open.getSerializableExtra("post");
		// Puts the plain avatar URL into the avatar field, then builds the card from the changed
		// post, to check that the card still opens with such a value.
		post.setmAvatar(post.getmAvatarURL());
		OneUserViewActivity card = Robolectric.buildActivity(OneUserViewActivity.class, open.putExtra("post", post))
				.setup().get();
		assertEquals("guest", ((TextView) card.findViewById(R.id.author_name)).getText().toString());
	}

	@Test
	public void aRecreatedListKeepsItsTitleAndPagesOn() {
		String token = login("turner");
		for (int i = 0; i < 25; i++) {
			server.newThread(token, "10", "旋转 " + i, "内容");
		}
		MyConversationActivity first = next(openMenuRow(0), MyConversationActivity.class);
		waitFor(() -> first.adapter != null && first.adapter.getCount() == 20);
		Bundle state = new Bundle();
		// Saves the first screen's state, then builds a fresh activity from the same intent with
		// that state, as a recreation would.
		first.onSaveInstanceState(state);
		MyConversationActivity mine = Robolectric.buildActivity(MyConversationActivity.class, first.getIntent())
				.setup(state).get();
		assertEquals("我的帖子", ((TextView) mine.findViewById(R.id.title_text)).getText().toString());
		// After recreation, paging must carry on to page 2, reaching 25 rows instead of starting
		// over.
		scrollToEnd(mine.findViewById(R.id.my_thread_list));
		waitFor(() -> mine.adapter.getCount() == 25);
	}

	@Test
	public void noThreadsShowTheEmptyTextAndAFailedPageIsAskedForAgain() {
		login("quiet");
		MyConversationActivity none = next(openMenuRow(0), MyConversationActivity.class);
		// A user with no threads gets the loading view, showing the empty text.
		waitFor(() -> none.findViewById(R.id.login_loading).isShown());
		assertEquals(none.getString(R.string.my_conversation_null), banner(none));

		// Signs in a second user, so UserPrefs now holds that user's token.
		String token = login("busy");
		for (int i = 0; i < 25; i++) {
			server.newThread(token, "11", "忙碌 " + i, "内容");
		}
		MyConversationActivity mine = next(openMenuRow(0), MyConversationActivity.class);
		waitFor(() -> mine.adapter != null && mine.adapter.getCount() == 20);
		ListView list = mine.findViewById(R.id.my_thread_list);
		server.setFailing(true);
		try {
			scrollToEnd(list);
			// The failed page request shows the footer's retry view.
			waitFor(() -> mine.findViewById(R.id.footer_retry).getVisibility() == View.VISIBLE);
		} finally {
			server.setFailing(false);
		}
		// With the server working again, retry asks for page 2. That fills the list to 25 rows,
		// with the oldest thread last.
		mine.findViewById(R.id.footer_retry).performClick();
		waitFor(() -> mine.adapter.getCount() == 25);
		assertEquals("忙碌 0", subject(list, 24));
	}
}
