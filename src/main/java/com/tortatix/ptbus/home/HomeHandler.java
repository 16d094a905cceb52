/*
 * Builds the real home screen when its message arrives. It inflates the home layout, then binds
 * the views, the slide menu and the listeners in that order, since each step uses what the one
 * before created. It then offers the upgrade check once per application run, requests the home
 * data, and records an image-mode event when getNetworkType returns 0.
 */
package com.tortatix.ptbus.home;

import android.os.Handler;
import android.os.Message;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.all.Application;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.EventTracker;

class HomeHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeHandler(HomeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.setContentView(R.layout.activity_home);
		// 绑定view
		activity.findViews();

		// 滑动侧边栏初始化
		activity.setupSlideMenu();

		// 绑定事件
		activity.setupListeners();

		// The flag lives on the application object, so later home screens in the same process skip
		// the dialog.
		if(!Application.getInstance().isUpgradeChecked()){
			activity.showUpgradeDialog();
			Application.getInstance().setUpgradeChecked(true);
		}
		
		activity.requestHomeData(false);
		
		//统计需要
		NetworkUtil util = NetworkUtil.getInstance(activity);
		if (util.getNetworkType() == 0) {
            if (UserPrefs.getInstance(activity).isImageLoadAllowed()) {
            	EventTracker.settingEvent(activity, "手机网络下使用有图版");
            }else {
            	EventTracker.settingEvent(activity, "手机网络下使用无图版");
			}
        }
		
		if (activity.slideMenu != null) {
			activity.slideMenu.updateUserInfo(false);
		}
	}
}
