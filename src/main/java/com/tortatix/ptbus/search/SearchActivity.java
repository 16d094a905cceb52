/*
 * Keyword search screen that fetches results in pages of 20 and shows them as a conversation list.
 * search() checks the keyword and starts again at page 1. requestPage() sends the request, and
 * handleSuccess or handleFailure update the shared list, page counter and loading flag. The
 * listener classes in this package read and change those same fields directly: load-more moves the
 * page forward and failure moves it back. The result list, keyword and page are saved with the
 * instance state and restored in onCreate.
 */
package com.tortatix.ptbus.search;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.common.ui.FooterViewFactory;
import com.tortatix.ptbus.common.ui.RefreshListView;
import com.tortatix.ptbus.user.bean.Conversation;
import com.tortatix.ptbus.user.bean.MyConversationDataBean;
import com.tortatix.ptbus.user.ui.ConversationAdapter;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.KeyboardUtil;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends CommonActivity {

    /**
     * Bundle keys for saving and restoring the results, keyword and page number.
     */
    private final String resultKey = "SearchActivity:result";
    private final String keywordKey = "SearchActivity:keyword";
    private final String currentPageKey = "SearchActivity:currentPage";

    EditText searchInput = null;
    private ImageView clearButton = null;
    TextView searchButton = null;

    RefreshListView resultList = null;
    ConversationAdapter resultAdapter = null;

    /**
     * Results gathered across all loaded pages; the adapter is bound to this same list instance.
     */
    ArrayList<Conversation> conversations = new ArrayList<Conversation>();
    /**
     * One-based page number of the last requested page.
     */
    int currentPage = 1;
    /**
     * True from requestPage until a success or failure callback; the load-more listener will not
     * start another page while it is set.
     */
    protected boolean loading = false;
    private String keyword;

    /**
     * 执行搜索
     * @param query 关键字
     */
    final void search(String query) {

        // Callers pass trimmed text, so blank or whitespace-only input only shows a toast and
        // sends no request.
        if (!StringUtil.isNullOrEmpty(query)) {
            currentPage = 1;
            keyword = query;
            requestPage();
            KeyboardUtil.hideKeyboard(this);
            EventTracker.searchEvent(this, "搜索次数");
        } else {
            ToastManager.getInstance(this).showCustomToast(getResources().getString(R.string.search_input_empty),
                    false, false);
        }
    }

    /**
     * 查找页面控件
     */
    private void findViews() {
        searchInput = (EditText) findViewById(R.id.search_input);
        clearButton = (ImageView) findViewById(R.id.clear_btn);
        searchButton = (TextView) findViewById(R.id.search_btn);
        resultList = (RefreshListView) findViewById(R.id.search_result_list);
        // These container and animation views are not declared in this class; onCreate calls
        // findViews before super.onCreate, so they are set when the parent's onCreate runs.
        loadingContainer = findViewById(R.id.search_loading_container);
        animationView = findViewById(R.id.progress_animation);
    }

    /**
     * 为控件绑定事件
     */
    private void bindListeners() {
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        clearButton.setOnClickListener(new ClearTextClickListener(this));

        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        // The list footer triggers SearchLoadMoreListener to fetch the next page.
        resultList.attachFooter(FooterViewFactory.createFooter(), new SearchLoadMoreListener(this));
        resultList.setDivider(null);
    }

    private void updateAdapter() {
        // The adapter is created once, on first use, around the conversations list, so later
        // changes only need notifyDataSetChanged.
        if (resultAdapter == null) {
            resultAdapter = new ConversationAdapter(this, conversations);
            resultList.setAdapter(resultAdapter);
        }
        resultAdapter.notifyDataSetChanged();
    }

    final void requestPage() {
        loading = true;

        // A new search (page 1) cancels outstanding requests and shows the full loading view;
        // later pages rely on the list footer instead.
        if (currentPage == 1) {
            cancelRequests();
            hideLoading();
            showLoadingView();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("srchtxt", keyword);
        params.put("page", String.valueOf(currentPage));
        params.put("count", "20");
        // The type token tells the parser to read a common wrapper around conversation data; this
        // activity receives the result callbacks.
        sendRequest(Parsing.SEARCH_POSTS, params,  new SearchResultTypeToken(this), this);
    }

    @Override
    protected void handleFailure(Parsing parsing, String errorMessage) {
        LogUtil.debug("SearchActivity", "updateViewForFailed() [nParsingType][" + parsing + "]");
        super.handleFailure(parsing, errorMessage);

        ToastManager.getInstance(getApplication()).showCustomToast(errorMessage,
                false, false);

        loading = false;

        // The error is shown in the loading area only when there are no earlier results to keep on
        // screen.
        if (conversations.isEmpty()) {
            showLoading((ViewGroup) loadingContainer, errorMessage);
        }
        // Rolls back the increment made by load-more, so a retry asks for the same page again;
        // e.g. page 3 fails, currentPage returns to 2, and the next load-more asks for 3 again.
        if (currentPage > 1) {
            currentPage--;
        }
        hideLoadingView();
        resultList.cancelLoad();
        searchButton.setEnabled(true);
    }

    @Override
    protected void handleSuccess(Parsing parsing, Object data, String tag) {
        LogUtil.debug("SearchActivity", "updateViewForSuccess() [nParsingType][" + parsing + "]");

        hideLoadingView();
        resultList.finishLoad();
        loading = false;

        // A fresh search replaces old results and resets the footer; on the very first search
        // there is no adapter yet and the list is already empty.
        if (currentPage == 1 && resultAdapter != null) {
            conversations.clear();
            resultAdapter.setShowFooter(false);
            resultList.setFooterEnabled(false);
        }

        // An empty page sets the footer flag, which SearchLoadMoreListener reads as "no more
        // pages".
        if (((MyConversationDataBean)data).getmForumConversationList().size() == 0 && resultAdapter != null) {
            resultAdapter.setShowFooter(true);
        }

        // No results at all shows the empty-search message; otherwise this page is appended to the
        // results already loaded.
        if (((MyConversationDataBean)data).getmForumConversationList().size() == 0 && conversations.size() == 0) {
            showLoading((ViewGroup) loadingContainer, getResources().getString(R.string.search_null));
        } else {
            hideLoading();
            conversations.addAll(((MyConversationDataBean)data).getmForumConversationList());
        }

        updateAdapter();

        searchButton.setEnabled(true);
        // Jumps back to the top after a new search.
        if (currentPage == 1) {
            resultList.setSelection(0);
        }
    }

    @Override
    protected void onLoadStart() {
        // Retrying from the loading view runs the search again with the current trimmed input.
        search(searchInput.getText().toString().trim());
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout and views are set up before super.onCreate; listeners are bound after it.
        setContentView(R.layout.search);

        findViews();

        super.onCreate(savedInstanceState);

        hideLoadingView();

        bindListeners();

        // Restores earlier results, keyword and page so more pages can still be loaded after
        // recreation.
        if (savedInstanceState != null && savedInstanceState.getSerializable(resultKey) != null) {
            conversations.addAll((ArrayList<Conversation>) savedInstanceState.getSerializable(resultKey));
            keyword = savedInstanceState.getString(keywordKey);
            currentPage = savedInstanceState.getInt(currentPageKey);
            updateAdapter();
        }
    }

    @Override
    protected void onResume() {
        EventTracker.trackResume(this);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.debug("SearchActivity", "onSaveInstanceState");
        outState.putSerializable(resultKey, conversations);
        outState.putString(keywordKey, keyword);
        outState.putInt(currentPageKey, currentPage);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        EventTracker.trackPause(this);
        super.onStop();
    }
}
