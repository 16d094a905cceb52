package com.tortatix.ptbus.home;

import com.tortatix.ptbus.AppTestBase;
import com.tortatix.ptbus.home.bean.CatList;
import com.tortatix.ptbus.home.bean.Forum;

import org.junit.Test;

/**
 * The app's start, run by hand (README): the stand-in, then HomeActivity in Robolectric, then what
 * the home screen shows. Its name keeps it out of the default test run.
 */
public class HomeLauncher extends AppTestBase {
	@Test
	public void start() {
		HomeActivity home = launchHome().get();
		waitFor(() -> home.forumAdapter != null);
		for (int g = 0; g < home.forumAdapter.getGroupCount(); g++) {
			System.out.println("[" + ((CatList) home.forumAdapter.getGroup(g)).getName() + "]");
			for (Forum forum : home.forumGroups.get(g)) {
				System.out.println("  " + forum.getName() + "  今日: " + forum.getTodayposts());
			}
		}
	}
}
