/*
 * Opens SettingsActivity from row 3 of the home screen's slide menu and checks what each settings
 * row does. The rows covered are clearing the image cache, the image-mode switch, help, about, and
 * rating with and without a market app. lastToast idles the main looper before reading, so a
 * posted toast exists by the time it is read.
 */
package com.tortatix.ptbus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import forumstub.ForumServer;

public class SettingsTest extends AppTestBase {

	/** Menu row 3 of the home screen's slide menu. */
	private static SettingsActivity openSettings() {
		HomeActivity home = launchHome().get();
		ListView menu = home.findViewById(R.id.menu_list);
		// Row 3 is tapped by view, position and id. next returns the SettingsActivity this tap
		// started.
		menu.performItemClick(menu.getChildAt(3), 3, 3);
		return next(home, SettingsActivity.class);
	}

	private static String lastToast() {
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		// Reads the first child of the toast's LinearLayout view, so the toast's text view must
		// sit there.
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// A down at fromX and an up at toX 50 ms later, with no moves in between, make a quick
		// horizontal fling along y=1.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 1, 0));
	}

	@Test
	public void eachRowDoesItsJob() throws IOException {
		// A 2048-byte file under cacheDir/img gives the cache-size row a non-zero size to show.
		File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		SettingsActivity settings = openSettings();
		TextView size = settings.findViewById(R.id.setting_clearcache_size);
		assertFalse(size.getText().toString().equals("0 B"));

		settings.findViewById(R.id.setting_clearcache_btn).performClick();
		// Clearing is finished once the row reads "0 B". The file must then be gone and the
		// success toast shown.
		waitFor(() -> size.getText().toString().equals("0 B"));
		assertFalse(cached.exists());
		assertEquals(settings.getString(R.string.clear_cache_success), lastToast());

		View imageMode = settings.findViewById(R.id.setting_imagemode_switchbtn);
		// Swiping from x=1 to width-1 turns image mode on in UserPrefs.
		swipe(imageMode, 1, imageMode.getWidth() - 1);
		assertTrue(UserPrefs.getInstance(settings).isShowImage());

		settings.findViewById(R.id.setting_help_btn).performClick();
		Intent help = shadowOf(settings).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), help.getComponent().getClassName());
		// Help opens PostDetailActivity with the server's help thread id as tid.
		assertEquals(ForumServer.helpTid(), help.getStringExtra("tid"));

		settings.findViewById(R.id.setting_about_btn).performClick();
		AboutActivity about = next(settings, AboutActivity.class);
		about.findViewById(R.id.about_window_back).performClick();
		assertTrue(about.isFinishing());

		// Nothing resolves the market intent in this test, so the rate row shows the no-market
		// toast.
		settings.findViewById(R.id.setting_feedback_btn).performClick();
		assertEquals(settings.getString(R.string.no_market_app_was_found), lastToast());
	}

	@Test
	public void rateOpensTheMarketWhenAnAppHandlesIt() {
		SettingsActivity settings = openSettings();
		// A handler is registered for exactly this market URI so the package manager resolves it.
		// The rate row must then start a VIEW intent with the market scheme.
		Intent market = new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse("market://details?id=com.tortatix.ptbus"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "market.example";
		info.activityInfo.name = "market.example.Details";
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(market, info);

		settings.findViewById(R.id.setting_feedback_btn).performClick();
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market", started.getData().getScheme());
	}
}
