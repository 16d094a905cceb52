/*
 * Handles a tap on the menu's user-info header: when no user is logged in, it starts LoginActivity
 * on the menu's activity for a result with request code 1; otherwise it does nothing.
 */
package com.tortatix.ptbus.home;

import android.content.Intent;
import android.view.View;

import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.login.LoginActivity;

class LoginClickListener implements View.OnClickListener{
	final LeftMenu menu;
	LoginClickListener(LeftMenu leftMenu){
		this.menu = leftMenu;
	}
	@Override
	public void onClick(View v) {
		if (!UserPrefs.getInstance(menu.activity).isLoggedIn()) {
			Intent intent = new Intent(menu.activity, LoginActivity.class);
			menu.activity.startActivityForResult(intent, 1);
		}
	}
	
}
