/*
 * Robolectric tests of MyFavoriteConversationActivity, the signed-in user's paged favourites,
 * reusing the helpers of MyConversationActivityTest. A row opens its thread for a result with
 * request code 1. The test builds PostDetailActivity itself, removes the favourite there, and
 * feeds the detail screen's result back to the list, which drops the row. A long press plus
 * confirmation deletes a favourite through the server. The second test checks that a failed delete
 * leaves later paging intact.
 */
package com.tortatix.ptbus.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;
import com.tortatix.ptbus.user.bean.FavoriteConversation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** My favourites from the menu: open, remove in the thread, delete by long press, against the stand-in. */
public class MyFavoriteConversationActivityTest extends AppTestBase {


	/** Threads by another user, each added to the signed-in user's favourites, oldest first. */
	private static void favourites(String token, String... subjects) {
		// The author's name includes the subject count, so calls with different counts register
		// different users.
		String author = server.register("author" + subjects.length, "secret1");
		for (String subject : subjects) {
			String tid = server.newThread(author, "10", subject, "内容");
			// Favourites each thread directly through the server, in creation order, so the last
			// subject becomes the newest favourite.
			server.result("fav_thread", Map.of("token", token, "tid", tid));
		}
	}

	private static MyFavoriteConversationActivity openFavourites(int rows) {
		MyFavoriteConversationActivity fav = next(MyConversationActivityTest.openMenuRow(1),
				MyFavoriteConversationActivity.class);
		// Waits until the adapter holds exactly rows items.
		waitFor(() -> fav.adapter != null && fav.adapter.getCount() == rows);
		return fav;
	}

	private static String subject(MyFavoriteConversationActivity fav, int row) {
		return ((FavoriteConversation) fav.adapter.getItem(row)).getmSubject();
	}

	/** A long press on the row, then the confirm dialog's positive button. */
	private static void longPressDelete(MyFavoriteConversationActivity fav, int row) {
		ListView list = fav.findViewById(R.id.my_thread_list);
		// Calls the long-click listener directly and asserts that it consumed the event; the
		// confirm dialog then shows.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
	}

	@Test
	public void favouritesListOpenRemoveInTheThreadLongPressDeleteAndEmpty() {
		String token = MyConversationActivityTest.login("collector");
		favourites(token, "收藏一", "收藏二", "收藏三");
		MyFavoriteConversationActivity fav = openFavourites(3);
		assertEquals("我的收藏", ((TextView) fav.findViewById(R.id.title_text)).getText().toString());
		// The newest favourite comes first.
		assertEquals("收藏三", subject(fav, 0));

		ListView list = fav.findViewById(R.id.my_thread_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult open = shadowOf(fav).getNextStartedActivityForResult();
		assertEquals(1, open.requestCode);
		// Robolectric does not start the activity itself, so the test builds it from the recorded
		// intent.
		PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open.intent).setup().get();
		waitFor(() -> MyConversationActivityTest.answered(detail));
		// Opens the thread's options popup; the test then taps its first option to remove the
		// favourite.
		detail.findViewById(R.id.at).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView options = popup.getContentView().findViewById(R.id.listView_attr_popup);
		options.performItemClick(null, 0, 0);
		waitFor(() -> MyConversationActivityTest.answered(detail));
		// This click leaves a result code and intent on the detail screen, which receiveResult
		// hands back to the list.
		detail.findViewById(R.id.wenjuan).performClick();
		shadowOf(fav).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// The list drops the row on receiving the result, so the count is already 2 without any
		// wait.
		assertEquals(2, fav.adapter.getCount());
		assertEquals("收藏二", subject(fav, 0));

		longPressDelete(fav, 0);
		waitFor(() -> fav.adapter.getCount() == 1);
		assertEquals(fav.getString(R.string.delete_favorite_success), ShadowToast.getTextOfLatestToast());
		assertEquals("收藏一", subject(fav, 0));
		longPressDelete(fav, 0);
		// After the last delete the empty banner shows, and the server's favourites list must be
		// empty too.
		waitFor(() -> fav.findViewById(R.id.login_loading).isShown());
		assertEquals(fav.getString(R.string.my_favorite_null), MyConversationActivityTest.banner(fav));
		assertTrue(((List<?>) server.result("my_fav_thread", Map.of("token", token)).get("forum_threadlist")).isEmpty());
	}

	@Test
	public void aFailedDeleteLeavesThePagingAndLaterPagesCancelNoFinishedRequest() {
		String token = MyConversationActivityTest.login("hoarder");
		// 45 favourites make two pages of 20 and a third page of 5.
		String[] subjects = new String[45];
		for (int i = 0; i < subjects.length; i++) {
			subjects[i] = "帖子 " + i;
		}
		favourites(token, subjects);
		MyFavoriteConversationActivity fav = openFavourites(20);
		ListView list = fav.findViewById(R.id.my_thread_list);
		MyConversationActivityTest.scrollToEnd(list);
		waitFor(() -> MyConversationActivityTest.answered(fav));
		// After one scroll, two pages are loaded.
		assertEquals(40, fav.adapter.getCount());
		server.setFailing(true);
		try {
			// Deletes while the server fails; the row count must stay at 40.
			longPressDelete(fav, 0);
			waitFor(() -> MyConversationActivityTest.answered(fav));
		} finally {
			server.setFailing(false);
		}
		assertEquals(40, fav.adapter.getCount());

		// Paging must continue with page 3, so the failed delete did not disturb the paging: the
		// list ends at 45 rows with the oldest last.
		MyConversationActivityTest.scrollToEnd(list);
		waitFor(() -> MyConversationActivityTest.answered(fav));
		assertEquals(45, fav.adapter.getCount());
		assertEquals("帖子 0", subject(fav, 44));
		// The failed delete's toast text is read from the first child of its view.
		TextView toast = (TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals(fav.getString(R.string.net_reqfailed), toast.getText().toString());
	}
}
