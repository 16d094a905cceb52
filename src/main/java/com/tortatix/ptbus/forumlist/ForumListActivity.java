/*
 * Screen listing a forum's threads in two expandable groups, hot threads and the current page. The
 * Forum comes from the "forum" intent extra. Listeners set flags such as loadingMore, or move
 * currentPage, before they call loadData. Responses come back through handleSuccess and
 * handleFailure: bindPage either replaces or appends the page, and a failed page moves currentPage
 * back. The page indicator and the jump wheel are rebuilt from currentPage and pageCount after
 * each outcome.
 */
package com.tortatix.ptbus.forumlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.network.GsonRequest;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.common.ui.ExListView;
import com.tortatix.ptbus.common.ui.RefreshViews;
import com.tortatix.ptbus.common.ui.wheel.WheelView;
import com.tortatix.ptbus.forumlist.bean.ForumListDataBean;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.user.bean.Conversation;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 板块帖子列表界面<br/>
 * 两个分组：[0]热门帖子(折叠，展开时才加载)，[1]板块的分页帖子(每页20条)；
 * 底部翻页、跳页(翻页轮)、加载更多、下拉刷新、三种排序方式、发帖
 */
public class ForumListActivity extends CommonActivity {
	/** 每页帖子数 */
	private static final int PAGE_SIZE = 20;
	/** 排序方式0/1/2(最后回复、发表时间、热度)对应请求参数orderby的值 */
	private static final String[] ORDERINGS = { "lastpost", "dateline", "heats" };
	/**
	 * Each index matches ORDERINGS, and setOrdering uses the same index for both arrays.
	 */
	private static final int[] ORDERING_IDS = { R.id.forum_thread_list_rg_ordering_0,
			R.id.forum_thread_list_rg_ordering_1, R.id.forum_thread_list_rg_ordering_2 };

	/** [0]热门帖子，[1]当前页的帖子；整个界面生命周期内都是这两个列表，只在原处修改 */
	ArrayList<ArrayList<Conversation>> groupData = new ArrayList<ArrayList<Conversation>>();
	/**
	 * Holds titles by the same group index as groupData.
	 */
	private ArrayList<String> groupTitles = new ArrayList<String>();
	ForumListAdapter adapter = null;
	ExListView listView = null;

	/** 跳页浮层 */
	View jumpDialog = null;
	EditText pageInput = null;
	WheelView pageWheel = null;

	private TextView titleView = null;
	private TextView refreshAllButton = null;
	private TextView sendPostButton = null;
	private RadioGroup orderingGroup = null;
	private View pageBar = null;
	private TextView prevButton = null;
	private TextView nextButton = null;
	private TextView pageIndicator = null;
	private TextView jumpButton = null;
	private TextView refreshButton = null;
	private View jumpPanel = null;
	private TextView jumpConfirmButton = null;
	private TextView jumpCancelButton = null;

	/** 从0开始，请求时发currentPage+1 */
	int currentPage = 0;
	/**
	 * At least 1. bindPage derives it from the thread count.
	 */
	int pageCount = 1;
	/** 列表正显示的(最后一)页，跳页失败时退回到它 */
	private int shownPage = 0;
	/**
	 * Index into ORDERINGS; setOrdering keeps it within 0..2.
	 */
	private int ordering = 0;

	// 列表请求的方式，决定应答是替换还是追加、失败时如何退回currentPage
	boolean loadingMore = false;
	boolean nextPageLoading = false;
	boolean prevPageLoading = false;
	boolean pullRefreshing = false;
	boolean orderingChanged = false;
	/** 发帖请求进行中 */
	boolean posting = false;

	SharedPreferences preferences = null;
	Context context = null;

	private Forum forum = null;
	/** 热门帖子的请求，与分页列表同一url，cancelPendingRequests不丢弃它 */
	private GsonRequest<CommonDataBean> hotRequest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up before super.onCreate, so fields such as loadingContainer are
		// already set when the base class runs.
		setContentView(R.layout.forum_thread_list);

		initViews();

		super.onCreate(savedInstanceState);

		context = this;
		// 传入的Forum信息
		forum = (Forum) getIntent().getSerializableExtra("forum");
		preferences = getSharedPreferences("forum_list", Context.MODE_PRIVATE);

		titleView.setText(forum.getName());
		groupTitles.add("热门帖子");
		groupTitles.add("全部帖子");
		// These two list objects are created once here. Every later change clears or adds to them
		// in place.
		groupData.add(new ArrayList<Conversation>());
		groupData.add(new ArrayList<Conversation>());

		bindListeners();

