/*
 * Opens the screen for a forum tapped in one category's grid and records the tap as an event. The
 * adapter's shared navigating flag lets only the first tap through. Every later tap does nothing
 * until resetNavigation clears the flag, so a quick double tap cannot start two screens.
 */
package com.tortatix.ptbus.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.forumlist.ForumListActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.subblocklist.SubBlockListActivity;
import com.tortatix.ptbus.util.EventTracker;

class ForumClickListener implements AdapterView.OnItemClickListener {

	final ForumExpandableAdapter owner;

	final int groupPosition;

	ForumClickListener(ForumExpandableAdapter owner, int groupPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (!owner.navigating) {
			// A forum whose simple is not 0 has sub-forums: it opens their list instead.
			Forum forum = owner.forumsByCategory.get(groupPosition).get(position);
			Intent intent = new Intent(owner.context, forum.getSimple() == 0 ? ForumListActivity.class : SubBlockListActivity.class);
			// The forum travels in the intent under the key "forum", so Forum must be Parcelable
			// or Serializable.
			intent.putExtra("forum", forum);
			((Activity) owner.context).startActivity(intent);
			EventTracker.mainEvent(owner.context, forum.getName());
			owner.navigating = true;
		}
	}

}
