/*
 * Handler that delivers messages to the post detail activity on the thread whose looper it was
 * created on. Only message code 0 is acted on: its object is cast to a downloaded image and passed
 * to setImageUrl.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.os.Handler;
import android.os.Message;

class PostDetailHandler extends Handler {

    final PostDetailActivity activity;

    PostDetailHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // message 0 carries a downloaded image to show in the page
            case 0:
                DownloadedImage item = (DownloadedImage) msg.obj;
                activity.setImageUrl(item);
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
