/*
 * Shows the current user's favorited conversations in pages of 20, and lets them be deleted or
 * updated from a returned result. Paging works as in the conversation list: the saved list and
 * page are restored, or else currentPage is requested, and handleSuccess appends the page, or
 * replaces the list for page 1. Two request types share the callbacks. USER_FAVORITE_CONVERSATION
 * loads pages, and DELETE_FAVORITE removes the entry at selectedPosition, so that index must be
 * set before deleteFavorite is called. onActivityResult applies a changed fav_id for a thread id,
 * or removes that entry.
 */
package com.tortatix.ptbus.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.common.ui.FooterViewFactory;
import com.tortatix.ptbus.common.ui.RefreshListView;
import com.tortatix.ptbus.user.bean.FavoriteConversation;
import com.tortatix.ptbus.user.bean.MyFavoriteConversationDataBean;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFavoriteConversationActivity extends CommonActivity
{

    /**
     * Bundle keys for the loaded list and page number, written in onSaveInstanceState and read in
     * onCreate.
     */
    private final String resultKey = "MyFavoriteThreadActivity:result";

    private final String pageKey = "MyFavoriteThreadActivity:currentPage";

    private TextView titleView = null;

    RefreshListView listView = null;

    private ImageView backView = null;

    FavoriteConversationAdapter adapter = null;

    /**
     * The adapter holds this same list, so it is only changed in place.
     */
    ArrayList<FavoriteConversation> favorites = new ArrayList<FavoriteConversation>();

    protected int currentPage = 1;

    /**
     * Index in favorites of the item being deleted, or -1 when there is none; it is reset to -1
     * after every delete result and after any failure.
     */
    int selectedPosition = -1;

    /**
     * True while a page request is running; deletes do not touch it.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LogUtil.debug("MyFavoriteThreadActivity", "onCreate() IN [savedInstanceState][" + savedInstanceState + "]");
        setContentView(R.layout.my_thread_main);
        findViews();
        super.onCreate(savedInstanceState);
        bindListeners();

        if (savedInstanceState != null && savedInstanceState.getSerializable(resultKey) != null)
        {
            LogUtil.debug("MyFavoriteThreadActivity", "onCreate() IN [savedInstanceState][" + savedInstanceState
                    + "], [key result][" + savedInstanceState.getSerializable(resultKey) + "]");

            // Restored items are added into the existing list so that the adapter created later
            // reads them.
            favorites.addAll((ArrayList<FavoriteConversation>)savedInstanceState.getSerializable(resultKey));
            currentPage = savedInstanceState.getInt(pageKey);
        }
        // A restored, non-empty list is shown without a network call; otherwise currentPage is
        // requested.
        if (!favorites.isEmpty())
        {
            hideLoadingView();
            hideLoading();
            updateAdapter();
        }
        else
        {
            requestFavorites();
        }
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
        LogUtil.debug("MyFavoriteThreadActivity", "onSaveInstanceState");
        outState.putSerializable(resultKey, favorites);
        outState.putInt(pageKey, currentPage);
        super.onSaveInstanceState(outState);
    }

    private void bindListeners()
    {
        titleView.setText(getResources().getString(R.string.user_my_favorite_thread));
        backView.setOnClickListener(new FavoriteCloseListener(this));
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
        listView.attachFooter(FooterViewFactory.createFooter(), new FavoriteLoadMoreListener(this));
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

    final void requestFavorites()
    {
        loading = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(currentPage));
        params.put("count", "20");

        cancelRequest(ApiUrls.getUrl(Parsing.USER_FAVORITE_CONVERSATION));
        sendRequest(Parsing.USER_FAVORITE_CONVERSATION, params, new FavoriteListTypeToken(this), this);
    }

    @Override
    protected void handleFailure(Parsing parsing, String errorMessage)
    {
        LogUtil.debug("MyFavoriteThreadActivity", "updateViewForFailed() [nParsingType][" + parsing + "]");
        // Only a failed page load affects paging: page 1 shows the error in place of the list, and
        // a later page steps currentPage back by one. A failed delete only hides the progress view
        // and clears selectedPosition.
        if (parsing == Parsing.USER_FAVORITE_CONVERSATION && currentPage == 1)
        {
            showLoading((ViewGroup)loadingContainer, errorMessage);
        }
        else if (parsing == Parsing.USER_FAVORITE_CONVERSATION)
        {
            currentPage--;
        }
        hideLoadingView();
        // Cleared on any failure, so a later delete success cannot remove a stale index.
        selectedPosition = -1;
        super.handleFailure(parsing, errorMessage);
        // loading is cleared only for page loads, since deleteFavorite never sets it.
        switch (parsing)
        {
            case USER_FAVORITE_CONVERSATION:
                listView.cancelLoad();
                loading = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleSuccess(final Parsing parserType, Object data, String msg)
    {
        LogUtil.debug("MyFavoriteThreadActivity", "updateViewForSuccess() [nParsingType][" + parserType + "]");
        hideLoadingView();
        switch (parserType)
        {
            case DELETE_FAVORITE:
                adapter.notifyDataSetChanged();
                Toast.makeText(this, getResources().getString(R.string.delete_favorite_success), Toast.LENGTH_SHORT)
                        .show();
                // The entry is removed locally only after the server confirms the delete, and only
                // if a position was recorded. If favorites holds 3 items and selectedPosition is
                // 1, the two others stay.
                if (favorites.size() > 0 && selectedPosition != -1)
                {
                    favorites.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                }
                // Deleting the last item reloads currentPage, which either fills the list again or
                // shows the empty message.
                if (favorites.size() == 0)
                {
                    requestFavorites();
                }
                selectedPosition = -1;
                break;
            case USER_FAVORITE_CONVERSATION:

                // Only a page load ends the list's load-more state; a delete result does not.
                listView.finishLoad();
                if (((MyFavoriteConversationDataBean)data).getmForumConversationList().size() == 0 && adapter != null)
                {
                    adapter.setShowFooter(true);
                }
                if (((MyFavoriteConversationDataBean)data).getmForumConversationList().size() == 0
                        && favorites.size() == 0)
                {
                    showLoading((ViewGroup)loadingContainer, getResources().getString(R.string.my_favorite_null));
                }
                else
                {
                    hideLoading();
                    // Page 1 replaces the list, as on a refresh; later pages are appended.
                    if (currentPage == 1)
                    {
                        favorites.clear();
                    }
                    addFavorites(data);
                    updateAdapter();
                }
                loading = false;
                break;
            default:
                break;
        }
    }

    private void addFavorites(Object data)
    {
        favorites.addAll(((MyFavoriteConversationDataBean)data).getmForumConversationList());
    }

    private void updateAdapter()
    {
        // Created once over the shared list; later calls only notify it.
        if (adapter == null)
        {
            adapter = new FavoriteConversationAdapter(this, favorites);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadStart()
    {
        // Ignored while a page request is running.
        if (!loading)
        {
            requestFavorites();
        }
    }

    /**
     * Shows the progress view and sends favid; the result comes back as DELETE_FAVORITE in
     * handleSuccess, which removes favorites at selectedPosition.
     */
    final void deleteFavorite(String favId)
    {
        this.showLoadingView();
        Map<String, String> params = new HashMap<String, String>();
        params.put("favid", favId);
        sendRequest(Parsing.DELETE_FAVORITE, params, new DeleteFavoriteTypeToken(this), this);
    }

    // Updates the favorite id of the matching thread, or removes it when it is no longer a favorite
    private void updateFavoriteState(String tid, String favid)
    {
        // Stopping right after the match matters: carrying on a for-each loop after
        // favorites.remove would throw ConcurrentModificationException.
        for (FavoriteConversation f : favorites)
            if (f.getmTid().equals(tid))
            {
                // An empty or missing favid, or "0", means the thread is no longer a favorite.
                if (TextUtils.isEmpty(favid) || "0".equals(favid))
                {
                    favorites.remove(f);
                }
                else
                {
                    f.setmFavid(favid);
                }
                break;
            }
        adapter.notifyDataSetChanged();
        // Removing the last entry shows the empty-favorites message.
        if (favorites.size() == 0)
        {
            showLoading((ViewGroup)loadingContainer, getResources().getString(R.string.my_favorite_null));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results that name a thread id are applied; a missing fav_id counts as no longer a
        // favorite.
        if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("tid")))
        {
            updateFavoriteState(data.getStringExtra("tid"), data.getStringExtra("fav_id"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
