/*
 * Shows the logged-in user's profile (name, power, currency, group and avatar), lets them change
 * the avatar with a photo picker, and offers logout behind a confirmation dialog. Each onCreate
 * shows a progress dialog and requests the profile. A USER_PROFILE success is stored in UserPrefs,
 * kept in userInfo and shown, and the avatar is then loaded from the stored URL. A picked photo is
 * uploaded by AvatarUploadTask, an AsyncTask, and an AVATAR result requests the profile again.
 * uploadImage returns the server response synchronously, so it must not run on the main thread.
 * The profile and the picker's photo state are saved in the bundle across recreation.
 */
package com.tortatix.ptbus.user.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.plus.TransitionImageListener;
import com.android.volley.toolbox.ImageLoader;
import com.androidplus.net.NetworkUtil;
import com.androidplus.util.StringUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ImageManager;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.network.NetManager;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.login.bean.UserInfo;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;
import com.tortatix.ptbus.sendpost.ui.PhotoPicker;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

public class MySettingsActivity extends CommonActivity
{

    /**
     * Bundle key for the saved UserInfo; the picker's path and list use the literal keys
     * "photoPath" and "photoList".
     */
    private final String resultKey = "MySettingsActivity:result";

    private UserInfo userInfo = null;

    private RelativeLayout avatarLayout = null;

    private ImageView backView = null;

    private ImageView avatarView = null;

    private TextView nameView = null;

    private TextView powerView = null;

    private TextView currencyView = null;

    private TextView groupView = null;

    Button logoutButton = null;

    ProgressDialog progressDialog = null;

    PhotoPicker photoPicker = null;

