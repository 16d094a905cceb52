/*
 * Drives the search screen end to end: each test opens it from the home screen's button, types a
 * keyword, and checks what comes back from the shared server. The first test creates 25 matching
 * threads and expects a first page of 20, then the remaining 5 after scrolling. It then checks
 * that the results and page count survive recreation and that a tap opens the thread. The second
 * test covers a blank keyword, a keyword with no hits, and the clear button turning the search
 * button into one that closes the screen.
 */
package com.tortatix.ptbus.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SearchTest extends AppTestBase {

	/** The home title's search button; the host shows the screen that it starts. */
	private static ActivityController<SearchActivity> openSearch() {
		HomeActivity home = launchHome().get();
		home.findViewById(R.id.home_title_share_btn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Fails here if the button started any other screen, before the search screen is built
		// from that intent.
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, intent).setup();
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Reads the text as the first child of the toast's LinearLayout view, so it assumes the
		// default toast layout.
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	@Test
	public void findsThreadsByAWordPagesKeepsThemAndOpensOne() {
		String token = server.register("searcher", "secret1");
		String newest = null;
		for (int i = 0; i < 25; i++) {
			// After the loop, newest holds the id of the 25th thread, the one created last.
			newest = server.newThread(token, "10", "灯塔攻略 " + i, "第 " + i + " 篇");
		}
		ActivityController<SearchActivity> controller = openSearch();
		SearchActivity search = controller.get();
		TextView button = search.findViewById(R.id.search_btn);
		((TextView) search.findViewById(R.id.search_input)).setText("灯塔");
		assertEquals(search.getString(R.string.search_button), button.getText().toString());
		button.performClick();
		// There are 25 matches but only 20 at first, because the first page holds 20.
		waitFor(() -> search.resultAdapter != null && search.resultAdapter.getCount() == 20);

		// scrolled to the end, the list asks for page 2
		ListView list = search.findViewById(R.id.search_result_list);
		list.setSelection(list.getCount() - 2);
		// Lets the main looper run the work queued by the selection, so the next-page request is
		// made.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> search.resultAdapter.getCount() == 25 && !search.loading);

		// Recreation must carry the 25 results and page 2 over to the new instance instead of
		// searching again.
		SearchActivity again = controller.recreate().get();
		assertEquals(25, again.resultAdapter.getCount());
		assertEquals(2, again.currentPage);
		ListView shown = again.findViewById(R.id.search_result_list);
		// Position 0 is expected to be the thread created last, so results come newest first.
		shown.performItemClick(null, 0, 0);
		Intent open = shadowOf(again).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(newest, open.getStringExtra("tid"));
	}

	@Test
	public void emptyKeywordToastsNoResultSaysSoAndBlankButtonCloses() {
		SearchActivity search = openSearch().get();
		TextView input = search.findViewById(R.id.search_input);
		// Only spaces counts as an empty keyword.
		input.setText("   ");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Runs the queued main-thread work so the toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(search.getString(R.string.search_input_empty), lastToast());

		input.setText("没有这个词");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> search.findViewById(R.id.banner_message) != null
				&& ((TextView) search.findViewById(R.id.banner_message)).getText().length() > 0);
		assertEquals(search.getString(R.string.search_null),
				((TextView) search.findViewById(R.id.banner_message)).getText().toString());

		// Clearing the input switches the button's label to cancel, and a click then finishes the
		// screen instead of searching.
		search.findViewById(R.id.clear_btn).performClick();
		TextView button = search.findViewById(R.id.search_btn);
		assertEquals(search.getString(R.string.search_cancel), button.getText().toString());
		button.performClick();
		assertTrue(search.isFinishing());
	}
}
