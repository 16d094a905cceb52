/*
 * Shows a paged list of conversations for one user, either the logged-in user or the author of a
 * Post passed in the intent. onCreate restores the saved list and page number, or else requests
 * the current page. Each request sends uid, page and a count of 20 under
 * Parsing.USER_CONVERSATION, and the result comes back through handleSuccess or handleFailure.
 * Results build up in the conversations list, which the adapter reads directly, so updateAdapter
 * only has to notify it. The loading flag is set when a request is sent and cleared by either
 * callback, so onLoadStart does not send a second request while one is running.
 */
package com.tortatix.ptbus.user.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.common.ui.FooterViewFactory;
import com.tortatix.ptbus.common.ui.RefreshListView;
import com.tortatix.ptbus.postdetail.bean.Post;
import com.tortatix.ptbus.user.bean.Conversation;
import com.tortatix.ptbus.user.bean.MyConversationDataBean;
import com.tortatix.ptbus.util.DensityUtil;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyConversationActivity extends CommonActivity
{

    /**
     * Bundle keys under which the loaded list and the page number survive recreation;
     * onSaveInstanceState writes both and onCreate reads them back.
     */
    private final String resultKey = "MyPostActivity:result";

    private final String pageKey = "MyPostActivity:currentPage";

    private TextView titleView = null;

    RefreshListView listView = null;

    private ImageView backView = null;

    ConversationAdapter adapter = null;

    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and never
     * replaced by a new list.
     */
    ArrayList<Conversation> conversations = new ArrayList<Conversation>();

    private String uid = null;

    /**
     * Page sent in the next request; handleFailure steps it back by one for any page after the
     * first, so a failed load-more retries the same page.
     */
    int currentPage = 1;

    private boolean isSelf = true;

    /**
     * True from requestConversations until handleSuccess or handleFailure runs for that request;
     * onLoadStart checks it to avoid overlapping requests.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Views are looked up before super.onCreate, so loadingContainer and animationView, which
        // findViews fills, already hold views when the base class runs.
        setContentView(R.layout.my_thread_main);
        findViews();
        super.onCreate(savedInstanceState);
        bindListeners();

        if (savedInstanceState != null && savedInstanceState.getSerializable(resultKey) != null)
        {
            // The restored items go into the existing list rather than replacing it, so the
            // adapter created later reads them.
            conversations.addAll((ArrayList<Conversation>)savedInstanceState.getSerializable(resultKey));
            currentPage = savedInstanceState.getInt(pageKey);
        }
        Post post = null;
        // No extras means the logged-in user's own list; isSelf stays true and picks the plain
        // title below. A restored list needs the uid too, for its later pages.
        if (getIntent().getExtras() == null)
        {
            uid = UserPrefs.getInstance(getApplication()).getUserInfo().getUid();
        }
        else
        {
            post = (Post)getIntent().getExtras().getSerializable("post");
            uid = post.getmAuthorid();
            isSelf = false;
        }
        // A restored, non-empty list is shown at once without a network call; an empty list, fresh
        // or restored, triggers a request for currentPage.
        if (!conversations.isEmpty())
        {
            hideLoadingView();
            hideLoading();
            updateAdapter();
        }
        else
        {
            requestConversations();
        }

        if (isSelf)
        {
            titleView.setText(getResources().getString(R.string.user_my_thread));
        }
        else if (post != null)
        {
            // Another user's name is shortened first so the formatted title fits within the width
            // limit set in ellipsizeAuthor.
            String name = ellipsizeAuthor(post.getmAuthor());
            String title = getResources().getString(R.string.user_my_thread_other);
            titleView.setText(String.format(title, name));
        }
    }

    // Shortens the author name with "..." once it takes more than half the screen width
    private String ellipsizeAuthor(final String authorName)
    {
        // Widths are measured with the title's own Paint, so they match how the text is drawn.
        Paint paint = titleView.getPaint();
        int width = (int)Math.ceil(paint.measureText(authorName));
        int totalWidth = DensityUtil.getScreenMetrics(MyConversationActivity.this).widthPixels;
        // On a 1080 px wide screen, for example, the title is capped at 900 px and a name is cut
        // once it passes 540 px.
        titleView.setMaxWidth(totalWidth * 5 / 6);
        if (width > totalWidth / 2)
        {
            int len = authorName.length();
            // Grows the prefix one character at a time; at the first prefix wider than half the
            // screen, four characters are dropped from it. If the 10-character prefix is the first
            // too wide, the first 6 characters plus "..." are returned.
            for (int i = 1; i < len; i++)
            {
                String word = authorName.substring(0, i);
                int bodyWidth = (int)Math.ceil(paint.measureText(word));
                if (bodyWidth > totalWidth / 2)
                {
                    return authorName.substring(0, i - 4) + "...";
                }
            }
            // Reached only when the full name, but none of its prefixes, is too wide; four
            // characters are dropped from its end.
            return authorName.substring(0, len - 4) + "...";
        }
        return authorName;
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
    protected void onSaveInstanceState(Bundle outState)
    {
        LogUtil.debug("MyPostActivity", "onSaveInstanceState");
        // The whole list loaded so far is saved, not only the last page, together with the page
        // number so load-more carries on where it stopped.
        outState.putSerializable(resultKey, conversations);
        outState.putInt(pageKey, currentPage);
        super.onSaveInstanceState(outState);
    }

    private void bindListeners()
    {
        backView.setOnClickListener(new MyConversationCloseListener(this));
        listView.setOnItemClickListener(new MyConversationItemClickListener(this));
        listView.attachFooter(FooterViewFactory.createFooter(), new MyConversationLoadMoreListener(this));
        listView.setDivider(null);
    }

    private void findViews()
    {
        backView = (ImageView)findViewById(R.id.back_image);
        titleView = (TextView)findViewById(R.id.title_text);
        listView = (RefreshListView)findViewById(R.id.my_thread_list);
        loadingContainer = findViewById(R.id.login_loading);
        animationView = findViewById(R.id.loading_animation);
    }

    final void requestConversations()
    {
        // Set before sending so that an onLoadStart call during the request is ignored.
        loading = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("page", String.valueOf(currentPage));
        params.put("count", "20");

        sendRequest(Parsing.USER_CONVERSATION, params, new MyConversationResultTypeToken(this), this);
    }

    @Override
    protected void handleFailure(Parsing parsing, String errorMessage)
    {
        LogUtil.debug("MyPostActivity", "updateViewForFailed() [nParsingType][" + parsing + "]");
        // A failed first page replaces the list area with the error message; a failed later page
        // keeps the list and steps the page back, e.g. from 3 to 2.
        if (currentPage == 1)
        {
            showLoading((ViewGroup)loadingContainer, errorMessage);
        }
        else
        {
            currentPage--;
        }
        hideLoadingView();
        listView.cancelLoad();
        loading = false;
        super.handleFailure(parsing, errorMessage);
    }

    @Override
    protected void handleSuccess(final Parsing parserType, Object data, String msg)
    {
        LogUtil.debug("MyPostActivity", "updateViewForSuccess() [nParsingType][" + parserType + "]");
        hideLoadingView();
        listView.finishLoad();
        switch (parserType)
        {
            case USER_CONVERSATION:
                // An empty page turns on the adapter's footer, once an adapter exists.
                if (((MyConversationDataBean)data).getmForumConversationList().size() == 0 && adapter != null)
                {
                    adapter.setShowFooter(true);
                }
                // An empty page with nothing loaded so far shows the no-conversations message
                // instead of a list.
                if (((MyConversationDataBean)data).getmForumConversationList().size() == 0 && conversations.size() == 0)
                {
                    showLoading((ViewGroup)loadingContainer, getResources()
                            .getString(R.string.my_conversation_null));
                }
                else
                {
                    hideLoading();
                    // Page 1 replaces the list, as on a refresh; later pages are appended.
                    if (currentPage == 1)
                    {
                        conversations.clear();
                    }
                    addConversations(data);
                    updateAdapter();
                }
                loading = false;
                break;
            default:
                break;
        }
    }

    private void addConversations(Object data)
    {
        conversations.addAll(((MyConversationDataBean)data).getmForumConversationList());
    }

    private void updateAdapter()
    {
        // The adapter is created once over the shared list; later calls only notify it that the
        // list changed.
        if (adapter == null)
        {
            adapter = new ConversationAdapter(this, conversations);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadStart()
    {
        if (!loading)
        {
            requestConversations();
        }
    }
}