    /**
     * Kept so that onDestroy can cancel an upload that is still running.
     */
    AsyncTask<Parsing, Void, CommonDataBean<UploadImageDataBean>> uploadTask = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.user_settings_main);
        findViews();
        // Views are looked up before super.onCreate, so the inherited loadingContainer and
        // animationView fields already hold views.
        super.onCreate(savedInstanceState);
        // The picker is created before the restore below, which writes the saved photo path and
        // list into it.
        photoPicker = new PhotoPicker(this);
        bindListeners();
        hideLoadingView();

        // The photo state is restored only when a profile was saved too, since both sit under this
        // one check.
        if (savedInstanceState != null && savedInstanceState.getSerializable(resultKey) != null)
        {
            if (savedInstanceState.containsKey("photoPath"))
            {
                photoPicker.setPhotoPath(savedInstanceState.getString("photoPath"));
                photoPicker.setImages(savedInstanceState.getStringArrayList("photoList"));
            }
            userInfo = (UserInfo)savedInstanceState.getSerializable(resultKey);
            // The saved profile is shown at once, while the fresh request below still runs.
            showUserInfo(userInfo);
            loadAvatar(false);
        }
        // The profile is requested on every creation, restored or not; either callback dismisses
        // the dialog.
        createProgressDialog();
        progressDialog.show();
        requestProfile();
    }

    private void showUserInfo(Object data)
    {
        UserInfo userInfo = (UserInfo)data;
        nameView.setText(userInfo.getUsername());
        powerView.setText(userInfo.getPower());
        currencyView.setText(userInfo.getCurrency());
        groupView.setText(userInfo.getGrouptitle());
    }

    @Override
    protected void onResume()
    {
        EventTracker.trackResume(this);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        EventTracker.trackPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // cancel(true) also interrupts the task's thread if the upload is running.
        if (uploadTask != null && !uploadTask.isCancelled())
        {
            uploadTask.cancel(true);
        }
    }

    /**
     * Reads the avatar URL from the profile stored in UserPrefs, which handleSuccess updates
     * before it calls this.
     */
    private void loadAvatar(boolean needProgress)
    {
        UserPrefs prefs = UserPrefs.getInstance(getApplicationContext());
        UserInfo userInfo = prefs.getUserInfo();
        ImageLoader.ImageContainer container =
                        ImageManager
                                .getInstance(this)
                                .getImageLoader()
                                .get(userInfo.getAvatarurl(),
                                        TransitionImageListener.obtain(avatarView, R.drawable.ic_avatar_bg,
                                                R.drawable.ic_avatar_bg), avatarView.getWidth(),
                                        avatarView.getHeight());
        avatarView.setTag(container);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        LogUtil.debug("MySettingsActivity", "onSaveInstanceState");
        outState.putSerializable(resultKey, userInfo);
        // Photo state is saved only when the picker holds a path.
        if (!StringUtil.isNullOrEmpty(photoPicker.getPhotoPath()))
        {
            outState.putString("photoPath", photoPicker.getPhotoPath());
            outState.putStringArrayList("photoList", photoPicker.getImages());
        }
        super.onSaveInstanceState(outState);
    }

    private void bindListeners()
    {
        backView.setOnClickListener(new SettingsBackListener(this));
        avatarLayout.setOnClickListener(new AvatarClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }

    private void findViews()
    {
        backView = (ImageView)findViewById(R.id.back_image);
        avatarLayout = (RelativeLayout)findViewById(R.id.user_avatar);
        avatarView = (ImageView)findViewById(R.id.avatar_image);
        nameView = (TextView)findViewById(R.id.user_name);
        powerView = (TextView)findViewById(R.id.user_power);
        currencyView = (TextView)findViewById(R.id.user_currency);
        groupView = (TextView)findViewById(R.id.user_group);
        logoutButton = (Button)findViewById(R.id.logout);
        loadingContainer = findViewById(R.id.login_loading);
        animationView = findViewById(R.id.loading_animation);
    }

    private void requestProfile()
    {
        Map<String, String> params = new HashMap<String, String>();
        // Sent with no parameters of its own.
        sendRequest(Parsing.USER_PROFILE, params, new UserInfoTypeToken(this), this);
    }

    @Override
    protected void handleFailure(Parsing parsing, String errorMessage)
    {
        LogUtil.debug("MySettingsActivity", "updateViewForFailed() [nParsingType][" + parsing + "]");
        // Every failure dismisses the dialog and shows a toast; only a profile failure also puts
        // the error in the loading area.
        progressDialog.dismiss();
        if (parsing == Parsing.USER_PROFILE)
        {
            showLoading((ViewGroup)loadingContainer, errorMessage);
        }
        ToastManager.getInstance(getApplication()).showCustomToast(errorMessage, false, false);
        super.handleFailure(parsing, errorMessage);
    }

    @Override
    protected void handleSuccess(final Parsing parserType, Object data, String msg)
    {
        LogUtil.debug("MySettingsActivity", "updateViewForSuccess() [nParsingType][" + parserType + "]");
        progressDialog.dismiss();
        hideLoading();
        switch (parserType)
        {
            // A finished avatar upload refreshes the profile so the new avatar URL is stored and
            // then loaded.
            case AVATAR:
                requestProfile();
                EventTracker.userEvent(this, "更换头像");
                break;
            case USER_PROFILE:
                // Stored in UserPrefs before loadAvatar runs, because loadAvatar reads the URL
                // from there.
                UserPrefs.getInstance(this).setUserInfo((UserInfo)data);
                userInfo = (UserInfo)data;
                showUserInfo(data);
                loadAvatar(true);
            default:
                break;
        }
    }

    @Override
    protected void onLoadStart()
    {
        requestProfile();
    }

    private void createProgressDialog()
    {
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setMessage("uploading...");
    }

    protected void showLogoutDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.settings_logout_question));
        builder.setPositiveButton(getResources().getString(R.string.settings_logout_question_positive),
                new LogoutDialogListener(this));
        builder.setNegativeButton(getResources().getString(R.string.settings_logout_question_negative),
                new CancelDialogListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are ignored.
        if (resultCode != RESULT_OK)
        {
            return;
        }

        switch (requestCode)
        {
            // Request codes 1 and 2 are handled alike here, with requestCode passed on to
            // handleResult.
            case 1:
            case 2:
                NetworkUtil networkUtil = NetworkUtil.getInstance(getApplicationContext());
                // Without a network the upload is not started, and a toast says why.
                if (!networkUtil.isNetworkOK())
                {
                    ToastManager.getInstance(this).showToast(
                            getResources().getString(R.string.error_msg_loaduserpage_network));
                    break;
                }
                // netWorkConnected
                String photoPath = photoPicker.handleResult(requestCode, data);
                // A null path from the picker shows the camera-unavailable toast and starts no
                // upload.
                if (photoPath == null)
                {
                    ToastManager.getInstance(this).showToast(getString(R.string.settings_camera_unavailable));
                    break;
                }
                // Stored in uploadTask so that onDestroy can cancel it.
                uploadTask = new AvatarUploadTask(this, photoPath);
                uploadTask.execute(Parsing.AVATAR);
                break;

            default:
                break;
        }
    }

    /**
     * Posts the file at path as the multipart field file_data, with the user's token, the path as
     * file_name and its extension as file_type, and returns the server's response.
     */
    public String uploadImage(String path, Parsing nParsingType)
    {
        Map<String, String> params = new HashMap<String, String>();
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        String token = userPrefs.getToken();
        params.put("token", token);
        params.put("file_name", path);
        // Everything from the last dot onward, dot included: /sdcard/a/b.jpg gives ".jpg".
        params.put("file_type", path.substring(path.lastIndexOf(".")));

        NetManager manager = NetManager.getInstance(getApplication());
        String result = manager.postMultipart(activityContext,
                ApiUrls.getUrl(nParsingType), params, "file_data", path);
        // Null and empty responses both come back as "", so callers have a single case to check.
        if (TextUtils.isEmpty(result))
        {
            return "";
        }

        return result;
    }
}
