/*
 * Drives PostDetailActivity end to end. Each test seeds users, threads and replies on the server
 * and reaches the thread through home, the forum's cell and the thread's row. It then plays the
 * WebView's part by hand through ShadowWebView. The activity first loads its page with a base URL;
 * only when finish fires onPageFinished does it push the floors as a javascript URL, so tests read
 * that last loaded URL to see what was rendered. answered reads the activity's requests list, and
 * most steps wait on it before asserting.
 */
package com.tortatix.ptbus.postdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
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

import com.android.volley.Request;
import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.forumlist.ForumListActivity;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.home.SettingsActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.login.LoginActivity;
import com.tortatix.ptbus.postdetail.bean.Post;
import com.tortatix.ptbus.user.ui.MyConversationActivity;
import com.tortatix.ptbus.user.ui.OneUserViewActivity;
import com.tortatix.ptbus.user.bean.Conversation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A thread's detail (home → forum → thread), read and driven as its page would, against the stand-in. */
public class PostDetailActivityTest extends AppTestBase {

	/**
	 * The static flag survives between tests, so it is reset before each one. The tip-bar test
	 * clears it itself to act as a new process.
	 */
	@Before
	public void freshApp() {
		// The tip bar's flag outlives a test's Application in the same sandbox.
		PostDetailActivity.tipDismissed = false;
	}

	// ---- the way in: home, the forum's cell, the thread's row ----------------------------------

	private static PostDetailActivity openThread(String forumName, String tid) {
		// Waits until every request the detail sent has settled, so the floors and the favourite
		// state are in place.
		PostDetailActivity detail = tapThread(openForum(forumName, tid), tid);
		waitFor(() -> answered(detail));
		return detail;
	}

	private static ForumListActivity openForum(String forumName, String tid) {
		ForumListActivity list = openForum(forumName);
		// The forum list loads asynchronously and can only be tapped once the thread id appears
		// among its children.
		waitFor(() -> indexOf(list, tid) >= 0);
		return list;
	}

