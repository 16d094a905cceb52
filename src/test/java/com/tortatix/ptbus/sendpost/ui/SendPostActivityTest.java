/*
 * Exercises the thread composer end to end. Each test logs a user in through UserPrefs, opens a
 * forum's thread list, and starts the composer from its send button. The composer's result is then
 * handed back to the list as the platform would. Pictures are written to disk as JPEGs and
 * returned through the camera or album result paths, and each upload is awaited by counting
 * attachmentIds. Tests then read what the list shows or what the server stored, covering posting,
 * preview and removal, refusals, draft restoring and failures.
 */
package com.tortatix.ptbus.sendpost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.tortatix.ptbus.login.LoginActivity;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;
import com.tortatix.ptbus.user.bean.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Composing a new thread, with images, from the forum list (home → forum → send), against the stand-in. */
public class SendPostActivityTest extends AppTestBase {

	/**
	 * The device's media scanner, which the platform asks to turn the file that the camera is to
	 * write into a shareable Uri (apps below target 30): here the file's own Uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * Reports a successful start; the query and change methods below return null or 0 because
		 * nothing here stores rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void freshApp() {
		// Registered under MediaStore.AUTHORITY before each test, so resolving that authority from
		// the app reaches MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	// ---- the way in: home, the forum's cell, the send button ------------------------------------

	private static void login(String name) {
		// Registers the name on the server and stores the returned token as the signed-in user.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setToken(server.register(name, "secret1"));
	}

	private static ForumListActivity openLoadedForum(String name) {
		ForumListActivity list = openForum(name);
		// Waits until the loading animation is GONE, which is taken here as the list having
		// loaded.
		waitFor(() -> list.findViewById(R.id.animation_image_view).getVisibility() == View.GONE);
		return list;
	}


	private static ActivityController<SendPostActivity> compose(ForumListActivity list) {
		list.findViewById(R.id.forum_thread_list_send_post).performClick();
		// Peeks first so the intent can be read, then takes the same entry to check request code 0
		// and clear it from the queue; otherwise a later compose would find this one.
		Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
		assertEquals(0, shadowOf(list).getNextStartedActivityForResult().requestCode);
		assertEquals(SendPostActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SendPostActivity.class, intent).setup();
	}

	private static void write(SendPostActivity post, String title, String content) {
		post.titleEdit.setText(title);
		post.contentEdit.setText(content);
	}

	/** Submit, then the composer's result handed back to the forum list, as the host does. */
	private static void submit(ForumListActivity list, SendPostActivity post) {
		// Submit must be enabled, and a successful submit finishes the composer.
		assertTrue(post.submitButton.isEnabled());
		post.submitButton.performClick();
		assertTrue(post.isFinishing());
		// receiveResult passes the composer's own result code and data to the list, as
		// onActivityResult delivery would.
		shadowOf(list).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
	}

