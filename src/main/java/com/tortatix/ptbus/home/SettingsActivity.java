/*
 * Settings screen. onCreate inflates the layout, looks up the views and shows the current cache
 * size, then wires each row to its own click listener and sets the image-mode switch from
 * UserPrefs. Clearing the cache runs ClearCacheTask, which calls showLoadingView, hideLoadingView
 * and updateCacheSize back on this activity. The network result hooks only log.
 */
package com.tortatix.ptbus.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.common.ui.SlipSwitch;
import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.FileUtils;
import com.tortatix.ptbus.util.LogUtil;

public class SettingsActivity extends CommonActivity {

    private ImageView backButton = null;

    private RelativeLayout feedbackLayout = null;
    private RelativeLayout helpLayout = null;
    private RelativeLayout clearCacheLayout = null;
    private TextView cacheSizeText;
    private SlipSwitch imageModeSwitch = null;
    private View aboutLayout;

    /**
     * findViews must have run first; otherwise these fields are null and each call throws
     * NullPointerException.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new FinishClickListener(this));
        feedbackLayout.setOnClickListener(new RateAppClickListener(this));
        aboutLayout.setOnClickListener(new AboutClickListener(this));
        helpLayout.setOnClickListener(new SettingsHelpClickListener(this));
        clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this));
        imageModeSwitch.setOnSlipChangeListener(new ImageModeSwitchListener(this));
    }

    /**
     * Opens the post detail screen with a fixed "tid" extra, so it always shows the same post.
     */
    final void openPostDetail() {
        startActivity(new Intent(this, PostDetailActivity.class).putExtra("tid", "1515558"));
    }

    final void clearCache() {
        // A new task is created on each call because an AsyncTask instance executes only once; a
        // second call while one is running starts another deletion.
        new ClearCacheTask(this).execute();
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.about_window_back);

        feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedback_btn);
        cacheSizeText = (TextView) findViewById(R.id.setting_clearcache_size);
        helpLayout = (RelativeLayout) findViewById(R.id.setting_help_btn);
        aboutLayout = findViewById(R.id.setting_about_btn);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.setting_clearcache_btn);

        imageModeSwitch = (SlipSwitch) findViewById(R.id.setting_imagemode_switchbtn);

        // Runs inside findViews, so the size is shown before super.onCreate.
        updateCacheSize();
    }

    final void updateCacheSize() {
        // Sums the sizes of the internal and external cache folders and formats the total for
        // display; ClearCacheTask calls it again after deleting.
        cacheSizeText.setText(FileUtils.formatFileSize(FileUtils.getFolderSize(getCacheDir())
                + FileUtils.getFolderSize(getExternalCacheDir())));
    }

    @Override
    protected void handleFailure(Parsing parsing, String result) {
        LogUtil.debug("SettingsActivity", "updateViewForFailed() [nParsingType]"
                + "[" + parsing + "]");
    }

    @Override
    protected void handleSuccess(Parsing parsing, Object responseDataObject, String refreshHeaderTime) {
        LogUtil.debug("SettingsActivity", "updateViewForSuccess() [nParsingType]"
                + "[" + parsing + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view lookup happen before super.onCreate; listeners and the switch state are
        // set after it.
        setContentView(R.layout.activity_setting);
        findViews();
        super.onCreate(savedInstanceState);
        bindListeners();
        // The switch takes isShowImage from UserPrefs each time the screen is created.
        imageModeSwitch.setChecked(this, UserPrefs.getInstance(this).isShowImage());
    }

    @Override
    protected void onPause() {
    	EventTracker.trackPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
    	EventTracker.trackResume(this);
        super.onResume();
    }
}
