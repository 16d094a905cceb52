/*
 * Shows a post author's name, title and avatar, all taken from the Post passed in the intent under
 * "post". No network request is made, so the success and failure callbacks only log. The avatar
 * URL is pulled out of the HTML snippet in the post's avatar field and loaded through the shared
 * image loader. Back and profile taps go to listener classes that are given this activity.
 */
package com.tortatix.ptbus.user.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.plus.TransitionImageListener;
import com.android.volley.toolbox.ImageLoader;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ImageManager;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.postdetail.bean.Post;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;

public class OneUserViewActivity extends CommonActivity
{

    private ImageView backView = null;

    private ImageView avatarView = null;

    private TextView nameView = null;

    private TextView titleView = null;

    private RelativeLayout profileLayout = null;

    /**
     * Set from the intent in onCreate before updateViews reads it; it is package-private, so
     * listener classes in this package can read it.
     */
    Post post = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Views are looked up before super.onCreate, so the base class runs with the view fields
        // already filled.
        setContentView(R.layout.post_one_user_info);
        findViews();
        super.onCreate(savedInstanceState);
        bindListeners();
        // Requires intent extras holding a Post under "post".
        post = (Post)getIntent().getExtras().getSerializable("post");
        updateViews();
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

    private void updateViews()
    {
        loadAvatar(true);
        nameView.setText(post.getmAuthor());
        titleView.setText(getResources().getString(R.string.post_user_info_title) + " "
                + post.getmAuthorTitle());
    }

    // The avatar field holds an HTML snippet; the image URL is taken from its src attribute
    private void loadAvatar(boolean needProgress)
    {
        String avatarHtml = post.getmAvatar();
        // All spaces are removed first, so src = "x" and src="x" are found alike; spaces inside
        // the URL are removed too.
        avatarHtml = avatarHtml.replace(" ", "");
        int pos = avatarHtml.indexOf("src=\"");
        // Skips the five characters of src=" to start at the URL. For example, <img src="a.png"/>
        // yields a.png. Without src=" the whole field is the URL; without a closing quote the URL
        // runs to the end.
        String fromUrl = pos < 0 ? avatarHtml : avatarHtml.substring(pos + 5);
        pos = fromUrl.indexOf("\"");
        String avatarUrl = pos < 0 ? fromUrl : fromUrl.substring(0, pos);
        ImageLoader imageLoader = ImageManager.getInstance(this).getImageLoader();
        ImageLoader.ImageContainer container =
                        imageLoader.get(avatarUrl,
                                TransitionImageListener.obtain(avatarView, R.drawable.ic_avatar_bg,
                                        R.drawable.ic_avatar_bg), avatarView.getWidth(), avatarView.getHeight());
        avatarView.setTag(container);
    }

    private void bindListeners()
    {
        backView.setOnClickListener(new OneUserCloseListener(this));
        profileLayout.setOnClickListener(new OneUserConversationListener(this));
    }

    private void findViews()
    {
        backView = (ImageView)findViewById(R.id.back_image);
        avatarView = (ImageView)findViewById(R.id.avatar_image);
        nameView = (TextView)findViewById(R.id.author_name);
        titleView = (TextView)findViewById(R.id.user_title);
        profileLayout = (RelativeLayout)findViewById(R.id.profile_wrapper);
    }

    @Override
    protected void handleFailure(Parsing parsing, String errorMessage)
    {
        LogUtil.debug("OneUserViewActivity", "updateViewForFailed() [nParsingType][" + parsing + "]");

    }

    @Override
    protected void handleSuccess(final Parsing parserType, Object data, String msg)
    {
        LogUtil.debug("OneUserViewActivity", "updateViewForSuccess() [nParsingType][" + parserType + "]");

    }

    @Override
    protected void onLoadStart()
    {
    }

}