		// 以上次选择的排序方式打开
		setOrdering(preferences.getInt("ordering", 0));
		updatePageIndicator();
		resetPageWindow();

		// Requests page "1" of the post list, since currentPage starts at 0.
		loadData(false, false);
	}

	@Override
	protected void onResume() {
		EventTracker.trackResume(this);		// 数据统计（记录界面活动数据）
		super.onResume();
	}

	@Override
	protected void onPause() {
		EventTracker.trackPause(this);		// 数据统计（记录界面活动数据）
		super.onPause();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.forum_thread_list_title);
		refreshAllButton = (TextView) findViewById(R.id.forum_thread_list_refresh_all);
		sendPostButton = (TextView) findViewById(R.id.forum_thread_list_send_post);
		orderingGroup = (RadioGroup) findViewById(R.id.forum_thread_list_rg_ordering);
		listView = (ExListView) findViewById(R.id.forum_thread_list_listview);

		pageBar = findViewById(R.id.forum_thread_list_page_bar);
		prevButton = (TextView) findViewById(R.id.forum_thread_list_prev_page);
		nextButton = (TextView) findViewById(R.id.forum_thread_list_next_page);
		pageIndicator = (TextView) findViewById(R.id.forum_thread_list_page_indicator);
		jumpButton = (TextView) findViewById(R.id.forum_thread_list_jump);
		refreshButton = (TextView) findViewById(R.id.forum_thread_list_refresh);

		jumpDialog = findViewById(R.id.forum_thread_list_jump_dialog);
		jumpPanel = findViewById(R.id.forum_thread_list_jump_panel);
		pageInput = (EditText) findViewById(R.id.forum_thread_list_page_input);
		pageWheel = (WheelView) findViewById(R.id.forum_thread_list_page_wheel);
		jumpConfirmButton = (TextView) findViewById(R.id.forum_thread_list_jump_confirm);
		jumpCancelButton = (TextView) findViewById(R.id.forum_thread_list_jump_cancel);

		loadingContainer = findViewById(R.id.loading_container);
		animationView = findViewById(R.id.animation_image_view);
	}

	/**
	 * 控件事件绑定；列表的下拉头、加载更多、悬停分组头须在设置适配器之前加上
	 */
	private void bindListeners() {
		refreshAllButton.setOnClickListener(new RefreshAllClickListener(this));
		sendPostButton.setOnClickListener(new SendPostClickListener(this));
		OrderingClickListener orderingListener = new OrderingClickListener(this);
		for (int id : ORDERING_IDS) {
			findViewById(id).setOnClickListener(orderingListener);
		}

		pageBar.setOnClickListener(new PlaceholderClickListener(this));
		prevButton.setOnClickListener(new PrevPageClickListener(this));
		nextButton.setOnClickListener(new NextPageClickListener(this));
		pageIndicator.setOnClickListener(new ReloadClickListener(this));
		jumpButton.setOnClickListener(new JumpButtonClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		jumpDialog.setOnClickListener(new BlankClickListener(this));
		jumpPanel.setOnClickListener(new IgnoreClickListener(this));
		jumpConfirmButton.setOnClickListener(new PageJumpConfirmListener(this));
		jumpCancelButton.setOnClickListener(new DismissDialogClickListener(this));
		pageWheel.setPageChangedListener(new ForumWheelPageListener(this));
		pageWheel.setScrollListener(new ForumWheelScrollListener(this));
		pageWheel.setScrollStateListener(new ForumWheelScrollStateListener(this));

		listView.setOnChildClickListener(new ChildClickListener(this));
		listView.setOnGroupClickListener(new GroupClickListener(this));
		listView.setOnGroupExpandListener(new GroupExpandListener(this));
		listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
		listView.attachHeader(RefreshViews.createHeader(this, getRefreshKey()), new PullRefreshListener(this));
		listView.attachFooter(RefreshViews.createFooter(), new LoadMoreListener(this));
		listView.setStickyView(getLayoutInflater().inflate(R.layout.my_post_list_header, listView, false));
		listView.setDivider(null);
		listView.setGroupIndicator(null);

		// The adapter holds the same list references, so refreshList only has to notify it after
		// an in-place change.
		adapter = new ForumListAdapter(this, listView, groupTitles, groupData);
		listView.setAdapter(adapter);
		// 热门分组折叠，帖子分组展开
		listView.expandGroup(1);
	}

	/**
	 * 下拉刷新时间按板块保存
	 */
	private String getRefreshKey() {
		// For example, the post-list URL followed by "fid=" and the forum id, so each forum keeps
		// its own last-refresh time.
		return ApiUrls.getUrl(Parsing.POSTS_LIST) + "fid=" + forum.getFid();
	}

	/**
	 * 请求帖子列表
	 * @param hot true为热门帖子，false为当前页(currentPage)的帖子
	 * @param refresh 刷新(下拉刷新、回到第一页)
	 */
	void loadData(boolean hot, boolean refresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fid", forum.getFid());
		// The server counts pages from 1. The hot request always asks for page 1.
		params.put("page", hot ? "1" : String.valueOf(currentPage + 1));
		params.put("count", String.valueOf(PAGE_SIZE));
		params.put("orderby", ORDERINGS[ordering]);
		if (hot) {
			params.put("hot", "1");
			sendRequest(Parsing.POSTS_LIST_HOT, params, new ForumListTypeToken(this), this);
			// Relies on sendRequest having just appended the new request to requests.
			hotRequest = requests.get(requests.size() - 1);
		} else {
			// 新的一页发出后，先前未返回的列表请求作废
			cancelPendingRequests(ApiUrls.getUrl(Parsing.POSTS_LIST));
			// When posts are already shown, they stay visible instead of a full loading view.
			if (groupData.get(1).isEmpty()) {
				showLoadingView();
			}
			sendRequest(Parsing.POSTS_LIST, params, new ForumListTypeToken(this), this, false, 1, refresh);
		}
	}

	/**
	 * 丢弃该url上还未返回的列表请求(热门帖子的请求除外)，迟到的应答不会覆盖新的一页
	 */
	void cancelPendingRequests(String url) {
		for (GsonRequest<CommonDataBean> request : requests) {
			// Compares by reference, so only the hot request object is spared.
			if (request != hotRequest && request.getUrl().equals(url)) {
				request.cancel();
			}
		}
	}

	/**
	 * 设置排序方式(0最后回复，1发表时间，2热度)，并选中对应的按钮
	 */
	void setOrdering(int ordering) {
		// For example, a stored 5 or -1 becomes 0, "lastpost".
		this.ordering = ordering >= 0 && ordering < ORDERINGS.length ? ordering : 0;
		orderingGroup.check(ORDERING_IDS[this.ordering]);
	}

	/**
	 * 清空列表，重新加载当前页
	 */
	void resetList() {
		// Keeps currentPage, so the same page is reloaded into an empty list.
		groupData.get(0).clear();
		groupData.get(1).clear();
		if (listView.isGroupExpanded(0)) {
			listView.collapseGroup(0);
		}
		refreshList();
		hideLoading();
		loadData(false, false);
	}

	/**
	 * 列表数据已更新时调用
	 */
	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 更新页码显示"当前页/总页数"，首页、末页时禁用上一页、下一页
	 */
	void updatePageIndicator() {
		// For example, currentPage 2 with pageCount 5 shows "3/5", and both buttons stay enabled.
		pageIndicator.setText((currentPage + 1) + "/" + pageCount);
		prevButton.setEnabled(currentPage > 0);
		nextButton.setEnabled(currentPage + 1 < pageCount);
	}

	/**
	 * 翻页轮显示1..pageCount页，停在当前页
	 */
	void resetPageWindow() {
		pageWheel.setItemCount(pageCount);
		// The count is set first, so the current item is clamped against the new page count.
		pageWheel.setCurrentItem(currentPage);
	}

	/**
	 * 重新请求失败的当前页
	 */
	@Override
	protected void onLoadStart() {
		// Retry always reloads currentPage as a normal page load, with no flags set.
		hideLoading();
		loadData(false, false);
	}

	/**
	 * 发帖界面返回标题、内容和附件id，发表新帖
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK and non-null data starts a post; anything else is
		// ignored.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			posting = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("fid", forum.getFid());
			params.put("subject", data.getStringExtra("title"));
			params.put("message", data.getStringExtra("content"));
			ArrayList<Integer> aids = data.getIntegerArrayListExtra("aid_list");
			// For example, ids [12, 15] become "12,15"; no list sends an empty string.
			params.put("attachnew", aids == null ? "" : TextUtils.join(",", aids));
			ToastManager.getInstance(this).showToast(getString(R.string.post_list_publishing));
			sendRequest(Parsing.POST_MESSAGE, params, new SendPostVariableTypeToken(this), this);
		}
	}

	@Override
	protected void handleSuccess(Parsing nParsingType, Object object, String tag) {
		LogUtil.debug("ForumListActivity", "updateViewForSuccess() [nParsingType][" + nParsingType + "]");

		switch (nParsingType) {
			case POSTS_LIST_HOT:
				// The hot group is replaced, never appended, because it always holds page 1.
				groupData.get(0).clear();
				groupData.get(0).addAll(((ForumListDataBean) object).getmForumConversationList());
				refreshList();
				break;
			case POSTS_LIST:
				bindPage((ForumListDataBean) object, tag);
				break;
			case POST_MESSAGE:
				// 发帖成功：清除草稿和已上传的图片，回到第一页
				posting = false;
				UserPrefs.getInstance(getApplicationContext()).setPostTitle("");
				UserPrefs.getInstance(getApplicationContext()).setPostContent("");
				UserPrefs.getInstance(getApplicationContext()).clearUploadedImages();
				// After a successful post, the list goes back to the first page with refresh set.
				currentPage = 0;
				updatePageIndicator();
				resetPageWindow();
				loadData(false, true);
				break;
			default:
				break;
		}
	}

	/**
	 * 显示一页帖子：加载更多时追加到列表后面，其余情况替换列表
	 */
	private void bindPage(ForumListDataBean bean, String tag) {
		hideLoadingView();
		if (pullRefreshing && !TextUtils.isEmpty(tag)) {
			// During a pull refresh the tag carries the refresh time, which is saved under the
			// forum's refresh key.
			RefreshViews.saveRefreshTime(getApplicationContext(), getRefreshKey(), Long.parseLong(tag));
		}
		if (!TextUtils.isEmpty(bean.getmForumName())) {
			titleView.setText(bean.getmForumName());
		}
		try {
			// For example, a thread count of "45" gives (45+19)/20 = 3 pages, and "0" still gives
			// 1. A count that is not a number keeps the old pageCount, raised to at least
			// currentPage+1.
			pageCount = Math.max(1, (Integer.parseInt(bean.getmThreadCount()) + PAGE_SIZE - 1) / PAGE_SIZE);
		} catch (NumberFormatException e) {
			pageCount = Math.max(pageCount, currentPage + 1);
		}

		// Only a plain load-more appends. Next, previous, pull refresh and a change of ordering
		// all replace the group.
		boolean append = loadingMore && !nextPageLoading && !prevPageLoading && !pullRefreshing && !orderingChanged;
		if (!append) {
			groupData.get(1).clear();
		}
		groupData.get(1).addAll(bean.getmForumConversationList());
		// Flags are cleared only after append has been worked out from them.
		clearLoadFlags();
		// Recorded so a later failed jump can return here.
		shownPage = currentPage;

		if (groupData.get(1).isEmpty()) {
			showLoading((ViewGroup) loadingContainer, getResources().getString(R.string.no_data));
		} else {
			hideLoading();
		}
		refreshList();
		listView.finishLoad();
		// setFooterEnabled(true)关闭加载更多：还有下一页且帖子分组展开时才打开
		listView.setFooterEnabled(currentPage + 1 >= pageCount || !listView.isGroupExpanded(1));
		updatePageIndicator();
		resetPageWindow();
		// 换了一页时回到列表顶部
		if (!append) {
			// A replaced page scrolls to the top. An appended one keeps its scroll position.
			listView.setSelection(0);
		}
	}

	/**
	 * 一次列表请求结束(成功或失败)，清除它的请求方式
	 */
	private void clearLoadFlags() {
		loadingMore = false;
		nextPageLoading = false;
		prevPageLoading = false;
		pullRefreshing = false;
		orderingChanged = false;
	}

	@Override
	protected void handleFailure(Parsing nParsingType, String description) {
		LogUtil.debug("ForumListActivity", "updateViewForFailed() [nParsingType][" + nParsingType + "]");

		switch (nParsingType) {
			case POSTS_LIST:
				hideLoadingView();
				// 翻页失败时退回原来的页码
				if (loadingMore || nextPageLoading) {
					currentPage = Math.max(0, currentPage - 1);
				} else if (prevPageLoading) {
					currentPage += 1;
				} else if (!groupData.get(1).isEmpty()) {
					// 跳页(翻页轮、输入页码)没有标志：退回列表正显示的页
					currentPage = shownPage;
				}
				clearLoadFlags();
				listView.cancelLoad();
				updatePageIndicator();
				resetPageWindow();
				// With nothing to show, the error goes into the empty-list view; otherwise a toast
				// keeps the old posts visible.
				if (groupData.get(1).isEmpty()) {
					showLoading((ViewGroup) loadingContainer, description);
				} else {
					ToastManager.getInstance(this).showToast(description);
				}
				break;
			case POST_MESSAGE:
				posting = false;
				ToastManager.getInstance(this).showToast(description);
				break;
			default:
				ToastManager.getInstance(this).showToast(description);
				break;
		}
		// Runs after every case, including the ones that already showed a toast.
		super.handleFailure(nParsingType, description);
	}
}
