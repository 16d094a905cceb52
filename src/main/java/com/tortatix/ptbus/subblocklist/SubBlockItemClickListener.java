/*
 * Builds a new Forum from the tapped SubBlock's id, name and counts, then starts ForumListActivity
 * with it. That activity reads the name and id from the extra straight away, so both matter.
 */
package com.tortatix.ptbus.subblocklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.forumlist.ForumListActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.subblocklist.bean.SubBlock;

/**
 * Opens the tapped sub-block's thread list, passing it as a Forum in the "forum" extra.
 */
class SubBlockItemClickListener implements AdapterView.OnItemClickListener {

	final SubBlockListActivity activity;

	SubBlockItemClickListener(SubBlockListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be SubBlock objects, or this cast throws.
		SubBlock subBlock = (SubBlock) parent.getItemAtPosition(position);
		Forum forum = new Forum();
		forum.setFid(subBlock.getmFid());
		forum.setName(subBlock.getmName());
		forum.setThreads(subBlock.getmConversation());
		forum.setPosts(subBlock.getmPosts());
		forum.setTodayposts(subBlock.getmTodayPosts());
		Intent intent = new Intent(activity, ForumListActivity.class);
		intent.putExtra("forum", forum);
		activity.startActivity(intent);
	}
}
