/*
 * Deletes one picked image from the reply preview, then refreshes the image grid and closes the
 * preview dialog.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {

    final PostDetailActivity activity;
    final int position;

    DeleteItemClickListener(PostDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Images and attachment ids are removed at the same index, so the two lists must stay in
        // the same order and length.
        activity.photoPicker.getImages().remove(position);
        activity.attachIds.remove(position);
        activity.imageAdapter.notifyDataSetChanged();
        activity.previewDialog.dismiss();
    }
}
