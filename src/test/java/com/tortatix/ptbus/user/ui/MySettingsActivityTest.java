/*
 * Robolectric tests of MySettingsActivity, opened from home's menu row 2. They cover the profile
 * fields and avatar, choosing a new avatar from the album, the logout confirmation, an expired
 * token, and recreation while the server fails. This file's login stores only the token and name,
 * so the screen itself must fetch the rest of the profile. openSettings builds the activity from
 * the intent home records, and pickAvatar plays the album's part with a real JPEG file.
 * avatarShown advances the looper so the image loader's results reach the view.
 */
package com.tortatix.ptbus.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.login.LoginActivity;
import com.tortatix.ptbus.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** My profile from the menu (home → menu row 2): the profile, a new avatar, logging out, an expired token. */
public class MySettingsActivityTest extends AppTestBase {


	/** A user who logged in earlier: the app keeps the token and the name. */
	private static String login(String name) {
		String token = server.register(name, "secret1");
		UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.setToken(token);
		UserInfo info = new UserInfo();
		info.setUsername(name);
		prefs.setUserInfo(info);
		return token;
	}

	private static String lastToast() {
		// Idles the main looper so that a posted toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		// The toast's text sits in the first child of its LinearLayout view.
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The menu's row 2; the host shows the screen that it starts. */
	private static ActivityController<MySettingsActivity> openSettings(HomeActivity home) {
		ListView menu = home.findViewById(R.id.menu_list);
		// Passes a null view, since only the position is used to pick the row.
		menu.performItemClick(null, 2, 2);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MySettingsActivity.class.getName(), intent.getComponent().getClassName());
		// setup drives the activity to resumed and visible, so the screen starts loading the
		// profile.
		return Robolectric.buildActivity(MySettingsActivity.class, intent).setup();
	}

	/** The avatar row, the picker's album option, and the picture that the album hands back. */
	private static void pickAvatar(MySettingsActivity settings) throws Exception {
		settings.findViewById(R.id.user_avatar).performClick();
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_options);
		// Option 1 of the picker opens the album for a result; that recorded intent is what gets
		// answered.
		shadowOf(options).performItemClick(1);
		Intent album = shadowOf(settings).getNextStartedActivityForResult().intent;
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/me.jpg");
		file.getParentFile().mkdirs();
		// Writes a 300 by 300 green bitmap as a JPEG at quality 90, so the app has a real image
		// file to upload.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Answers the album request with RESULT_OK, carrying the file's uri as its data.
		shadowOf(settings).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** A button of the dialog; the dialog hands the click on through its handler. */
	private static void press(int which) {
		// Clicks a button of the latest AlertDialog. Idling afterwards runs the click the dialog
		// posts to its handler.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String avatarUrl(MySettingsActivity settings) {
		// The image loader stores its ImageContainer as the view's tag; the container's request
		// url is the avatar currently asked for.
		return ((ImageLoader.ImageContainer) settings.findViewById(R.id.avatar_image).getTag()).getRequestUrl();
	}

