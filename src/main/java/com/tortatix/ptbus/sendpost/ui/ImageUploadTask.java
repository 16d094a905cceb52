/*
 * Uploads one image file in the background behind a modal upload dialog, then records the outcome
 * on SendPostActivity. onPreExecute shows the dialog. doInBackground sends the file through
 * activity.uploadFile and parses the JSON reply using UploadResultTypeToken. onPostExecute closes
 * the dialog and, on success, stores the attachment ID, the file path in the picker's image list
 * and an UploadedImageData entry in UserPrefs.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.os.AsyncTask;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.JsonParser;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;
import com.tortatix.ptbus.sendpost.bean.UploadedImageData;
import com.tortatix.ptbus.util.ToastManager;

class ImageUploadTask extends AsyncTask<Parsing, Void, CommonDataBean<UploadImageDataBean>> {
    private String imagePath;//文件路径
    final SendPostActivity activity;
    
    public ImageUploadTask(SendPostActivity activity, String path) {
    	this.activity = activity;
        this.imagePath = path;
    }

    @Override
    protected CommonDataBean<UploadImageDataBean> doInBackground(Parsing... parsings) {
        return uploadInBackground(parsings);
    }

    private CommonDataBean<UploadImageDataBean> uploadInBackground(Parsing[] parsings) {
        // Only the first Parsing argument is read, so execute must be given at least one.
        String responseBody = activity.uploadFile(imagePath, parsings[0]);
        return JsonParser.fromJson(responseBody, new UploadResultTypeToken(this));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.uploadDialog.show();
        activity.uploadDialog.setCanceledOnTouchOutside(false);
        // The key listener lets the back key cancel the activity's upload task. Once cancelled,
        // AsyncTask runs onCancelled instead of onPostExecute, so none of the bookkeeping in
        // handleUploadResult happens.
        activity.uploadDialog.setOnKeyListener(new UploadCancelKeyListener(this));
    }

    @Override
    protected void onPostExecute(CommonDataBean<UploadImageDataBean> bean) {
        handleUploadResult(bean);
    }

    private void handleUploadResult(CommonDataBean<UploadImageDataBean> result) {
        super.onPostExecute(result);
        activity.uploadDialog.cancel();
        
        // Success needs a non-null bean, message and result, code 0 and a non-null attachment ID;
        // attachmentIds and the image list each get one entry only in that case.
        if (result != null && 
        		result.getMsg() != null && 
        		result.getResult() != null && 
        		result.getCode() == 0 &&
        		result.getResult().getmAid() != null) {
            activity.attachmentIds.add(result.getResult().getmAid());
            activity.photoHelper.getImages().add(imagePath);

            UploadedImageData uploadedImage = new UploadedImageData();
            uploadedImage.setmImageID(result.getResult().getmAid());
            uploadedImage.setmImageFilePath(imagePath);
            UserPrefs.getInstance(activity.getApplicationContext()).addUploadedImage(uploadedImage);
        }
        
        // A null bean only shows a toast; any non-null bean, successful or not, is passed on to
        // onResult.
        if (result == null) {
            ToastManager.getInstance(activity.getApplicationContext()).showToast(activity.getString(R.string.toast_message_upload_photo_result));
        }
        else {
			activity.onResult(Parsing.IMAGE, result);
		}
    }

}
