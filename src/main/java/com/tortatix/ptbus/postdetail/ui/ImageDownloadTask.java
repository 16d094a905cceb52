/*
 * Downloads image URLs one at a time in the background. Each saved image goes to the activity's
 * handler as a message with what 0, carrying a DownloadedImage; every exit path returns false.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.os.Message;

import com.androidplus.os.PriorityAsyncTask;

import java.util.ArrayList;

class ImageDownloadTask extends PriorityAsyncTask<Integer, Integer, Boolean> {

	final PostDetailActivity activity;
	private ArrayList<String> pendingUrls = null;
	
	public ImageDownloadTask(PostDetailActivity pda, ArrayList urls){
		activity = pda;
		pendingUrls = urls;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		while (pendingUrls.size() > 0) {
			// Entries are taken from the front of the list passed in, so the caller's own list
			// shrinks as work proceeds.
			String cur = pendingUrls.remove(0);
			if (null == cur) break;
			
			if (activity.destroyed) {
				if (!activity.imageLoadTask.isCancelled()) {
					activity.imageLoadTask.cancel(true);
				}
				return false;
			}
			
			String localPath = activity.downloadImage(cur);
			// An empty path sends no message for that URL.
			if (!"".equals(localPath)) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 0;
				DownloadedImage image = new DownloadedImage(activity);
				image.localPath = localPath;
				image.url = cur;
				msg.obj = image;
				activity.handler.sendMessage(msg);
			}
		}
		return false;
	}

}
