/*
 * Holds a group index and a child index into HomeActivity's forumGroups.
 */
package com.tortatix.ptbus.home;

class ForumGroupPosition {
	final HomeActivity activity;
	ForumGroupPosition(HomeActivity activity){
		super();
		this.activity = activity;
	}
	int groupIndex;
    int childIndex;
}
