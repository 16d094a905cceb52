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

	/** The home title's search button, as the host shows the screen that it starts. */
	private static ActivityController<SearchActivity> openSearch() {
		HomeActivity home = launchHome().get();
		home.findViewById(R.id.home_title_share_btn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, intent).setup();
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).getText().toString();
	}

	@Test
	public void findsThreadsByAWordPagesAndOpensOne() {
		String token = server.register("searcher", "secret1");
		String newest = null;
		for (int i = 0; i < 25; i++) {
			newest = server.newThread(token, "10", "灯塔攻略 " + i, "第 " + i + " 篇");
		}
		SearchActivity search = openSearch().get();
		TextView button = search.findViewById(R.id.search_btn);
		((TextView) search.findViewById(R.id.search_input)).setText("灯塔");
		assertEquals(search.getString(R.string.search_button), button.getText().toString());
		button.performClick();
		waitFor(() -> search.resultAdapter != null && search.resultAdapter.getCount() == 20);

		ListView list = search.findViewById(R.id.search_result_list);
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("DBG h=" + list.getHeight() + " children=" + list.getChildCount() + " last=" + list.getLastVisiblePosition() + " count=" + list.getCount() + " footerEnabled=" + ((com.tortatix.ptbus.common.ui.RefreshListView) list).toString());
		waitFor(() -> search.resultAdapter.getCount() == 25);

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(newest, open.getStringExtra("tid"));
	}
}
