/*
 * Home screen that shows forum categories in an expandable list, with a left slide-out menu.
 * onCreate either finishes a duplicate instance or posts a message to HomeHandler, which inflates
 * the layout, runs findViews, setupSlideMenu and setupListeners in that order, and then requests
 * the data. While the application's ready flag is set, the flag is cleared and a welcome layout is
 * shown for one second first. A response with categories reaches handleSuccess, which rebuilds
 * catList and forumGroups through bindHomeData and then calls refreshAdapter. dispatchTouchEvent
 * watches every touch so a horizontal drag moves the menu while vertical scrolls reach the list,
 * and it shares isDragging with the child click listener.
 */
package com.tortatix.ptbus.home;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortatix.ptbus.util.ToastManager;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.all.Application;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.common.ui.ExListView;
import com.tortatix.ptbus.common.ui.ForumExpandableAdapter;
import com.tortatix.ptbus.common.ui.RefreshViews;
import com.tortatix.ptbus.home.bean.CatList;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.home.bean.HomeVariableBean;
import com.tortatix.ptbus.upgrade.ActionCallback;
import com.tortatix.ptbus.upgrade.UpgradeDialogHelper;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends CommonActivity implements MenuCallback {
	
    private ImageView menuButton;
    /**
     * Package-visible so the listener classes can drive it; null until findViews runs.
     */
    ExListView forumListView = null;
    /**
     * Null until the first successful response with categories, when refreshAdapter creates it.
     */
    ForumExpandableAdapter forumAdapter = null;
    private RelativeLayout slideContainer = null;
    private ImageView searchButton = null;

    private ArrayList<CatList> catList = new ArrayList<CatList>();
    /**
     * Children of each category, indexed in parallel with catList: forumGroups.get(i) holds the
     * forums of catList.get(i). The adapter and ForumChildClickListener read this same list.
     */
    ArrayList<ArrayList<Forum>> forumGroups = new ArrayList<ArrayList<Forum>>();
    /**
     * Null until HomeHandler calls setupSlideMenu; dispatchTouchEvent, onKeyDown and onResume
     * check for that.
     */
    LeftMenu slideMenu = null;
    /**
     * Maps a space-stripped forum name to its group and child indexes. It is filled only for the
     * five named forums in bindHomeData, and on a reload entries are overwritten by name rather
     * than cleared.
     */
    private HashMap<String, ForumGroupPosition> groupPositions = new HashMap<String, ForumGroupPosition>();
    
    /**
     * Set by the first back press and cleared by any touch, so the app exits only on two back
     * presses with no touch between them.
     */
    private boolean backPressedOnce;
    /**
     * Touch-down coordinates; every swipe offset and release check is measured from them.
     */
    private float startX;
    private float startY;
    /**
     * X of the last ACTION_UP, read by the swipe helpers; ACTION_MOVE uses a local variable of the
     * same name instead.
     */
    private float currentX;
    
    private UpgradeDialogHelper upgradeHelper = null;
    private Handler handler = new HomeHandler(this);
    /**
     * Passed to the upgrade dialog; invoking it finishes this activity and kills the process.
     */
    private ActionCallback upgradeListener = new UpgradeExitListener(this);

    /**
     * 解析首页数据
     *
     * @param object 为HomeVariableBean 类型
     */
    private void bindHomeData(Object object) {
        // Clearing first makes a reload replace the groups rather than append to them.
        forumGroups.clear();
        // The adapter holds this same list, so it is refilled rather than replaced.
        catList.clear();
        catList.addAll(((HomeVariableBean) object).getmCatArray());

        ArrayList<Forum> forumArray = ((HomeVariableBean) object)
                .getmForumArray();
        // For each category, every forum whose fid is in the category's list is added in the order
        // of the forum array, so a forum listed in two categories appears in both. Example:
        // categories A with fids [1,2] and B with [3], and forums 1, 2 and 3, give forumGroups
        // [[1,2],[3]].
        for (CatList cat : catList) {
            ArrayList<String> catForums = cat.getForums();
            ArrayList<Forum> childGroup = new ArrayList<Forum>();

            for (Forum forumItem : forumArray) {
                if (catForums.contains(forumItem.getFid())) {
                    // Spaces are removed before the name comparison so they do not affect the
                    // match.
                    String forumName = forumItem.getName().replaceAll(" ", "");
                    if (forumName.equals(getResources().getString(R.string.banban_name))
                            || forumName.equals(getResources().getString(R.string.yeyan_name))
                            || forumName.equals(getResources().getString(R.string.mogui_name))
                            || forumName.equals(getResources().getString(R.string.diaoyu_name))
                            || forumName.equals(getResources().getString(R.string.yuezhan_name))) {
                        ForumGroupPosition position = new ForumGroupPosition(this);
                        // Recorded before the add, so childIndex is the forum's position in
                        // childGroup and groupIndex is the index this group will take in
                        // forumGroups.
                        position.groupIndex = forumGroups.size();
                        position.childIndex = childGroup.size();
                        groupPositions.put(forumName, position);
                    }
                    childGroup.add(forumItem);
                }
            }

            // A category with no matching forums still adds an empty group, which keeps
            // forumGroups aligned with catList.
            forumGroups.add(childGroup);
        }
    }

    /**
     * 请求网络数据
     */
    void requestHomeData(boolean refresh) {
        // Sends an empty parameter map for HOME_LIST. The type token makes the reply parse as
        // CommonDataBean<HomeVariableBean>, and the refresh flag is passed through unchanged.
        HashMap<String, String> params = new HashMap<String, String>();
        sendRequest(Parsing.HOME_LIST, params, new HomeDataTypeToken(this),
                this, true, 0, refresh);
    }

    /**
     * 设置滑动菜单
     */
    final void setupSlideMenu() {
        // menu实例
        slideMenu = new LeftMenu(this);
        // 绑定加载view
        slideMenu.bindViews((ViewGroup) slideContainer.getParent());
        // 修正菜单宽度
        slideMenu.measureMenu();
        // 填充侧边栏
        slideMenu.bindMenuAdapter();
        // 点击监听
        slideMenu.setListeners();
    }

    /**
     * 绑定监听事件
     */
    final void setupListeners() {
        // 搜索监听事件 打开搜索页面
        searchButton.setOnClickListener(new SearchClickListener(this));

        // 绑定侧边栏开关监听事件
        menuButton.setOnClickListener(new SlideToggleListener(this));

        //绑定ListView分组项value监听
        forumListView.setOnChildClickListener(new ForumChildClickListener(this));
        //绑定ListView分组项expand和collapse操作监听
        forumListView.setOnGroupExpandListener(new ForumGroupExpandListener(this));
        forumListView.setOnGroupCollapseListener(new ForumGroupCollapseListener(this));
        //绑定ListView下拉刷新事件
        forumListView.attachHeader(RefreshViews.createHeader(this, ApiUrls.getUrl(Parsing.HOME_LIST)),
                new ForumPullRefreshListener(this));
        //绑定ListView加载更多事件
        forumListView.attachFooter(RefreshViews.createFooter(), new ForumLoadMoreListener(this));
        //绑定标题item
        forumListView.setStickyView(getLayoutInflater().inflate(R.layout.home_button_menu, forumListView, false));
        // Dividers and the default expand arrow are turned off.
        forumListView.setDivider(null);
        forumListView.setGroupIndicator(null);
    }

    /**
     * 控件view初始化
     */
    final void findViews() {
        // Must run right after the home layout is set, as HomeHandler does; every later setup step
        // uses these views.
        menuButton = (ImageView) findViewById(R.id.home_title_news_btn);
        searchButton = (ImageView) findViewById(R.id.home_title_share_btn);
        forumListView = (ExListView) findViewById(R.id.forum_list);
        slideContainer = (RelativeLayout) findViewById(R.id.slide_container);
        // These two are inherited fields; handleFailure and handleSuccess show the error or
        // no-data view in loadingContainer.
        loadingContainer = findViewById(R.id.loading_container);
        animationView = findViewById(R.id.loading_icon);
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // The adapter is built once, over the catList and forumGroups objects that bindHomeData
        // refills in place, so later calls only need notifyDataSetChanged. All groups are expanded
        // only on that first build, so a reload keeps the expand state the user left.
        if (forumAdapter == null) {
            forumAdapter = new ForumExpandableAdapter(this, forumListView, catList, forumGroups);
            forumListView.setAdapter(forumAdapter);
            for (int index = 0; index < forumAdapter.getGroupCount(); index++) {
                forumListView.expandGroup(index);
            }
        }
        forumAdapter.notifyDataSetChanged();
    }

    /**
     * 是否水平拖动菜单
     */
    boolean isDragging = false;
    /**
     * 是否垂直滚动
     */
    private boolean isVerticalScroll = false;
    /**
     * 是否截断事件
     */
    boolean isIntercepting = false;

    /**
     * 判断菜单是否执行了关闭操作
     */
    private boolean isClosingSwipe() {
        // True for a leftward release (currentX below startX) while the menu is shown.
        return currentX - startX < 0 && slideMenu.getMenuShown();
    }

    /**
     * 判断菜单是否执行了开启操作
     */
    private boolean isOpeningSwipe() {
        // True for a rightward release while the menu is hidden.
        return currentX - startX > 0 && !slideMenu.getMenuShown();
    }

    /**
     * 判断菜单是否执行了展开动作
     */
    private boolean shouldOpenMenu() {
        // The menu opens only past half the screen: on a 1080-pixel-wide screen the finger must
        // travel more than 540 pixels to the right.
        return currentX - startX > slideMenu.getScreenWidth() / 2;
    }

    /**
     * 判断菜单是否执行了收缩动作
     */
    private boolean shouldCloseMenu() {
        // The menu offset is added to the leftward travel before comparing with half the screen
        // width. With a width of 1080 and an offset of 200, a leftward travel over 340 closes the
        // menu.
        return startX - currentX + slideMenu.getMenuOffset() > slideMenu.getScreenWidth() / 2;
    }

    /**
     * 计算左右方向旋转的角度
     */
    double calcSwipeAngle(int offsetX, int offsetY) {
        // Angle of the drag from horizontal, in degrees from 0 to 90. Absolute offsets make the
        // direction irrelevant: (100, 100) gives 45, (100, 0) gives 0, and (0, 0) also gives 0.
        return Math.atan2(Math.abs(offsetY), Math.abs(offsetX)) / Math.PI * 180;
    }

    @Override
    protected void handleFailure(Parsing parsing, String result) {
        // Ends any pending pull-refresh or load-more state before the failure is reported.
        forumListView.cancelLoad();
        super.handleFailure(parsing, result);
        LogUtil.debug("HomeActivity", "updateViewForFailed() [nParsingType]["
                + parsing + "]");
        // The error view replaces the list only when nothing has loaded yet; if groups are already
        // shown, the old data stays visible.
        if (forumGroups.isEmpty()) {
            showLoading((ViewGroup) loadingContainer, result);
        }
        hideLoadingView();
    }

    @Override
    protected void handleSuccess(Parsing parsing, Object responseDataObject, String refreshHeaderTime) {
        LogUtil.debug("HomeActivity", "updateViewForSuccess() [nParsingType]["
                + parsing + "]");
        // The refresh time saved below must parse as a long; a non-numeric value throws
        // NumberFormatException before the list is updated.
        hideLoadingView();

        //保存刷新时间，使用ApiUrls的url作为key
        RefreshViews.saveRefreshTime(getApplicationContext(), ApiUrls.getUrl(Parsing.HOME_LIST),
                Long.parseLong(refreshHeaderTime));

        // A response with no categories shows the no-data view and leaves the previous groups
        // untouched; otherwise the groups are rebuilt and the adapter refreshed.
        if (((HomeVariableBean) responseDataObject).getmCatArray().size() == 0) {
            showLoading((ViewGroup) loadingContainer,
                    getResources().getString(R.string.no_data));
        } else {
            hideLoading();
            bindHomeData(responseDataObject);
            refreshAdapter();
        }
        // Runs in both branches. It clears the loading flag set by a pull refresh, which lets menu
        // drags work again.
        forumListView.finishLoad();
        forumListView.setLoading(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch cancels a pending exit, so the next back press shows the toast again.
        backPressedOnce = false;
        // The welcome screen has no menu or list yet, so its touches go straight to its views.
        if (slideMenu == null) {
            return super.dispatchTouchEvent(ev);
        }
        // isIntercepting is reset on each ACTION_DOWN, so every gesture starts without
        // interception.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isIntercepting = false;
                break;

            case MotionEvent.ACTION_UP:
                currentX = ev.getX();
                // On release, a rightward drag opens the menu only past half the screen and
                // otherwise snaps it back. A leftward release with the menu shown closes it when
                // shouldCloseMenu holds and otherwise reopens it; that branch does not test
                // isDragging.
                if (isOpeningSwipe() && isDragging) {
                    if (shouldOpenMenu()) {
                        slideMenu.showMenu();
                        forumListView.setTouchDisabled(true);
                        // Intercepting the UP event keeps the list from receiving the end of the
                        // gesture, so no item click fires.
                        isIntercepting = true;
                    } else {
                        slideMenu.hideMenu();
                        forumListView.setTouchDisabled(false);
                    }
                } else if (isClosingSwipe()) {
                    if (shouldCloseMenu()) {
                        slideMenu.hideMenu();
                        forumListView.setTouchDisabled(false);
                        isIntercepting = true;
                    } else {
                        slideMenu.showMenu();
                        forumListView.setTouchDisabled(true);
                    }
                }
                // Both flags are reset so the next gesture decides its direction afresh.
                isVerticalScroll = false;
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // These locals shadow the currentX field, so a MOVE does not change what the
                // release checks read.
                float currentX = ev.getX();
                float currentY = ev.getY();
                int offsetX = (int) (currentX - startX);
                int offsetY = (int) (currentY - startY);
                // Direction is decided once per gesture. A drag steeper than 45 degrees becomes a
                // vertical scroll for the rest of the gesture; a flatter one counts as a menu drag
                // only after more than 50 pixels of horizontal travel. Example: offsets (60, 20)
                // give about 18 degrees and start a drag, while (30, 10) give the same angle but
                // wait for more travel.
                if (!isVerticalScroll && !isDragging) {
                    double angle = calcSwipeAngle(offsetX, offsetY);
                    if (angle > 45) {
                        isVerticalScroll = true;
                        offsetX = 0;
                    } else if (Math.abs(offsetX) > 50) {
                        isDragging = true;
                    }
                }
                // The menu does not move while the list is loading, so a pull refresh cannot drag
                // it.
                if (isDragging && !forumListView.isLoading()) {
                    Log.d("distanceX", offsetX + "");
                    // With the menu shown, offsetX becomes the margin directly. With it hidden, a
                    // rightward drag adds offsetX to the hidden margin and a leftward drag pins
                    // the menu at minus its width. Example: with a hidden margin of -600, a
                    // 200-pixel rightward drag sets -400. The clamp below then keeps the margin
                    // between getHiddenMargin and getShownMargin.
                    if (slideMenu.getMenuShown()) {
                        slideMenu.setLeftMargin(offsetX);
                    } else if (offsetX >= 0) {
                        slideMenu.setLeftMargin(offsetX + slideMenu.getHiddenMargin());
                    } else {
                        slideMenu.setLeftMargin(-slideMenu.getMenuLayoutParams().width);
                    }
                    //修正菜单的水平偏移量，控制其在有效范围内
                    if (slideMenu.getMenuLayoutParams().leftMargin < slideMenu.getHiddenMargin()) {
                        slideMenu.setLeftMargin(slideMenu.getHiddenMargin());
                    } else if (slideMenu.getMenuLayoutParams().leftMargin > slideMenu.getShownMargin()) {
                        slideMenu.setLeftMargin(slideMenu.getShownMargin());
                    }
                    slideMenu.applyLayoutParams();
                    isIntercepting = true;
                } else if (isVerticalScroll) {
                    isIntercepting = false;
                }
                break;
        }

        LogUtil.debug("HomeActivity", "isIntercept:" + (isIntercepting ? "true" : "false"));

        // While intercepting, the event is consumed here and super is not called, so child views
        // never see it.
        return isIntercepting || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLoadStart() {
        // Starts a forced refresh, the same request the pull-down header sends.
        requestHomeData(true);
    }

    @Override
    public Boolean onMenuHidden() {
        // Lets the list take touches again once the menu is hidden and also sets
        // setTouchMoved(true), as the toggle button does. Always returns true.
        forumListView.setTouchDisabled(false);
        forumListView.setTouchMoved(true);
        return true;
    }
    
    public int getActivityCount() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Reads only the top running task and returns how many activities it holds; onCreate
        // finishes this instance when the count is above 1. An empty task list would throw
        // IndexOutOfBoundsException at tasks.get(0).
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        RunningTaskInfo task = tasks.get(0);
        return task.numActivities;
    }
    
	public void showUpgradeDialog() {
		// The helper is created once and reused, while checkUpgrade(false) runs on every call.
		if (upgradeHelper == null) {
			upgradeHelper = new UpgradeDialogHelper(this, upgradeListener);
		}
		upgradeHelper.checkUpgrade(false);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // There are three paths. With more than one activity in the task, this one finishes
        // without any layout. While the application's ready flag is set, the flag is cleared and
        // the welcome layout shows for 1000 ms before HomeHandler builds the home screen.
        // Otherwise HomeHandler runs through the message queue with no delay. In both
        // non-finishing paths the home layout is built after onCreate returns.
        if(getActivityCount()>1){
        	this.finish();
        }else if (Application.getInstance().isReady()) {
        	Application.getInstance().setReady(false);
            setContentView(R.layout.activity_home_welcome);
            ((ImageView)findViewById(R.id.home_welcome_bus_icon)).setImageResource(R.drawable.loading);
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 1000);
        } else {
        	Message message = handler.obtainMessage(1);
        	handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open menu, then needs a second press before exiting. The
            // welcome screen has no menu yet.
            if (slideMenu != null && slideMenu.getMenuShown()) {
                slideMenu.hideMenu();
                forumListView.setTouchDisabled(false);
                return true;
            }
            if (!backPressedOnce) {
                ToastManager.getInstance(this).showCustomToast("再按一次，退出软件", false, false);
                backPressedOnce = true;
                return true;
            }
            // Second press: finish and shut the application down; the call then still reaches
            // super.onKeyDown.
            finish();
            Application.shutdown(getApplicationContext());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
    	EventTracker.trackPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackResume(this);
        // slideMenu and forumAdapter stay null until HomeHandler has run and data has loaded, so
        // these checks cover a resume before that.
        if (slideMenu != null) {
            slideMenu.updateUserInfo(false);
        }
        if (forumAdapter != null) {
            forumAdapter.resetNavigation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
