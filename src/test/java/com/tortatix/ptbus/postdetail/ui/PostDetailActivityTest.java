package com.tortatix.ptbus.postdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.forumlist.ForumListActivity;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.user.bean.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** A thread's detail (home → forum → thread), read and driven as its page would, against the stand-in. */
public class PostDetailActivityTest extends AppTestBase {

	@Before
	public void freshApp() {
		// The app's singletons and the tip bar's flag outlive a test's Application in the same sandbox.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).clearInstance();
		ReflectionHelpers.setStaticField(com.androidplus.net.NetworkUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(com.tortatix.ptbus.util.ToastManager2.class, "instance", null);
		PostDetailActivity.shownOnce = false;
	}

	// ---- the way in: home, the forum's cell, the thread's row ----------------------------------

	private static PostDetailActivity openThread(String forumName, String tid) {
		HomeActivity home = launchHome().get();
		Object[] cell = new Object[2];
		waitFor(() -> findForum(home.getWindow().getDecorView(), forumName, cell));
		GridView grid = (GridView) cell[0];
		int position = (Integer) cell[1];
		grid.performItemClick(grid.getChildAt(position), position, position);
		ForumListActivity list = next(home, ForumListActivity.class);
		waitFor(() -> indexOf(list, tid) >= 0);
		ExpandableListView listView = list.findViewById(R.id.forum_thread_list_listview);
		int flat = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, indexOf(list, tid)));
		listView.performItemClick(null, flat, 0);
		PostDetailActivity detail = next(list, PostDetailActivity.class);
		waitFor(() -> !detail.loading);
		return detail;
	}

	private static int indexOf(ForumListActivity list, String tid) {
		ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.forum_thread_list_listview))
				.getExpandableListAdapter();
		for (int i = 0; adapter != null && i < adapter.getChildrenCount(1); i++) {
			if (tid.equals(((Conversation) adapter.getChild(1, i)).getmTid())) {
				return i;
			}
		}
		return -1;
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

	// ---- the page, as the WebView would drive it ------------------------------------------------

	private static WebView web(PostDetailActivity detail) {
		return detail.findViewById(R.id.context_webview);
	}

	/** The page that the activity loaded last, with its base URL. */
	private static ShadowWebView.LoadDataWithBaseURL page(PostDetailActivity detail) {
		return shadowOf(web(detail)).getLastLoadDataWithBaseURL();
	}

	/** The page has finished loading: the activity then pushes the floors into it. */
	private static String finish(PostDetailActivity detail) {
		shadowOf(web(detail)).getWebViewClient().onPageFinished(web(detail), page(detail).baseUrl);
		return lastUrl(detail);
	}

	private static String lastUrl(Activity activity) {
		WebView view = activity.findViewById(activity instanceof PostDetailActivity ? R.id.context_webview : R.id.webview);
		return shadowOf(view).getLastLoadedUrl();
	}

	/** A tap on a link of the page, by the URL that the page resolves it to. */
	private static void tap(PostDetailActivity detail, String url) {
		shadowOf(web(detail)).getWebViewClient().shouldOverrideUrlLoading(web(detail), url);
	}

	/** The options popup, opened by its title button; its rows' texts. */
	private static ListView options(PostDetailActivity detail) {
		detail.findViewById(R.id.at).performClick();
		ListView rows = detail.popupMenu.getContentView().findViewById(R.id.listView_attr_popup);
		rows.measure(0, 0);
		rows.layout(0, 0, 400, 400);
		return rows;
	}

	private static String row(ListView rows, int position) {
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.control_title)).getText()
				.toString();
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	private static String login(String name) {
		String token = server.register(name, "secret1");
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
		return token;
	}

	// ---- the jobs -------------------------------------------------------------------------------

	@Test
	public void opensAThreadWithItsFloorsAndFavouriteState() {
		String author = server.register("lighthouse", "secret1");
		String tid = server.newThread(author, "10", "灯塔攻略", "第一层的内容");
		String reader = login("reader1");
		server.reply(reader, tid, "二楼的回复");
		server.result("fav_thread", Map.of("token", reader, "tid", tid));
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setShowImage(true);

		PostDetailActivity detail = openThread("灌水闲聊", tid);
		assertEquals("file:///android_asset/", page(detail).baseUrl);
		assertTrue(page(detail).data.contains("<h1>灯塔攻略</h1>"));
		String floors = finish(detail);
		assertTrue(floors, floors.startsWith("javascript:data='") && floors.endsWith("';addData()"));
		for (String text : new String[] { "lighthouse", "楼主", "第一层的内容", "reader1", "2 楼", "二楼的回复",
				"src=\"http://app.api.board.example/avatar/" }) {
			assertTrue(text, floors.contains(text));
		}
		assertEquals(View.GONE, detail.findViewById(R.id.empty_ll).getVisibility());
		assertEquals("取消收藏", row(options(detail), 0));
	}
}
