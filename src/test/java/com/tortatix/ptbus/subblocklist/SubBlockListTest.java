/*
 * Robolectric tests of the sub-forum screen reached from the home screen. A forum with sub-forums
 * opens SubBlockListActivity, and each of its rows leads to ForumListActivity; a forum without
 * sub-forums goes straight to ForumListActivity. A further test checks that the error banner's
 * retry reloads the list. Each test starts from launchHome and looks up the tapped forum's grid by
 * item name, since the home screen can hold several grids. The retry test resets server failure in
 * a finally block, so later tests get a working server even if an assertion fails.
 */
package com.tortatix.ptbus.subblocklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.forumlist.ForumListActivity;
import com.tortatix.ptbus.home.HomeActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.subblocklist.bean.SubBlock;

import org.junit.Test;

public class SubBlockListTest extends AppTestBase {

	/** Taps the named forum in the home screen's grids. */
	private static void tapForum(HomeActivity home, String name) {
		// The home data arrives asynchronously, so this waits until some grid holds the forum. The
		// lookup is then repeated because the lambda cannot hand its result back.
		waitFor(() -> findGrid(home.findViewById(R.id.forum_list), name) != null);
		GridView grid = findGrid(home.findViewById(R.id.forum_list), name);
		// Clicks every position whose forum has the name, so a duplicate name would be clicked
		// twice. getChildAt(i) assumes that position i is laid out at child index i, which holds
		// only while the grid is unscrolled.
		for (int i = 0; i < grid.getCount(); i++) {
			if (((Forum) grid.getItemAtPosition(i)).getName().equals(name)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
	}

	/**
	 * Depth-first search from view. It returns the first GridView, in child order, that holds a
	 * Forum with the name, or null if none does. Every item in a searched grid must be a Forum, or
	 * the cast throws.
	 */
	private static GridView findGrid(View view, String name) {
		if (view instanceof GridView) {
			GridView grid = (GridView) view;
			for (int i = 0; i < grid.getCount(); i++) {
				if (((Forum) grid.getItemAtPosition(i)).getName().equals(name)) {
					return grid;
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GridView found = findGrid(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int rows(SubBlockListActivity subs) {
		ListView list = subs.findViewById(R.id.subblocklist_listView);
		// Gives 0 until an adapter is set, so waitFor can poll before any data has loaded.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void aForumWithSubForumsOpensTheirListAndASubForumItsThreads() {
		HomeActivity home = launchHome().get();
		tapForum(home, "攻略心得");
		SubBlockListActivity subs = next(home, SubBlockListActivity.class);
		// The test expects exactly three sub-forums for this forum.
		waitFor(() -> rows(subs) == 3);
		ListView list = subs.findViewById(R.id.subblocklist_listView);
		assertEquals("新手入门", ((SubBlock) list.getItemAtPosition(0)).getmName());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(subs).getNextStartedActivity();
		assertEquals(ForumListActivity.class.getName(), open.getComponent().getClassName());
		// The Forum handed to the thread list carries the fid of the first sub-forum.
		assertEquals("201", ((Forum) open.getSerializableExtra("forum")).getFid());
	}

	@Test
	public void aForumWithoutSubForumsOpensItsThreads() {
		HomeActivity home = launchHome().get();
		tapForum(home, "钓鱼");
		// No SubBlockListActivity comes in between: the home screen itself starts the thread list.
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ForumListActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void theBannersRetryReloadsWithoutDuplicateRows() {
		HomeActivity home = launchHome().get();
		tapForum(home, "攻略心得");
		server.setFailing(true);
		try {
			SubBlockListActivity subs = next(home, SubBlockListActivity.class);
			// With the server failing, the load fails and the banner's action view appears.
			// Waiting for isShown makes sure the view is on screen before it is tapped.
			waitFor(() -> subs.findViewById(R.id.action) != null && subs.findViewById(R.id.action).isShown());
			server.setFailing(false);
			// Taps twice in a row. The final assertion checks that the second reload does not
			// append the rows again, which would give 6 instead of 3.
			subs.findViewById(R.id.action).performClick();
			subs.findViewById(R.id.action).performClick();
			waitFor(() -> rows(subs) == 3);
			// Waits one more second after the three rows appear, so that a late duplicate response
			// would have time to land before the count is checked.
			long end = System.currentTimeMillis() + 1000;
			waitFor(() -> System.currentTimeMillis() > end);
			assertEquals(3, rows(subs));
		} finally {
			server.setFailing(false);
		}
	}
}
