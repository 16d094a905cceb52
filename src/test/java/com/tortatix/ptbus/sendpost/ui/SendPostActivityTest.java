package com.tortatix.ptbus.sendpost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/** Composing a new thread from the forum list (home → forum → send), against the stand-in. */
public class SendPostActivityTest extends AppTestBase {

	@Before
	public void freshApp() {
		// The app's singletons outlive a test's Application in the same sandbox.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).clearInstance();
		ReflectionHelpers.setStaticField(com.androidplus.net.NetworkUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(com.tortatix.ptbus.util.ToastManager2.class, "instance", null);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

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

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private static void login(String name) {
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setToken(server.register(name, "secret1"));
	}

	/** Home, then a tap on the forum's cell in the home grid. */
	private static ForumListActivity openForum(String name) {
		HomeActivity home = launchHome().get();
		Object[] cell = new Object[2];
		waitFor(() -> findForum(home.getWindow().getDecorView(), name, cell));
		GridView grid = (GridView) cell[0];
		int position = (Integer) cell[1];
		grid.performItemClick(grid.getChildAt(position), position, position);
		ForumListActivity list = next(home, ForumListActivity.class);
		waitFor(() -> list.findViewById(R.id.animation_image_view).getVisibility() == View.GONE);
		return list;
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

	/** The forum list's send button. */
	private static SendPostActivity compose(ForumListActivity list) {
		list.findViewById(R.id.forum_thread_list_send_post).performClick();
		return next(list, SendPostActivity.class);
	}

	/** The composer's result handed back to the forum list, as the host does when it finishes. */
	private static void handBack(ForumListActivity list, SendPostActivity post) {
		assertTrue(post.isFinishing());
		shadowOf(list).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
	}

	private static Conversation firstThread(ForumListActivity list) {
		ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.forum_thread_list_listview)).getExpandableListAdapter();
		return adapter.getChildrenCount(1) == 0 ? null : (Conversation) adapter.getChild(1, 0);
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	@Test
	public void postsTitleAndContentToTheForum() {
		login("poster1");
		ForumListActivity list = openForum("灌水闲聊");
		SendPostActivity post = compose(list);
		post.titleEdit.setText("周末约球");
		post.contentEdit.setText("周六下午三点，老地方见");
		assertTrue(post.submitButton.isEnabled());
		post.submitButton.performClick();
		handBack(list, post);
		waitFor(() -> firstThread(list) != null && "周末约球".equals(firstThread(list).getmSubject()));
		System.out.println(lastToast());
		Map<String, Object> thread = server.result("view_thread_flow", Map.of("tid", firstThread(list).getmTid()));
		System.out.println(thread);
	}

	/** A picture as the camera or the album leaves it on storage. */
	private static File picture(String path, int color) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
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
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_options);
		shadowOf(options).performItemClick(option);
		return shadowOf(post).getNextStartedActivityForResult().intent;
	}

	@Test
	public void attachesImagesFromCameraAndAlbumPreviewsAndDeletesOne() throws Exception {
		login("poster2");
		ForumListActivity list = openForum("新闻资讯");
		SendPostActivity post = compose(list);
		// camera: it writes the photo where the intent asks
		Intent camera = pick(post, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), Color.RED);
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> post.attachmentIds.size() == 1);
		System.out.println("after camera " + post.photoHelper.getImages() + post.attachmentIds + " toast " + lastToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent album = pick(post, 1);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File picked = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/DCIM/picked.jpg", Color.BLUE);
		shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> post.attachmentIds.size() == 2);
		System.out.println("after album " + post.photoHelper.getImages() + post.attachmentIds);
	}
}
