/*
 * Runs the popup menu actions. Row 0 adds or removes a favorite depending on the menu adapter's
 * swapped state, and row 1 reloads page 1 with the order flipped.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.ToastManager;

class PostDetailOptionClickListener implements AdapterView.OnItemClickListener {
	
	final PostDetailActivity activity;
	
	PostDetailOptionClickListener(PostDetailActivity pda) {
		activity = pda;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a selected post or a favorite id, only a toast is shown and the menu stays open.
		if(activity.selectedPost != null || activity.favId != null) {
			switch(position) {
			case 0: {
				// The favoriting and loading guards return before dismiss, so the menu stays open
				// while a request runs.
				if (activity.favoriting) return;
				activity.favoriting = true;
				if (activity.menuAdapter.getSwapped()) {// 取消收藏
					activity.deleteFavorite(activity.favId);
				} else {
					activity.addToFavorite();
				}
				}
				break;
			case 1: {
				if (activity.loading) return;
				activity.reverseOrder = !activity.menuAdapter.getReversed();
				EventTracker.userEvent(activity, "倒序查看" + activity.reverseOrder);
				activity.loadPosts(1, activity.reverseOrder, null);
				}
				break;
			default:
				break;
			}
			activity.popupMenu.dismiss();
		} else {
			ToastManager
				.getInstance(activity.getApplicationContext())
				.showCustomToast(
						activity.getResources().getString(R.string.favorite_state_unknown),
						false, false);
		}
	}

}
