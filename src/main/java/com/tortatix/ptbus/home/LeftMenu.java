/*
 * Drives a sliding left menu for the host activity: it binds the menu views, sizes the menu to the
 * screen width minus a 100 dp offset, fills its list, wires click listeners and exposes the
 * margins that SlideTask animates between. The menu is hidden by a negative left margin equal to
 * its width and fully shown at margin zero. The host must implement MenuCallback. bindViews must
 * run before measureMenu, bindMenuAdapter, setListeners and updateUserInfo, since they use the
 * views it finds.
 */
package com.tortatix.ptbus.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.plus.TransitionImageListener;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ImageManager;
import com.tortatix.ptbus.common.ResourceIds;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.login.bean.UserInfo;
import com.tortatix.ptbus.util.DensityUtil;
import com.tortatix.ptbus.util.EventTracker;

public class LeftMenu {
	boolean menuShown;
	private TextView usernameView;
	private ListView menuList;
	/**
	 * Blocks the calling thread; SlideTask calls it on its background thread between animation
	 * steps, and an interrupt is only printed, so the slide goes on.
	 */
	void sleepMillis(long millis){
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 左侧菜单完全隐藏时的margin值
	 */
	int hiddenMargin;
	/** The screen width. */
	private int screenWidth;
	/** The menu view. */
	View menuView;
	/** The menu layout params. */
	LinearLayout.LayoutParams menuLayoutParams;
	public int getHiddenMargin() {
		return hiddenMargin;
	}
	/**
	 * Only changes the params object; the view picks it up after applyLayoutParams or another
	 * setLayoutParams call.
	 */
	public void setLeftMargin(int leftMargin){
		menuLayoutParams.leftMargin = leftMargin;
	}

	protected void bindViews(ViewGroup rootView){
		userInfoLayout = (LinearLayout)rootView.findViewById(R.id.user_info_layout_linearlayout);
		avatarView = (ImageView)rootView.findViewById(R.id.avatar_imageview);
		usernameView = (TextView)rootView.findViewById(R.id.username_textview);
		menuList = (ListView)rootView.findViewById(R.id.menu_list);
		content = rootView.findViewById(R.id.content);
		menuView = rootView.findViewById(R.id.menuLayout);
	}
	
	/**
	 * Uses the login string as the label when the stored username is empty. forceRefresh is not
	 * used: the image loader takes no such flag.
	 */
	protected void updateUserInfo(boolean forceRefresh) {
		UserPrefs userPrefs = UserPrefs.getInstance(activity);
		UserInfo userInfo = userPrefs.getUserInfo();
		// Requests the avatar at the view's current size, which is still zero if the view has not
		// been laid out yet.
		ImageManager.getInstance(activity).getImageLoader().get(userInfo.getAvatarurl(), TransitionImageListener.obtain(avatarView,R.drawable.store_none_pic,R.drawable.store_none_pic), avatarView.getWidth(), avatarView.getHeight());
		
		String userName = userInfo.getUsername();
		if(TextUtils.isEmpty(userName))
			userName = activity.getResources().getString(R.string.login);
		usernameView.setText(userName);
		
	}
	
	Activity activity = null;
	
	/**
	 * Left margin at which the menu is fully shown; SlideTask clamps upward steps to this value.
	 */
	int shownMargin = 0;
	private int menuOffset = 0;
	public int getShownMargin() {
		return shownMargin;
	}
	/**
	 * Example: on a 1080 px wide screen where 100 dp is 300 px, the menu is 780 px wide,
	 * hiddenMargin is -780 so the menu starts off-screen, and content gets the full 1080 px.
	 */
	protected void measureMenu() {
		menuOffset = DensityUtil.dip2px(activity, 100);
		screenWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		menuLayoutParams = (LinearLayout.LayoutParams) menuView.getLayoutParams();
		menuLayoutParams.width = screenWidth - menuOffset;
		hiddenMargin = -menuLayoutParams.width;
		menuLayoutParams.leftMargin = hiddenMargin;
		content.getLayoutParams().width = screenWidth;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getMenuOffset() {
		return menuOffset;
	}

	public LinearLayout.LayoutParams getMenuLayoutParams() {
		return menuLayoutParams;
	}

	protected void bindMenuAdapter() {
		// Rows come from the shared ResourceIds arrays, and the number of rows follows the label
		// array.
		MenuAdapter adapter = new MenuAdapter(activity, ResourceIds.tabIcons, ResourceIds.tabLabels,
				ResourceIds.highlightIconsShort);
		menuList.setAdapter(adapter);
	}

	protected void setListeners() {
		userInfoLayout.setOnClickListener(new LoginClickListener(this));
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
	}

	MenuCallback callback;
	public LeftMenu(Activity activity) {
		this.activity = activity;
		// Throws ClassCastException if the host activity does not implement MenuCallback.
		this.callback = (MenuCallback) activity;
	}
	protected void showMenu(){
		EventTracker.leftMenuEvent(activity, "leftMenuShow");
		// Each background step moves the margin 25 dp until it reaches shownMargin.
		new SlideTask(this).execute(DensityUtil.dip2px(activity, 25));
	}
	/**
	 * The negative step slides toward hiddenMargin. When it finishes, the host's onMenuHidden() is
	 * called.
	 */
	protected void hideMenu(){
		EventTracker.leftMenuEvent(activity, "leftMenuHide");
		new SlideTask(this).execute(-DensityUtil.dip2px(activity, 25));
	}

	protected boolean getMenuShown() {
		return this.menuShown;
	}
	
	protected void applyLayoutParams(){
		menuView.setLayoutParams(getMenuLayoutParams());
	}
	

	private LinearLayout userInfoLayout = null;
	private ImageView avatarView = null;
	private View content;
}