	private static PostDetailActivity tapThread(ForumListActivity list, String tid) {
		ExpandableListView listView = list.findViewById(R.id.forum_thread_list_listview);
		// Threads are the children of group 1. The packed child position is turned into the flat
		// position that performItemClick expects.
		int flat = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, indexOf(list, tid)));
		listView.performItemClick(null, flat, 0);
		return next(list, PostDetailActivity.class);
	}

	/** Every request that the activity has sent (the thread, its favourite check...) is done with. */
	private static boolean answered(Activity activity) {
		// Reads the activity's private requests field by reflection.
		List<Request<?>> requests = ReflectionHelpers.getField(activity, "requests");
		for (Request<?> request : requests) {
			// Volley drops a request's error listener when it has finished, answered or failed.
			if (request.getErrorListener() != null && !request.isCanceled()) {
				return false;
			}
		}
		return true;
	}

	private static int indexOf(ForumListActivity list, String tid) {
		ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.forum_thread_list_listview))
				.getExpandableListAdapter();
		// The adapter may still be null while the list loads. That returns -1, so waitFor keeps
		// polling.
		for (int i = 0; adapter != null && i < adapter.getChildrenCount(1); i++) {
			if (tid.equals(((Conversation) adapter.getChild(1, i)).getmTid())) {
				return i;
			}
		}
		return -1;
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
		// Firing onPageFinished with the page's base URL makes the activity load its
		// javascript:data='...';addData() URL, and that URL is returned.
		shadowOf(web(detail)).getWebViewClient().onPageFinished(web(detail), page(detail).baseUrl);
		return lastUrl(detail);
	}

	private static String lastUrl(Activity activity) {
		// Only PostDetailActivity's WebView has the id context_webview; any other screen's is
		// looked up as webview.
		WebView view = activity.findViewById(activity instanceof PostDetailActivity ? R.id.context_webview : R.id.webview);
		return shadowOf(view).getLastLoadedUrl();
	}

	/** A tap on a link of the page, by the URL that the page resolves it to. */
	private static void tap(PostDetailActivity detail, String url) {
		// The return value is ignored; tests check what the activity did instead.
		shadowOf(web(detail)).getWebViewClient().shouldOverrideUrlLoading(web(detail), url);
	}

	/** The options popup's rows, opened by its title button. */
	private static ListView options(PostDetailActivity detail) {
		detail.findViewById(R.id.at).performClick();
		assertTrue(detail.popupMenu.isShowing());
		// Rows are later read through the list's adapter, so they need no layout.
		return detail.popupMenu.getContentView().findViewById(R.id.listView_attr_popup);
	}

	private static String row(ListView rows, int position) {
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.control_title)).getText()
				.toString();
	}

	private static String lastToast() {
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	private static String login(String name) {
		String token = server.register(name, "secret1");
		// Storing the registered user's token lets a test start signed in without going through
		// the login screen.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
		return token;
	}

	/** The login screen that the thread opened, filled in and sent; it closes when signed in. */
	private static void signIn(Activity from, String name) {
		// Expects the thread to have just started LoginActivity, as tapping send does while signed
		// out.
		LoginActivity login = next(from, LoginActivity.class);
		((TextView) login.findViewById(R.id.username_input)).setText(name);
		((TextView) login.findViewById(R.id.password_input)).setText("secret1");
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
	}

	private static void reply(PostDetailActivity detail, String text) {
		detail.replyEdit.setText(text);
		// Send must be enabled for non-blank text. The reply has gone through once the edit box is
		// empty.
		assertTrue(detail.sendText.isEnabled());
		detail.sendText.performClick();
		waitFor(() -> detail.replyEdit.getText().length() == 0);
	}

	/** The attach panel's add tile, the picker's album option, and the album's answer. */
	private static void pick(PostDetailActivity detail, File picture) {
		GridView grid = detail.findViewById(R.id.selector_box_grid);
		// The add tile is the grid's last cell, however many images the grid already holds.
		int add = grid.getAdapter().getCount() - 1;
		int before = detail.attachIds.size();
		grid.performItemClick(null, add, add);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_options)).performItemClick(null, 1, 1);
		Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The pick is answered with the file's URI. Once the upload finishes, exactly one new
		// attachment id must appear.
		shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> detail.attachIds.size() == before + 1);
	}

	private static File picture(Activity activity) throws Exception {
		File file = new File(activity.getCacheDir(), "picked.png");
		// An 80 by 60 red PNG in the cache dir gives the upload a small real image to work with.
		Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	// ---- the jobs -------------------------------------------------------------------------------

	@Test
	public void opensAThreadWithItsFloorsAndFavouriteState() {
		// One user writes the thread, and the reader replies and favourites it with image mode on.
		// The page must then show avatars, both floors and the cancel-favourite option.
		String author = server.register("lighthouse", "secret1");
		String tid = server.newThread(author, "10", "灯塔攻略", "第一层的内容");
		String reader = login("reader1");
		server.reply(reader, tid, "二楼的回复");
		server.result("fav_thread", Map.of("token", reader, "tid", tid));
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setShowImage(true);

		PostDetailActivity detail = openThread("灌水闲聊", tid);
		// The page is built on the app's assets, so its base URL is the asset root, and the thread
		// title is in its HTML.
		assertEquals("file:///android_asset/", page(detail).baseUrl);
		assertTrue(page(detail).data.contains("<h1>灯塔攻略</h1>"));
		String floors = finish(detail);
		assertTrue(floors, floors.startsWith("javascript:data='") && floors.endsWith("';addData()"));
		long dateline = Long.parseLong((String) ((Map<?, ?>) ((List<?>) server.result("view_thread_flow",
				Map.of("tid", tid)).get("postlist")).get(0)).get("dateline"));
		// The server's dateline is in seconds, so it is multiplied by 1000 before being formatted
		// the way the floors show it.
		String time = new SimpleDateFormat("yyyy-M-d HH:mm").format(new Date(dateline * 1000));
		for (String text : new String[] { "lighthouse", time, "楼主", "第一层的内容", "reader1", "2 楼", "二楼的回复",
				"src=\"http://app.api.board.example/avatar/" }) {
			assertTrue(text, floors.contains(text));
		}
		assertEquals(View.GONE, detail.findViewById(R.id.empty_ll).getVisibility());
		// Row 0 of the options toggles the favourite. For a thread already favourited it offers to
		// cancel.
		assertEquals("取消收藏", row(options(detail), 0));
	}

	@Test
	public void theNextPageLinkLoadsTheFollowingFloorsUntilNoneAreLeft() {
		String token = server.register("pager", "secret1");
		String tid = server.newThread(token, "11", "长帖", "开篇");
		// The opening floor plus replies 2 to 25 make 25 floors, more than the 20 on the first
		// page.
		for (int i = 2; i <= 25; i++) {
			server.reply(token, tid, "第" + i + "层");
		}
		PostDetailActivity detail = openThread("新闻资讯", tid);
		String first = finish(detail);
		assertTrue(first.contains("第20层") && !first.contains("第21层"));
		assertTrue(page(detail).data.contains("type=nextpage"));

		// The first next-page tap loads only floors 21 to 25. The second finds none left, shows a
		// toast and pushes empty data.
		tap(detail, "http://nextpage/?type=nextpage");
		waitFor(() -> answered(detail));
		String more = lastUrl(detail);
		assertTrue(more, more.contains("第21层") && more.contains("25 楼") && !more.contains("第20层"));
		tap(detail, "http://nextpage/?type=nextpage");
		waitFor(() -> answered(detail));
		assertEquals("没有更多了", lastToast());
		assertEquals("javascript:data='';addData()", lastUrl(detail));
	}

	@Test
	public void reverseOrderReloadsFromTheLastFloorAndNormalOrderGoesBack() {
		String token = server.register("orderer", "secret1");
		String tid = server.newThread(token, "11", "顺序", "一楼内容");
		server.reply(token, tid, "二楼内容");
		server.reply(token, tid, "三楼内容");
		PostDetailActivity detail = openThread("新闻资讯", tid);
		finish(detail);

		ListView rows = options(detail);
		assertEquals("倒序查看", row(rows, 1));
		// Row 1 switches the order. After the reload and a new page finish, floor three must come
		// before two and two before one, and the row then offers normal order.
		rows.performItemClick(null, 1, 1);
		waitFor(() -> answered(detail));
		String floors = finish(detail);
		assertTrue(floors, floors.indexOf("三楼内容") < floors.indexOf("二楼内容")
				&& floors.indexOf("二楼内容") < floors.indexOf("一楼内容"));

		rows = options(detail);
		assertEquals("正序查看", row(rows, 1));
		rows.performItemClick(null, 1, 1);
		waitFor(() -> answered(detail));
		floors = finish(detail);
		assertTrue(floors, floors.indexOf("一楼内容") < floors.indexOf("三楼内容"));
		assertEquals("倒序查看", row(options(detail), 1));
	}

	@Test
	public void addsAndRemovesTheFavouriteAndHandsTheStateBack() {
		String token = server.register("collector", "secret1");
		String tid = server.newThread(token, "10", "值得收藏", "好帖");
		login("collector2");
		PostDetailActivity detail = openThread("灌水闲聊", tid);

		ListView rows = options(detail);
		assertEquals("收藏", row(rows, 0));
		rows.performItemClick(null, 0, 0);
		waitFor(() -> answered(detail));
		assertEquals("收藏成功", lastToast());
		// Adding the favourite sets a non-zero favId. Removing it sets the server's favid for the
		// thread back to "0".
		assertFalse("0".equals(detail.favId));
		rows = options(detail);
		assertEquals("取消收藏", row(rows, 0));
		rows.performItemClick(null, 0, 0);
		waitFor(() -> answered(detail));
		assertEquals("已取消收藏", lastToast());
		assertEquals("收藏", row(options(detail), 0));
		assertEquals("0", server.result("check_fav_thread", Map.of("token",
				UserPrefs.getInstance(detail).getToken(), "tid", tid)).get("favid"));

		// The title back button finishes with RESULT_OK and the tid. There is no fav_id extra now
		// that the favourite is gone.
		detail.findViewById(R.id.wenjuan).performClick();
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals(tid, shadowOf(detail).getResultIntent().getStringExtra("tid"));
		assertNull(shadowOf(detail).getResultIntent().getStringExtra("fav_id"));
	}

	@Test
	public void repliesAfterSigningInAndRefusesBlankOrFilteredText() {
		String token = server.register("asker", "secret1");
		String tid = server.newThread(token, "10", "求助", "怎么回复？");
		server.register("helper", "secret1");
		PostDetailActivity detail = openThread("灌水闲聊", tid);
		finish(detail);
		// Send while signed out opens login, and signIn completes it as helper.
		detail.sendText.performClick();
		signIn(detail, "helper");

		detail.replyEdit.setText("   ");
		// Blank text keeps send disabled.
		assertFalse(detail.sendText.isEnabled());
		detail.replyEdit.setText("好的");
		// The appended character is refused: the text stays as it was and a toast explains why.
		detail.replyEdit.getText().append("\u2764");
		assertEquals("好的", detail.replyEdit.getText().toString());
		assertEquals("不支持输入该字符", lastToast());
		reply(detail, "这样回复");
		assertEquals("回复成功", lastToast());
		String floor = lastUrl(detail);
		assertTrue(floor, floor.contains("helper") && floor.contains("新回复") && floor.contains("这样回复"));
		// The reply shows up as a new floor in the last pushed URL, and the server's maxposition
		// becomes 2.
		assertEquals("2", server.result("view_thread_flow", Map.of("tid", tid)).get("maxposition"));
	}

	@Test
	public void quotesAFloorByItsReplyLinkAndClosesTheQuote() {
		String author = server.register("quoted", "secret1");
		String tid = server.newThread(author, "11", "引用", "原帖");
		server.reply(author, tid, "被引用的二楼");
		login("quoter");
		PostDetailActivity detail = openThread("新闻资讯", tid);
		finish(detail);

		// replayindex=1 is the reply link of the second floor. It opens the quote bar with that
		// floor's author.
		tap(detail, "http://replayindex=1/");
		assertEquals(View.VISIBLE, detail.quoteLayout.getVisibility());
		assertEquals("回复：quoted", ((TextView) detail.findViewById(R.id.user_name)).getText().toString());
		reply(detail, "同意二楼");
		String floor = lastUrl(detail);
		// The sent reply quotes the second floor in a blockquote, and the quote bar closes
		// afterwards.
		assertTrue(floor, floor.contains("<blockquote>quoted 发表于 2 楼") && floor.contains("同意二楼"));
		assertEquals(View.GONE, detail.quoteLayout.getVisibility());

		tap(detail, "http://replayindex=0/");
		assertEquals(View.VISIBLE, detail.quoteLayout.getVisibility());
		// setting01 closes the quote bar. selectedPost stays the floor tapped last, index 0.
		detail.findViewById(R.id.setting01).performClick();
		assertEquals(View.GONE, detail.quoteLayout.getVisibility());
		assertEquals(detail.posts.get(0), detail.selectedPost);
	}

	@Test
	public void repliesWithUploadedImagesPreviewedDeletedAndLimitedToSeven() throws Exception {
		String token = server.register("painter", "secret1");
		String tid = server.newThread(token, "10", "晒图", "来图");
		login("viewer");
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setShowImage(true);
		PostDetailActivity detail = openThread("灌水闲聊", tid);
		finish(detail);
		// The emoji button shows the attach panel, which holds the picker grid.
		detail.findViewById(R.id.emoji).performClick();
		assertEquals(View.VISIBLE, detail.attachLayout.getVisibility());
		File picture = picture(detail);

		pick(detail, picture);
		assertEquals("图片上传成功", lastToast());
		GridView grid = detail.findViewById(R.id.selector_box_grid);
		// Tapping an uploaded cell opens its preview. Deleting it there removes it from both
		// attachIds and the picker's images.
		grid.performItemClick(null, 0, 0);
		assertTrue(detail.previewDialog.isShowing());
		detail.previewDialog.findViewById(R.id.CustomerDeleteButton).performClick();
		assertTrue(detail.attachIds.isEmpty() && detail.photoPicker.getImages().isEmpty());

		for (int i = 0; i < 7; i++) {
			pick(detail, picture);
		}
		// Seven picks fill the grid, so cell 7 is the add tile and it refuses an eighth image.
		grid.performItemClick(null, 7, 7);
		assertEquals("最多只能选择7张图片", lastToast());
		// Attachments are addressed as attach/<aid>.jpg. The reply's HTML must name the seventh
		// this way, and once its file lands in the external cache dir the page gets a setImageUrl
		// call.
		String lastImage = "http://app.api.board.example/attach/" + detail.attachIds.get(6) + ".jpg";
		reply(detail, "七张图");
		assertTrue(detail.htmlContent.contains("id=\"" + lastImage + "\""));
		waitFor(() -> lastUrl(detail).startsWith("javascript:setImageUrl(\"" + lastImage + "\", \"file://"));
		assertTrue(new File(detail.getExternalCacheDir(), lastImage.substring(lastImage.lastIndexOf('/'))).length() > 0);
	}

	@Test
	public void anAvatarOpensTheUsersCardOrMyThreads() {
		String mine = server.register("avatar_me", "secret1");
		String tid = server.newThread(mine, "21", "头像", "点我的头像");
		server.reply(server.register("avatar_other", "secret1"), tid, "点他的头像");
		PostDetailActivity detail = openThread("钓鱼", tid);
		finish(detail);
		detail.sendText.performClick();
		signIn(detail, "avatar_me");

		// imageindex=1 is the other user's avatar and opens their card with that floor's post.
		// imageindex=0 is the signed-in user's own avatar and opens MyConversationActivity.
		tap(detail, "http://imageindex=1/");
		Intent card = shadowOf(detail).getNextStartedActivity();
		assertEquals(OneUserViewActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("avatar_other", ((Post) card.getSerializableExtra("post")).getmAuthor());
		tap(detail, "http://imageindex=0/");
		assertEquals(MyConversationActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLinkInAPostOpensTheInAppBrowser() {
		String token = server.register("linker", "secret1");
		String tid = server.newThread(token, "22", "链接", "攻略见 [a]http://www.example.com/guide[/a]");
		PostDetailActivity detail = openThread("约战", tid);
		String floors = finish(detail);
		// Link markup becomes an anchor whose href is "url=" plus the target. The page resolves it
		// against the base URL, which is what tap sends.
		assertTrue(floors, floors.contains("<a href=\"url=http://www.example.com/guide\" >"));
		tap(detail, page(detail).baseUrl + "url=http://www.example.com/guide");
		CustomWebViewActivity browser = next(detail, CustomWebViewActivity.class);
		WebView view = browser.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(view);
		assertEquals("http://www.example.com/guide", page.getLastLoadedUrl());

		// With the guide and then the next page in history, and the finish on the last of them,
		// back is enabled and forward is not.
		page.pushEntryToHistory("http://www.example.com/guide");
		page.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.com/next");
		assertEquals("http://www.example.com/next", page.getLastLoadedUrl());
		page.pushEntryToHistory("http://www.example.com/next");
		page.getWebViewClient().onPageFinished(view, "http://www.example.com/next");
		View back = browser.findViewById(R.id.webviewback);
		View forward = browser.findViewById(R.id.webviewforward);
		assertTrue(back.isEnabled() && !forward.isEnabled());
		back.performClick();
		// The shadow counts each call once. Refresh also starts an animation on its icon.
		assertEquals(1, page.getGoBackInvocations());
		forward.performClick();
		assertEquals(1, page.getGoForwardInvocations());
		browser.findViewById(R.id.webviewrefresh).performClick();
		assertEquals(1, page.getReloadInvocations());
		assertNotNull(browser.findViewById(R.id.webviewrefresh).getAnimation());

		// A download start hands its URL to the system as a VIEW intent.
		page.getDownloadListener().onDownloadStart("http://www.example.com/app.apk", "", "", "application/octet-stream", 10);
		Intent download = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.example.com/app.apk", download.getDataString());
	}

	@Test
	public void noImageModeShowsTheTipBarWhoseLinkOpensSettingsAndWhoseCloseHidesIt() {
		String token = server.register("plain", "secret1");
		String tid = server.newThread(token, "22", "无图", "只有文字");
		PostDetailActivity detail = openThread("约战", tid);
		// With image mode not turned on, the tip bar shows and avatars use the bundled noavatar
		// asset.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_ll).getVisibility());
		assertTrue(finish(detail).contains("src=\"file:///android_asset/images/noavatar.png\""));
		// The tip's link opens SettingsActivity and hides the bar, and it stays hidden for the
		// next thread opened.
		detail.findViewById(R.id.post_detail_cancel).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, detail.findViewById(R.id.empty_ll).getVisibility());
		assertEquals(View.GONE, openThread("约战", tid).findViewById(R.id.empty_ll).getVisibility());

		// Clearing the static flag acts as a new process. The close button then hides the bar the
		// same way.
		PostDetailActivity.tipDismissed = false; // a new process
		detail = openThread("约战", tid);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_ll).getVisibility());
		detail.findViewById(R.id.emoji_whisper).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.empty_ll).getVisibility());
		assertEquals(View.GONE, openThread("约战", tid).findViewById(R.id.empty_ll).getVisibility());
	}

	// ---- the rules and error paths that the jobs rest on ---------------------------------------

	@Test
	public void thePageAndEveryImageThatTheFloorsNameShipWithTheApp() throws Exception {
		String token = login("assets");
		String tid = server.newThread(token, "12", "素材", "[a]http://www.example.com/[/a][video]http://www.example.com/v.swf[/video]");
		PostDetailActivity detail = openThread("站务公告", tid);
		// uploadImage is called directly to get an aid, which send_reply then attaches to a new
		// floor.
		String aid = new JSONObject(detail.uploadImage(picture(detail).getPath(), Parsing.IMAGE)).getJSONObject("result")
				.getString("aid");
		server.result("send_reply", Map.of("token", token, "tid", tid, "message", "附图", "attachnew", aid));
		Set<String> named = new TreeSet<>();
		for (boolean images : new boolean[] { false, true }) {
			UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setShowImage(images);
			detail = openThread("站务公告", tid);
			// The pattern takes the path after the asset root, made of word characters, dots and
			// slashes.
			Matcher m = Pattern.compile("file:///android_asset/([\\w./]+)").matcher(page(detail).data + finish(detail));
			while (m.find()) {
				named.add(m.group(1));
			}
		}
		assertEquals(Set.of("images/default_image.jpg", "images/link.png", "images/no_image_mode.png",
				"images/noavatar.png", "images/video.png"), named);
		named.add("index.html");
		assertTrue(page(detail).data.contains("src=\"thread.js\""));
		named.add("thread.js");
		for (String asset : named) {
			detail.getAssets().open(asset).close();
		}
		String script = new String(detail.getAssets().open("thread.js").readAllBytes(), StandardCharsets.UTF_8);
		// thread.js must define each function the activity calls through javascript URLs.
		for (String function : new String[] { "addData()", "setImageUrl(id, src)", "replayOne()" }) {
			assertTrue(function, script.contains("function " + function + " {"));
		}
	}

	@Test
	public void aFloorShowsBackslashesAndStrayTagsAsWrittenAndItsLinksGoOnAsTapped() {
		String token = server.register("verbatim", "secret1");
		// The content mixes a backslash, quotes, a percent sign, a stray closing tag and an
		// unclosed video tag.
		String tid = server.newThread(token, "22", "原样", "C:\\'a' 100% [/a]见[a]http://www.example.com/[/a] [video]v.swf");
		PostDetailActivity detail = openThread("约战", tid);
		String floors = finish(detail);
		// In the pushed URL, the backslash and quotes are escaped for the JavaScript string and %
		// becomes %25. The stray [/a] and the [video] text stay as written.
		assertTrue(floors, floors.contains("C:\\\\\\'a\\' 100%25 [/a]见<a href=\"url=http://www.example.com/\" >"));
		assertTrue(floors, floors.contains("[video]v.swf"));
		// Links holding a plus, %26 and a bare % must reach the browser's key_url exactly as
		// tapped.
		for (String link : new String[] { "http://www.example.com/s?q=a+b%26c", "http://www.example.com/100%" }) {
			tap(detail, page(detail).baseUrl + "url=" + link);
			assertEquals(link, shadowOf(detail).getNextStartedActivity().getStringExtra("key_url"));
		}
	}

	@Test
	public void aFailingServerShowsItsErrorAndTheRetryLoadsTheThread() {
		String token = server.register("patient", "secret1");
		String tid = server.newThread(token, "12", "稍后再试", "服务恢复后可见");
		ForumListActivity list = openForum("站务公告", tid);
		// The forum list loads first. The server then fails only for the thread's own requests.
		server.setFailing(true);
		PostDetailActivity detail = tapThread(list, tid);
		waitFor(() -> answered(detail));
		server.setFailing(false);
		View progress = detail.findViewById(R.id.progress_ll__ll);
		// After the failure, the progress view stays up with the error message and no posts. Its
		// action retries, hides the view and shows the thread.
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals("请求失败，请稍后重试", ((TextView) progress.findViewById(R.id.banner_message)).getText().toString());
		assertTrue(detail.posts.isEmpty());
		progress.findViewById(R.id.action).performClick();
		waitFor(() -> answered(detail));
		assertEquals(View.GONE, progress.getVisibility());
		assertTrue(finish(detail).contains("服务恢复后可见"));
	}

	@Test
	public void anExpiredSignInTakesTheReplyToTheLoginScreen() {
		String token = server.register("expiring", "secret1");
		String tid = server.newThread(token, "12", "过期", "登录会过期");
		login("expiring2");
		PostDetailActivity detail = openThread("站务公告", tid);
		finish(detail);
		// With the token expired, the reply fails. The activity opens login and keeps both the
		// text and an enabled send button.
		server.expireTokens();
		detail.replyEdit.setText("还能回复吗");
		detail.sendText.performClick();
		waitFor(() -> answered(detail));
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.sendText.isEnabled());
		assertEquals("还能回复吗", detail.replyEdit.getText().toString());
	}
}