	private static Conversation firstThread(ForumListActivity list) {
		ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.forum_thread_list_listview)).getExpandableListAdapter();
		// Returns the first child of group 1, or null while that group is empty, so waitFor can
		// poll it before threads arrive.
		return adapter.getChildrenCount(1) == 0 ? null : (Conversation) adapter.getChild(1, 0);
	}

	private static String lastToast() {
		// Idles the main looper first so that a toast posted by pending work is shown before it is
		// read; waitFor loops that call this therefore also move the looper.
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	// ---- pictures: the camera and the album, as the host hands them back --------------------------

	private static File picture(String path, int color) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		// A 1200 by 900 bitmap filled with one color is saved as a JPEG at quality 90; mkdirs lets
		// paths under new folders be written.
		Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The attach button, then a row of the picker: 0 camera, 1 album. */
	private static Intent pick(SendPostActivity post, int option) {
		post.findViewById(R.id.post_attach).performClick();
		// The picker is the latest dialog, and clicking its lv_options row should start the camera
		// or album for a result.
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_options);
		shadowOf(options).performItemClick(option);
		return shadowOf(post).getNextStartedActivityForResult().intent;
	}

	/** The camera writes its photo where the intent asks; the picture is then uploaded. */
	private static void camera(SendPostActivity post) throws Exception {
		// Counting first lets the wait below detect exactly one new attachment id.
		int before = post.attachmentIds.size();
		Intent camera = pick(post, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo is written at the path of the intent's EXTRA_OUTPUT Uri, where the composer
		// expects the camera to have saved it.
		picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), Color.RED);
		// The camera result carries no data intent, so the file on disk is all the composer gets.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> post.attachmentIds.size() == before + 1);
		// the next picture is named after the next second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The album hands back the picked file; the picture is then uploaded. */
	private static void album(SendPostActivity post) throws Exception {
		int before = post.attachmentIds.size();
		Intent album = pick(post, 1);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The picked file lives under the app's cache dir, and its file Uri comes back as the
		// result's data.
		File picked = picture(post.getCacheDir() + "/DCIM/picked.jpg", Color.BLUE);
		shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> post.attachmentIds.size() == before + 1);
		// As after the camera, one second passes before the next picture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The first post of the thread as the stand-in holds it. */
	@SuppressWarnings("unchecked")
	private static String message(String tid) {
		// Asks the server for view_thread_flow with the thread id and takes the msg of the first
		// entry in postlist, which is the thread's opening post.
		List<Map<String, Object>> posts = (List<Map<String, Object>>) server.result("view_thread_flow", Map.of("tid", tid)).get("postlist");
		return (String) posts.get(0).get("msg");
	}

	// ---- the jobs -------------------------------------------------------------------------------

	@Test
	public void postsATitleAndContentThatOpenAtTheTopOfTheForum() {
		login("poster1");
		ForumListActivity list = openLoadedForum("灌水闲聊");
		SendPostActivity post = compose(list).get();
		write(post, "周末约球", "周六下午三点，老地方见");
		submit(list, post);
		// Submitting first shows the publishing toast; the thread itself appears later, so the
		// subject is polled.
		assertEquals(list.getString(R.string.post_list_publishing), lastToast());
		waitFor(() -> firstThread(list) != null && "周末约球".equals(firstThread(list).getmSubject()));

		ExpandableListView listView = list.findViewById(R.id.forum_thread_list_listview);
		// Child 0 of group 1 is turned into a packed position and then into a flat list position,
		// which is the index performItemClick needs.
		listView.performItemClick(null, listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		PostDetailActivity detail = next(list, PostDetailActivity.class);
		WebView web = detail.findViewById(R.id.context_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("周末约球"));
		// The page-finished callback is fired by hand. Only after it does the content show up in
		// the last loaded URL, while the title was already in the initial HTML.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("周六下午三点，老地方见"));
	}

	@Test
	public void attachesImagesFromCameraAndAlbumPreviewsDeletesOneAndPostsTheRest() throws Exception {
		login("poster2");
		ForumListActivity list = openLoadedForum("新闻资讯");
		SendPostActivity post = compose(list).get();
		camera(post);
		album(post);
		// One image from each source.
		assertEquals(2, post.photoHelper.getImages().size());
		// The toast expected after the uploads is the toast_login_success string.
		assertEquals(list.getString(R.string.toast_login_success), lastToast());
		// Attachment ids are kept in upload order: camera first, then album.
		int cameraAid = post.attachmentIds.get(0), albumAid = post.attachmentIds.get(1);

		GridView grid = post.findViewById(R.id.post_attach_layout);
		// Three cells for two images, because the grid has one cell beyond the pictures.
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping cell 0, the camera picture, opens a preview dialog whose remove button drops
		// that image and its attachment id.
		grid.performItemClick(null, 0, 0);
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		assertTrue(((ImageView) preview.findViewById(R.id.actionsheet_image_preview_image)).getDrawable() != null);
		preview.findViewById(R.id.actionsheet_image_preview_remove).performClick();
		assertFalse(preview.isShowing());
		// Only the album's id remains; for example, [cameraAid, albumAid] becomes [albumAid].
		assertEquals(Arrays.asList(albumAid), post.attachmentIds);
		assertEquals(2, grid.getAdapter().getCount());

		write(post, "两张图", "只留一张");
		submit(list, post);
		waitFor(() -> firstThread(list) != null && "两张图".equals(firstThread(list).getmSubject()));
		String msg = message(firstThread(list).getmTid());
		// The stored message links each kept attachment as /attach/<id>.jpg, so the removed camera
		// image must not appear.
		assertTrue(msg, msg.contains("/attach/" + albumAid + ".jpg"));
		assertFalse(msg, msg.contains("/attach/" + cameraAid + ".jpg"));
	}

	@Test
	public void refusesLoggedOutOfflineFilteredAndEmptyPosts() {
		ForumListActivity list = openLoadedForum("钓鱼");
		SendPostActivity post = compose(list).get();
		// Submit is enabled only once both the title and the content are non-empty.
		assertFalse(post.submitButton.isEnabled());
		post.titleEdit.setText("标题");
		assertFalse(post.submitButton.isEnabled());
		post.contentEdit.setText("内容");
		assertTrue(post.submitButton.isEnabled());

		// A character the composer counts as emoji is rejected: the title keeps its old text and a
		// toast explains why.
		post.titleEdit.getText().append("☀");
		assertEquals("标题", post.titleEdit.getText().toString());
		assertEquals(post.getString(R.string.toast_message_emoji_not_support), lastToast());

		// While logged out, submit opens login and leaves the composer open.
		post.submitButton.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
		assertFalse(post.isFinishing());

		login("poster3");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, submit now stops at the no-network toast and the composer stays
		// open.
		shadowOf(cm).setActiveNetworkInfo(null);
		post.submitButton.performClick();
		assertEquals(post.getString(R.string.toast_message_no_network), lastToast());
		assertFalse(post.isFinishing());
	}

	@Test
	public void reopeningTheComposerRestoresTheUnsentDraftAndImages() throws Exception {
		login("poster4");
		ForumListActivity list = openLoadedForum("约战");
		SendPostActivity post = compose(list).get();
		write(post, "草稿标题", "草稿内容");
		camera(post);
		// post_camera closes the composer without sending and keeps the draft.
		post.findViewById(R.id.post_camera).performClick();
		assertTrue(post.isFinishing());

		SendPostActivity again = compose(list).get();
		assertEquals("草稿标题", again.titleEdit.getText().toString());
		assertEquals("草稿内容", again.contentEdit.getText().toString());
		// The images and attachment ids come back equal to the ones left behind.
		assertEquals(post.photoHelper.getImages(), again.photoHelper.getImages());
		assertEquals(post.attachmentIds, again.attachmentIds);
		// One image plus the extra cell.
		assertEquals(2, ((GridView) again.findViewById(R.id.post_attach_layout)).getAdapter().getCount());
	}

	// ---- what the next composer brings back ------------------------------------------------------

	@Test
	public void eachImageComesBackOnceRemovedOnesAndPostedDraftsDoNot() throws Exception {
		login("poster5");
		ForumListActivity list = openLoadedForum("灌水闲聊");
		ActivityController<SendPostActivity> controller = compose(list);
		camera(controller.get());
		album(controller.get());
		// recreated while the camera is open: the saved lists, each image once
		controller.recreate();
		SendPostActivity post = controller.get();
		// Two each, not four, because recreation must not add the saved images a second time.
		assertEquals(2, post.photoHelper.getImages().size());
		assertEquals(2, post.attachmentIds.size());

		((GridView) post.findViewById(R.id.post_attach_layout)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_image_preview_remove).performClick();
		// Closing after removing one image keeps a draft with the one remaining image.
		post.findViewById(R.id.post_camera).performClick();
		post = compose(list).get();
		assertEquals(1, post.attachmentIds.size());

		write(post, "发出后清空", "内容");
		submit(list, post);
		waitFor(() -> firstThread(list) != null && "发出后清空".equals(firstThread(list).getmSubject()));
		// After a successful post the draft is gone, so a new composer starts blank.
		post = compose(list).get();
		assertEquals("", post.titleEdit.getText().toString());
		assertEquals("", post.contentEdit.getText().toString());
		assertTrue(post.attachmentIds.isEmpty());
	}

	// ---- failures ----------------------------------------------------------------------------------

	@Test
	public void aFailedUploadAddsNothingAndARefusedThreadKeepsTheDraftAndTheButton() throws Exception {
		login("poster6");
		ForumListActivity list = openLoadedForum("新闻资讯");
		SendPostActivity post = compose(list).get();
		// Server calls fail until setFailing(false), so the photo upload below fails.
		server.setFailing(true);
		Intent camera = pick(post, 0);
		picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), Color.RED);
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		// The upload dialog closing marks the failed upload as finished.
		waitFor(() -> !post.uploadDialog.isShowing());
		// Failing is turned off before the post, which must reach the server in order to be
		// refused.
		server.setFailing(false);
		assertEquals(post.getString(R.string.toast_message_upload_photo_result), lastToast());
		assertTrue(post.photoHelper.getImages().isEmpty());

		// 81 characters, one over the 80 that the refusal message names.
		String title = "长".repeat(81);
		write(post, title, "标题太长");
		submit(list, post);
		// Polls until the refusal toast shows, comparing its exact text.
		waitFor(() -> lastToast().equals("抱歉，您的标题超过 80 个字符"));
		SendPostActivity again = compose(list).get();
		// A refused post keeps the draft, so the reopened composer shows the long title.
		assertEquals(title, again.titleEdit.getText().toString());
	}
}
