/*
 * Screen that lists the sub-forums of the Forum passed in the launching intent. onCreate finds the
 * views, binds the listeners, reads the forum and sends a request with its fid and listtype
 * "Sublist". A non-empty result replaces the shared subBlocks list and refreshes the adapter. An
 * empty result or a failure shows a message in the loading container instead. Retrying through
 * onLoadStart repeats the request.
 */
package com.tortatix.ptbus.subblocklist;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.subblocklist.bean.SubBlock;
import com.tortatix.ptbus.subblocklist.bean.SubBlockListVariableBean;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 子版列表界面
 */
public class SubBlockListActivity extends CommonActivity {
	private ListView listView = null;
	private SubBlockAdapter adapter = null;
	
	private ImageView backButton = null;
	
	/**
	 * Created once and handed to the adapter by reference; it is only refilled in place and never
	 * replaced.
	 */
	private ArrayList<SubBlock> subBlocks = new ArrayList<SubBlock>();
	
	Forum forum = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views are found, including the inherited loadingContainer and
		// animationView, before super.onCreate runs.
		setContentView(R.layout.subblocklist_layout);
		
		initViews();
		
		super.onCreate(savedInstanceState);
		
		bindListeners();
		
		// 传入的Forum信息
		forum = (Forum) getIntent().getSerializableExtra("forum");
		
		requestSubBlocks();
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
	 * 初始化控件<br>
	 * 增加控件必须在这里初始化<br>
	 */
	private void initViews() {
		backButton = (ImageView)findViewById(R.id.common_back_button);
		
		listView = (ListView) findViewById(R.id.subblocklist_listView);
		
		loadingContainer = findViewById(R.id.loading_container);
		animationView = findViewById(R.id.animation_image_view);
	}
	
	/**
	 * 控件事件绑定<br>
	 * 增加控件必须在这里绑定事件监听器<br>
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new FinishClickListener(this));
		listView.setOnItemClickListener(new SubBlockItemClickListener(this));
	}
	
	/**
	 * 绑定List <br>
	 * 列表数据已更新时调用<br>
	 */
	private void refreshList() {
		// The adapter is created lazily on the first successful load and reused afterwards, since
		// it holds the same list.
		if(adapter == null) {
			adapter = new SubBlockAdapter(this, subBlocks);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 添加子版列表数据<br>
	 * @param subBlockListVariableBeanObj
	 */
	private void addSubBlocks(Object subBlockListVariableBeanObj) {
		SubBlockListVariableBean subBlockListVariableBean = (SubBlockListVariableBean)subBlockListVariableBeanObj;
		// Clearing first makes each load replace the old entries rather than append to them.
		subBlocks.clear();
		subBlocks.addAll(subBlockListVariableBean.getmSubBlockList());
	}
	
	/**
	 * 填充网络请求的参数并请求子版列表
	 */
	private void requestSubBlocks() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("fid", forum.getFid());
		map.put("listtype", "Sublist");
		// handleSuccess later casts the parsed result to SubBlockListVariableBean.
		sendRequest(Parsing.SUB_BLOCK, map, new SubBlockListTypeToken(), this);
	}
	
	/**
	 * 提示框的重试：重新请求子版列表<br>
	 */
	@Override
	protected void onLoadStart() {
		// Retry path: clear the shown message, show the loading view again, then resend the same
		// request.
		hideLoading();
		showLoadingView();
		requestSubBlocks();
	}
	
	/**
	 * 分析数据成功后，刷新界面显示<br>
	 * @param nParsingType 分析业务类型
	 * @param object 分析出来的对象
	 */
	@Override
	protected void handleSuccess(Parsing nParsingType, Object object, String extendData) {
		LogUtil.debug("SubBlockListActivity", "updateViewForSuccess() [nParsingType][" + nParsingType + "]");
		
		hideLoadingView();

		// The bean defaults sublist to an empty list, so this size check works even when the key
		// is absent. When it is empty, the error text is shown and the previous rows are left
		// untouched.
		if(((SubBlockListVariableBean)object).getmSubBlockList().size() == 0) {
			showLoading((ViewGroup)loadingContainer, getResources().getString(R.string.loading_data_error));
		}
		else {
			hideLoading();
			addSubBlocks(object);
			refreshList();
		}
	}

	/**
	 * 分析失败后，刷新界面显示<br>
	 * @param nParsingType 分析业务类型
	 * @param description 错误描述
	 */
	@Override
	protected void handleFailure(Parsing nParsingType, String description) {
		LogUtil.debug("SubBlockListActivity", "updateViewForFailed() [nParsingType][" + nParsingType + "]");
		super.handleFailure(nParsingType, description);
		
		// The failure description from the parser is shown in the loading container.
		showLoading((ViewGroup)loadingContainer, description);
		hideLoadingView();
	}
}
