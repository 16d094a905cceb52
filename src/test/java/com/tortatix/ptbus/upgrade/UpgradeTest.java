/*
 * Robolectric tests of the upgrade check. Launching home starts UpgradeService, which the test
 * runs by hand, and the service's answer decides whether a CommonDialog offers the new version.
 * Accepting starts the service again to download: a LoadingProgressDialog shows, and the flow ends
 * with an install intent for the downloaded APK. Cancelling a forced upgrade kills the process.
 * server.setUpgrade configures the offered upgrade for each test, and recorded process kills are
 * cleared before each test.
 */
package com.tortatix.ptbus.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ui.CommonDialog;
import com.tortatix.ptbus.common.ui.LoadingProgressDialog;
import com.tortatix.ptbus.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class UpgradeTest extends AppTestBase {

	@Before
	public void noKilledProcess() {
		// ShadowProcess keeps killed pids from one test to the next. Clearing them stops wasKilled
		// from seeing an earlier test's kill.
		ShadowProcess.clearKilledProcesses();
	}

	/** The host's part: runs the service that the app started last, with that intent. */
	private static Intent runStartedService() {
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedService consumes the recorded intent, so each call handles exactly one
		// start request. Robolectric does not run started services by itself.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(UpgradeService.class.getName(), intent.getComponent().getClassName());
		// Creates the service and delivers the intent once with startId 1, as the system would.
		Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1);
		return intent;
	}

	private static CommonDialog launchAndCheck() {
		HomeActivity home = launchHome().get();
		runStartedService();
		// The check answers asynchronously, so this waits until its dialog is the latest one
		// shown.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		return (CommonDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aNewerVersionDownloadsWithProgressAndInstalls() throws Exception {
		server.setUpgrade(2, "2.0", 1, "0", "修复若干问题");
		CommonDialog dialog = launchAndCheck();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_positive).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof LoadingProgressDialog && progress.isShowing());

		runStartedService();
		Application app = RuntimeEnvironment.getApplication();
		// The download completes asynchronously, so the test waits until the install activity has
		// been started.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the installer is pointed at must hold exactly the bytes the server served.
		assertArrayEquals(server.apkBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The progress dialog must be gone once the install has started.
		assertFalse(progress.isShowing());
	}

	@Test
	public void theSameVersionShowsNothing() {
		server.setUpgrade(1, "1.0", 1, "0", "");
		launchHome();
		runStartedService();
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		// When the version is not newer, the app starts the service once more with action extra 2
		// and shows no dialog.
		assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("action", 0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aForcedUpgradeExitsOnCancel() {
		server.setUpgrade(3, "3.0", 2, "0", "");
		CommonDialog dialog = launchAndCheck();
		dialog.findViewById(R.id.dialog_negative).performClick();
		// Advances the main looper 600 ms, so that delayed work posted by the cancel runs before
		// the kill is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aListOfOldVersionsWithSpacesForcesTheUpgrade() {
		// The list of old versions has a space after its comma. The dialog must still show the
		// forced-upgrade message, so the space must not stop the version match.
		server.setUpgrade(2, "2.0", 1, "3, 1", "");
		TextView message = launchAndCheck().findViewById(R.id.dialog_message);
		assertTrue(message.getText().toString().contains("当前版本过低"));
	}

	@Test
	public void aManualCheckPromptsAgainOnTheDayOfTheAutomaticOne() {
		server.setUpgrade(2, "2.0", 1, "0", "");
		HomeActivity home = launchHome().get();
		runStartedService();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		// A manual check made on the same day as the automatic one must start the service again
		// and bring the dialog back.
		new UpgradeDialogHelper(home, null).checkUpgrade(true);
		runStartedService();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
	}

	@Test
	public void aFailingDownloadReportsItsFailure() {
		server.setUpgrade(2, "2.0", 1, "0", "");
		CommonDialog dialog = launchAndCheck();
		dialog.findViewById(R.id.dialog_positive).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		server.setFailing(true);
		try {
			// Runs the download while the server fails. The progress dialog then closes, and a
			// toast reports the failure.
			runStartedService();
			waitFor(() -> !progress.isShowing());
		} finally {
			server.setFailing(false);
		}
		Toast toast = ShadowToast.getLatestToast();
		// The toast's text is read from the first child of its LinearLayout view.
		assertEquals("更新失败", ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString());
	}
}
