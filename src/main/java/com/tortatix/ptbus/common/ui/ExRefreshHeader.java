/*
 * Base class for a pull-to-refresh header on an ExListView. attach wraps the inflated header in a
 * LinearLayout whose negative top padding hides it. The list then passes touch moves to onMove and
 * the lift to onRelease. onMove runs a state machine and moves the padding with the finger, scaled
 * by 1/1.2. onRelease either animates back to hidden or, past scrollRange, animates to fully shown
 * and notifies the listener. reset ends a refresh by animating back and calling onDone.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.tortatix.ptbus.util.DensityUtil;
import com.tortatix.ptbus.util.ViewUtil;

public abstract class ExRefreshHeader {
    public static final int STATE_REFRESHING = 2;// 刷新中
    public static final int STATE_PULL_TO_REFRESH = 0;// 下拉
    public static final int STATE_RELEASE_TO_REFRESH = 1;// 回弹
    public static final int STATE_DONE = 3;// 刷新结束

    private int state = STATE_DONE;
    private View headerView;
    private LinearLayout container;
    private int headerWidth;
    private int headerHeight;
    private int offsetDp = 50;
    private ExListView listView;
    private ExOnRefreshListener refreshListener;

    /**
     * Finger distance last applied to the padding, in raw pixels before the 1/1.2 scaling; reset
     * to 0 on each release.
     */
    private int paddingOffset;
    private int scrollRange = 10;

    private int layoutRes = -1;

    /**
     * Created along with the object, so the header must be constructed on a thread with a Looper,
     * normally the UI thread.
     */
    private Handler handler = new Handler();
    private ExHeaderScrollAnimator scrollAnimator;

    private int backgroundRes = -1;

    private void notifyRefresh() {
        this.listView.isLoading = true;
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    /**
     * Any running animation is stopped first so two animators never write the padding at once.
     * DONE animates from the container's current height to 0 (padding -headerHeight, hidden).
     * REFRESHING animates to headerHeight (padding 0, fully shown).
     */
    private void startScroll(View v) {
        if (scrollAnimator != null && scrollAnimator.isRunning())
            scrollAnimator.stop();
        if (this.state == STATE_DONE) {
            scrollAnimator = new ExHeaderScrollAnimator(this, handler,
                    v.getHeight(), 0);
        } else if (this.state == STATE_REFRESHING) {
            scrollAnimator = new ExHeaderScrollAnimator(this, handler,
                    v.getHeight(), this.headerHeight);
        }
        handler.post(scrollAnimator);
    }

    private void setState(int state) {
        int originState = this.state;
        this.state = state;
        switch (this.state) {
        case STATE_PULL_TO_REFRESH:
            onPullBack(headerView);
            break;
        case STATE_RELEASE_TO_REFRESH:
            onPull(headerView);
            break;
        case STATE_REFRESHING:
            startScroll(container);
            onRefreshing(headerView);
            break;
        case STATE_DONE:
            startScroll(container);
            // onDone fires only when a refresh ends, not when a short pull is released.
            if (STATE_REFRESHING == originState)
                onDone(headerView);
            break;
        default:
            break;
        }
    }

    final void onRelease() {
        paddingOffset = 0;
        // STATE_RELEASE_TO_REFRESH here means the pull stayed below the threshold, so lifting only
        // hides the header. STATE_PULL_TO_REFRESH means it went past, so lifting starts a refresh.
        if (this.state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_DONE);
        }
        if (this.state == STATE_PULL_TO_REFRESH) {
            setState(STATE_REFRESHING);
            notifyRefresh();
        }
    }

    final void onMove(int touchStartY, MotionEvent event) {
        int diff = (int) event.getY() - touchStartY;
        // While refreshing, moves match no branch and leave the padding unchanged.
        if (state == STATE_PULL_TO_REFRESH) {
            listView.setSelection(0);
            // With headerHeight 100 and offsetDp 150, scrollRange is 10 + 100 + 150 = 260. The
            // switch to STATE_PULL_TO_REFRESH therefore happens once diff/1.2 >= 260, that is, at
            // a diff of 312 or more.
            if (diff > 0 && diff / 1.2 < this.scrollRange) {
                setState(STATE_RELEASE_TO_REFRESH);
            } else if (diff <= 0) {
                setState(STATE_DONE);
            }
        }
        if (state == STATE_RELEASE_TO_REFRESH) {
            listView.setSelection(0);
            if (diff / 1.2 >= this.scrollRange) {
                setState(STATE_PULL_TO_REFRESH);
            } else if (diff <= 0) {
                setState(STATE_DONE);
            }
        }
        if (state == STATE_DONE) {
            if (diff > 0) {
                setState(STATE_RELEASE_TO_REFRESH);
            }
        }

        if (state == STATE_RELEASE_TO_REFRESH
                || state == STATE_PULL_TO_REFRESH) {
            // paddingOffset steps one pixel at a time toward diff and calls onScroll at every
            // step, so a 300 px jump yields 300 calls. Example: paddingOffset 240 gives top
            // padding 200 - 100 = 100 and onScroll((200 - 150) / 100) = 0.5.
            while (this.paddingOffset > diff) {
                paddingOffset -= 1;
                container.setPadding(0,
                        (int) (paddingOffset / 1.2) - this.headerHeight, 0, 0);
                onScroll(((double) paddingOffset * 1.0 / 1.2 - this.offsetDp)
                        / this.headerHeight);
            }

            while (this.paddingOffset < diff) {
                paddingOffset += 1;
                container.setPadding(0,
                        (int) (paddingOffset / 1.2) - this.headerHeight, 0, 0);
                onScroll(((double) paddingOffset * 1.0 / 1.2 - this.offsetDp)
                        / this.headerHeight);
            }
        }
    }

    final void reset() {
        setState(STATE_DONE);
    }

    /**
     * Called by ExHeaderScrollAnimator with a visible height: 0 hides the header and headerHeight
     * shows it fully.
     */
    void setPadding(int paddingOffset) {
        container.setPadding(0, paddingOffset - this.headerHeight, 0, 0);
    }

    final void attach(ExListView listView, ExOnRefreshListener listener,
            Context context) {
        this.listView = listView;
        this.refreshListener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);

        // Converts the 50 dp default to pixels and stores the result back in the same field.
        this.offsetDp = DensityUtil.dip2px(context, this.offsetDp);

        container = new LinearLayout(context);
        container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        if (this.layoutRes != -1) {
            headerView = inflater.inflate(this.layoutRes, this.container, false);
        }
        if (headerView == null)
            throw new IllegalArgumentException("please setView!");

        // Measured before layout so its height is known for the hidden padding and the threshold.
        ViewUtil.measureView(headerView);
        this.headerWidth = headerView.getMeasuredWidth();
        this.headerHeight = headerView.getMeasuredHeight();
        this.scrollRange = this.scrollRange + this.headerHeight
                + this.offsetDp;

        container.setPadding(0, -this.headerHeight, 0, 0);
        container.addView(headerView, headerView.getLayoutParams());
        if (backgroundRes != -1) {
            container.setBackgroundResource(backgroundRes);
        }
        // Added as a non-selectable list header; the padding moves the container, not headerView.
        this.listView.addHeaderView(this.container, null, false);

        onInit(headerView);
    }

    public final void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void onInit(View view) {
    }

    public abstract void onPull(View view);

    public abstract void onPullBack(View view);

    public abstract void onRefreshing(View view);

    public abstract void onDone(View view);

    public abstract void onScroll(double visibleRange);
}