	/** The image loader hands its answers over in batches 100 ms apart. */
	private static boolean avatarShown(MySettingsActivity settings) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ImageView view = settings.findViewById(R.id.avatar_image);
		Bitmap loaded = ((ImageLoader.ImageContainer) view.getTag()).getBitmap();
		// Counts as shown only when the loader has a bitmap and the view's drawable wraps that
		// same bitmap instance.
		return loaded != null && view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap() == loaded;
	}

	@Test
	public void profileShowsTheUserAndAChangedAvatar() throws Exception {
		String token = login("painter");
		server.newThread(token, "10", "我的画", "内容");
		MySettingsActivity settings = openSettings(launchHome().get()).get();
		// Waits for both the fetched name and the first avatar before reading the other profile
		// fields.
		waitFor(() -> "painter".equals(text(settings, R.id.user_name)) && avatarShown(settings));
		assertEquals("1", text(settings, R.id.user_power));
		assertEquals("2", text(settings, R.id.user_currency));
		assertEquals("新手上路", text(settings, R.id.user_group));
		String before = avatarUrl(settings);

		pickAvatar(settings);
		// The new avatar counts only once its url differs from the first one and its bitmap is on
		// the view.
		waitFor(() -> !before.equals(avatarUrl(settings)) && avatarShown(settings));
		assertEquals(UserPrefs.getInstance(settings).getUserInfo().getAvatarurl(), avatarUrl(settings));
		// The url stored in UserPrefs must match the view's url and end with _1.jpg; the assertion
		// message is the url itself.
		assertTrue(avatarUrl(settings), avatarUrl(settings).endsWith("_1.jpg"));
	}

	@Test
	public void logoutAfterConfirmingReadsLoginAgainAndRowsAskForLogin() {
		login("leaver");
		ActivityController<HomeActivity> controller = launchHome();
		HomeActivity home = controller.get();
		assertEquals("leaver", text(home, R.id.username_textview));
		MySettingsActivity settings = openSettings(home).get();
		waitFor(() -> "leaver".equals(text(settings, R.id.user_name)));
		// Sets a token cookie, so the test can check that logout clears it.
		CookieManager.getInstance().setCookie("https://bbs.forum.example/", "Go79_2132_client_token=abc");

		// cancel keeps the user
		settings.findViewById(R.id.logout).performClick();
		// The negative button keeps the screen open and the user signed in.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(settings.isFinishing());
		assertTrue(UserPrefs.getInstance(settings).isLoggedIn());

		settings.findViewById(R.id.logout).performClick();
		assertEquals(settings.getString(R.string.settings_logout_question),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.isFinishing());
		assertEquals(settings.getString(R.string.logout_success), lastToast());
		// After the confirmed logout, no cookie remains for that site.
		assertNull(CookieManager.getInstance().getCookie("https://bbs.forum.example/"));

		// After pause and resume, home's name row shows the login string instead of the user's
		// name.
		controller.pause().resume();
		assertEquals(home.getString(R.string.login), text(home, R.id.username_textview));
		ListView menu = home.findViewById(R.id.menu_list);
		// For a signed-out user, row 0 opens LoginActivity.
		menu.performItemClick(null, 0, 0);
		next(home, LoginActivity.class);
	}

	@Test
	public void anExpiredTokenOpensTheLoginScreen() {
		login("sleeper");
		// Once the tokens expire, both home and the settings screen start LoginActivity.
		server.expireTokens();
		HomeActivity home = launchHome().get();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		next(home, LoginActivity.class);
		MySettingsActivity settings = openSettings(home).get();
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		next(settings, LoginActivity.class);
	}

	@Test
	public void withTheServerDownARecreatedScreenKeepsItsProfileAndAnUploadFails() throws Exception {
		login("keeper");
		ActivityController<MySettingsActivity> controller = openSettings(launchHome().get());
		MySettingsActivity settings = controller.get();
		waitFor(() -> "keeper".equals(text(settings, R.id.user_name)));
		Bundle state = new Bundle();
		// Saves the state while the server still works, so the recreated screen can only get the
		// profile from the bundle.
		controller.saveInstanceState(state);
		server.setFailing(true);
		try {
			// Built with the saved state while the server fails, so the name shown must come from
			// the bundle.
			MySettingsActivity again = Robolectric.buildActivity(MySettingsActivity.class, settings.getIntent())
					.setup(state).get();
			assertEquals("keeper", text(again, R.id.user_name));
			// the refetch fails: its message fills the loading view
			waitFor(() -> ((ViewGroup) again.findViewById(R.id.login_loading)).getChildCount() > 0);
			// The failed refetch also shows a non-empty toast.
			assertNotEquals("", lastToast());

			pickAvatar(again);
			// The upload fails with the upload-error toast, and the progress dialog must be closed
			// afterwards.
			waitFor(() -> again.getString(R.string.http_upload_error).equals(lastToast()));
			assertFalse(again.progressDialog.isShowing());
		} finally {
			server.setFailing(false);
		}
	}
}
