/*
 * Toggles the home slide menu from the title button. Opening disables list touches, closing
 * enables them again, and both set setTouchMoved(true) on the list.
 */
package com.tortatix.ptbus.home;

import android.view.View;

class SlideToggleListener implements View.OnClickListener{
	final HomeActivity activity;
	SlideToggleListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.slideMenu.getMenuShown()) {
			activity.slideMenu.hideMenu();
			activity.forumListView.setTouchDisabled(false);
			activity.forumListView.setTouchMoved(true);
		} else {
			activity.slideMenu.showMenu();
			activity.forumListView.setTouchDisabled(true);
			activity.forumListView.setTouchMoved(true);
		}
	}
}
