/*
 * Uploads one image in the background behind the activity's progress dialog and parses the JSON
 * reply. A successful reply adds the returned attachment id and the image path to the activity's
 * lists and refreshes the image grid. A null result shows a failure toast, and every non-null
 * result is passed to activity.onResult.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.os.AsyncTask;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.JsonParser;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;
import com.tortatix.ptbus.util.ToastManager;

class ImageUploadTask extends AsyncTask<Parsing, Integer, CommonDataBean<UploadImageDataBean>> {
	final PostDetailActivity activity;
	private String imagePath;

	public ImageUploadTask(PostDetailActivity pda, String iPath) {
		activity = pda;
		this.imagePath = iPath;
	}

	@Override
	protected CommonDataBean<UploadImageDataBean> doInBackground(Parsing... params) {
		String json = activity.uploadImage(imagePath, params[0]);
		CommonDataBean<UploadImageDataBean> cdb = JsonParser.fromJson(json, new UploadImageDataToken(this));
		if(activity.uploadTask.isCancelled()) {
			return null;
		}
		return cdb;
	}

	@Override
	protected void onPostExecute(CommonDataBean<UploadImageDataBean> result) {
		super.onPostExecute(result);
		activity.progressDialog.cancel();
		// Success needs every part to be non-null and code 0. A non-null reply that fails this
		// check still reaches onResult below.
		if(result != null && result.getMsg() != null && result.getResult() != null && result.getCode() == 0 && result.getResult().getmAid() != null) {
			activity.attachIds.add(result.getResult().getmAid());
			activity.photoPicker.getImages().add(imagePath);
			activity.imageAdapter.notifyDataSetChanged();
		}
		if(result == null) {
			ToastManager.getInstance(activity.getApplicationContext()).showToast(activity.getString(R.string.upload_image_fail));
			return;
		}
		activity.onResult(Parsing.IMAGE, result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// The dialog ignores outside touches, and this key listener lets the back key cancel the
		// upload while the dialog is showing.
		activity.progressDialog.setOnKeyListener(new UploadDialogKeyListener(this));
	}

}
