/*
 * Routes taps on left-menu rows to their screens. A logged-in user reaches posts, favorites,
 * personal info or settings. A logged-out user can open only settings at position 3, and any other
 * row sends them to LoginActivity. Tracking events are logged only for rows 0 to 2.
 */
package com.tortatix.ptbus.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.login.LoginActivity;
import com.tortatix.ptbus.user.ui.MyConversationActivity;
import com.tortatix.ptbus.user.ui.MyFavoriteConversationActivity;
import com.tortatix.ptbus.user.ui.MySettingsActivity;
import com.tortatix.ptbus.util.EventTracker;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
	final LeftMenu menu;
	MenuItemClickListener(LeftMenu leftMenu) {
		this.menu = leftMenu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Example: a logged-out tap on row 1 fails both tests and falls through to the login
		// branch.
		if (UserPrefs.getInstance(menu.activity).isLoggedIn() || position == 3) {
			switch (position) {
			case 0:
				intent.setClass(menu.activity, MyConversationActivity.class);
				menu.activity.startActivity(intent);
				EventTracker.leftMenuEvent(menu.activity, "点击我的帖子");
				break;
			case 1:
				intent.setClass(menu.activity, MyFavoriteConversationActivity.class);
				menu.activity.startActivity(intent);
				EventTracker.leftMenuEvent(menu.activity, "点击我的收藏");
				break;
			case 2:
				intent.setClass(menu.activity, MySettingsActivity.class);
				// Started for a result with request code 3, so the host activity can react when
				// the personal-info screen returns.
				menu.activity.startActivityForResult(intent, 3);
				EventTracker.leftMenuEvent(menu.activity, "点击个人信息");
				break;
			case 3:
				Intent settingsIntent = new Intent(menu.activity, SettingsActivity.class);
				menu.activity.startActivity(settingsIntent);
				break;
			default:
			}
		} else {
			intent.setClass(menu.activity, LoginActivity.class);
			menu.activity.startActivity(intent);
		}
	}

}
