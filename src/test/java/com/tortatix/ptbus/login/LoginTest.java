/*
 * Exercises login from the home screen's menu header: by name and password, by registering,
 * through QQ sign-in in the in-app web view, and the refusals of empty or ill-sized input. Results
 * and lifecycle are passed by hand. handBack copies a finished screen's result to the screen that
 * started it. backHome pauses and resumes the home controller once login has finished. Tests check
 * the header text, the latest toast, UserPrefs and the server's own answers.
 */
package com.tortatix.ptbus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.postdetail.ui.CustomWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Logging in from the menu's header: name and password, a new account, QQ (home → menu → login). */
public class LoginTest extends AppTestBase {


	private static String lastToast() {
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	private static String header(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.username_textview)).getText().toString();
	}

	/** The menu header's tap (logged out), and the login screen that it opens. */
	private static LoginActivity openLogin(HomeActivity home) {
		// Tapping the header while logged out starts LoginActivity, which next returns.
		home.findViewById(R.id.user_info_layout_linearlayout).performClick();
		return next(home, LoginActivity.class);
	}

	private static void type(Activity screen, String name, String password) {
		((TextView) screen.findViewById(R.id.username_input)).setText(name);
		((TextView) screen.findViewById(R.id.password_input)).setText(password);
	}

	/** The host hands the finished screen's result to the one that started it. */
	private static void handBack(Activity to, Activity from) {
		// Feeds the finished screen's result code and intent to its starter, keyed by the intent
		// that started the finished screen.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The host brings the home screen back once the login screen has closed. */
	private static void backHome(ActivityController<HomeActivity> home, Activity login) {
		// Waits for the login screen to finish, then pauses and resumes home so its header is
		// refreshed on the way back.
		waitFor(login::isFinishing);
		home.pause().resume();
	}

	@Test
	public void logsInAndTheMenuHeaderShowsTheName() {
		server.register("walker", "secret1");
		ActivityController<HomeActivity> controller = launchHome();
		HomeActivity home = controller.get();
		assertEquals(home.getString(R.string.login), header(home));
		LoginActivity login = openLogin(home);
		// The spaces around the name are typed on purpose. The header must still show "walker"
		// without them.
		type(login, " walker ", "secret1");
		login.findViewById(R.id.login_button).performClick();
		backHome(controller, login);
		assertEquals("walker", header(home));
		assertEquals(home.getString(R.string.common_info_login_success), lastToast());
	}

	@Test
	public void registersANewUserAndIsThenLoggedIn() {
		ActivityController<HomeActivity> controller = launchHome();
		HomeActivity home = controller.get();
		LoginActivity login = openLogin(home);
		login.findViewById(R.id.register_button).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, "新来的玩家", "secret1");
		register.findViewById(R.id.login_button).performClick();
		waitFor(register::isFinishing);
		// Register's RESULT_OK reaches the login screen only through handBack, and login then
		// closes itself.
		handBack(login, register);
		backHome(controller, login);
		assertEquals("新来的玩家", header(home));
		// the new account's password works for the next login
		assertTrue(server.result("login", Map.of("username", "新来的玩家", "password", "secret1")).containsKey("token"));
	}

	@Test
	public void qqSignInReturnsLoggedIn() throws Exception {
		ActivityController<HomeActivity> controller = launchHome();
		HomeActivity home = controller.get();
		LoginActivity login = openLogin(home);
		login.findViewById(R.id.qq_login_layout).performClick();
		CustomWebViewActivity web = next(login, CustomWebViewActivity.class);
		// The web screen receives the sign-in URL in the key_url extra.
		String url = web.getIntent().getStringExtra("key_url");
		// the sign-in page's part: the stand-in's page sets the cookie, then the page finishes
		HttpURLConnection page = (HttpURLConnection) new URL(url.replace("https:", "http:")).openConnection();
		String cookie = page.getHeaderField("Set-Cookie");
		page.disconnect();
		CookieManager cookies = CookieManager.getInstance();
		// Unrelated cookies are set before and after, so the activity has to pick the right one
		// from several.
		cookies.setCookie(url, "a=1");
		cookies.setCookie(url, cookie);
		cookies.setCookie(url, "b=2");
		WebView view = web.findViewById(R.id.webview);
		// onPageFinished on that URL must read the cookie and finish the web screen with a result.
		view.getWebViewClient().onPageFinished(view, url);
		assertTrue(web.isFinishing());
		handBack(login, web);
		backHome(controller, login);
		assertTrue(header(home), header(home).startsWith("QQ用户"));
		// the same QQ account signs in to the same user again
		String openid = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
		String token = (String) server.result("login_app", Map.of("openid", openid, "appname", "qq")).get("token");
		// Signing in again with the same openid must give a token whose profile uid matches the
		// stored user.
		assertEquals(UserPrefs.getInstance(home).getUserInfo().getUid(), server.result("profile", Map.of("token", token)).get("uid"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
		server.register("runner", "secret1");
		HomeActivity home = launchHome().get();
		LoginActivity login = openLogin(home);
		TextView password = login.findViewById(R.id.password_input);
		// An empty password is refused with the empty-text toast.
		type(login, "runner", "");
		login.findViewById(R.id.login_button).performClick();
		assertEquals(login.getString(R.string.empty_text_toast), lastToast());
		// the keyboard's Done sends, as the button does
		type(login, "runner", "wrong1");
		// IME_ACTION_DONE on the password field submits just as the button does. A wrong password
		// yields the server's message as a toast, the screen stays open, and nobody is logged in.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> "登录失败，用户名或密码错误".equals(lastToast()));
		assertFalse(login.isFinishing());
		assertFalse(UserPrefs.getInstance(login).isLoggedIn());
	}

	@Test
	public void registerRefusesNamesAndPasswordsOfTheWrongWidth() {
		LoginActivity login = openLogin(launchHome().get());
		login.findViewById(R.id.register_button).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		TextView button = register.findViewById(R.id.login_button);
		// Each row holds a name, a password and the resource name of the expected toast. Going by
		// the row notes, a half-width character counts 0.5 and a full-width one counts 1. Names
		// must lie between 2.5 and 7.5, and passwords above 2.5 and at most 8.
		String[][] refused = {
				{"abcd", "secret1", "username_invalid"},              // width 2: under 2.5
				{"一二三四五六七八", "secret1", "username_invalid"},   // width 8: over 7.5
				{"abcde", "abcd", "password_invalid"},                // width 2: under 2.5
				{"abcde", "abcdefghijklmnopq", "password_invalid"}, // width 8.5: over 8
				{"", "secret1", "empty_text_toast"}};
		for (String[] c : refused) {
			type(register, c[0], c[1]);
			button.performClick();
			// The string id is looked up by name, so the table can hold resource names instead of
			// ids.
			int id = register.getResources().getIdentifier(c[2], "string", register.getPackageName());
			assertEquals(c[0] + "/" + c[1], register.getString(id), lastToast());
		}
		// the widest accepted: 15 half-width name, 16 password
		type(register, "abcdefghijklmno", "abcdefghijklmnop");
		button.performClick();
		waitFor(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
	}
}
