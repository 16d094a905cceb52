/*
 * Uploads an avatar image for MySettingsActivity off the UI thread. onPreExecute shows the
 * activity's progress dialog and attaches a back-key listener that can cancel the activity's
 * uploadTask. doInBackground calls activity.uploadImage with the first Parsing argument and parses
 * the reply through UploadResultTypeToken. onPostExecute closes the dialog, then shows an
 * upload-error toast on null or passes the bean to activity.onResult under Parsing.AVATAR.
 */
package com.tortatix.ptbus.user.ui;

import android.os.AsyncTask;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.JsonParser;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;
import com.tortatix.ptbus.util.ToastManager;

class AvatarUploadTask extends AsyncTask<Parsing, Void, CommonDataBean<UploadImageDataBean>> {
    private String photoPath;
    final MySettingsActivity activity;

    public AvatarUploadTask(MySettingsActivity activity, String photoPath) {
        this.activity = activity;
        // The photo path is stored and passed to uploadImage unchanged.
        this.photoPath = photoPath;
    }

    @Override
    protected CommonDataBean<UploadImageDataBean> doInBackground(Parsing... parsings) {
        // Only parsings[0] is read, so execute must be given at least one Parsing or this line
        // throws.
        String result = activity.uploadImage(photoPath, parsings[0]);
        CommonDataBean<UploadImageDataBean> dataBean = JsonParser.fromJson(result, new UploadResultTypeToken(this));
        // 如果取消了, 则返回 null
        if (activity.uploadTask.isCancelled()) {
            dataBean = null;
        }
        return dataBean;
    }

    @Override
    protected void onPostExecute(CommonDataBean<UploadImageDataBean> commonDataBean) {
        super.onPostExecute(commonDataBean);
        activity.progressDialog.cancel();
        // Null comes from the cancellation check in doInBackground, or from JsonParser if it
        // yields null. Both cases show the same upload-error toast instead of calling onResult.
        if (commonDataBean == null) {
            ToastManager.getInstance(activity.getApplicationContext()).showToast(activity.getString(R.string.http_upload_error));
        } else {
            activity.onResult(Parsing.AVATAR, commonDataBean);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
        // Touches outside the dialog are ignored, so the back key, watched by
        // UploadCancelKeyListener, is the way to cancel an upload in progress.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setOnKeyListener(new UploadCancelKeyListener(this));
    }
}
