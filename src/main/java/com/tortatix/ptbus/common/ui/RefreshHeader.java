/*
 * Pull-to-refresh header state machine for a RefreshListView. onMove moves the container's top
 * padding by half the finger distance and switches state against pullThreshold. onRelease either
 * animates back to hidden or animates to refreshHeight and notifies the listener, and reset ends a
 * refresh. Animations run through HeaderScrollAnimator on this object's handler, which calls
 * setPadding each frame.
 */
package com.tortatix.ptbus.common.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class RefreshHeader {
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_PULL_TO_REFRESH = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_DONE = 3;
    private View headerView;
    /**
     * Has no initializer, so it starts at 0, the value of STATE_PULL_TO_REFRESH.
     */
    private int state;
    private LinearLayout container;
    private int refreshHeight;
    private int pullThreshold;
    private RefreshListView listView;
    private OnRefreshListener refreshListener;

    private int paddingOffset;

    private Handler handler = new Handler();
    private HeaderScrollAnimator scrollAnimator;

    private void notifyRefresh() {
        listView.isLoading = true;
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    private void setState(int state) {
        int originState = this.state;
        this.state = state;
        switch (this.state) {
        case STATE_PULL_TO_REFRESH:
            onPull(headerView);
            break;
        case STATE_RELEASE_TO_REFRESH:
            onInit(headerView);
            break;
        case STATE_REFRESHING:
            startScroll(container);
            onRefreshing(headerView);
            break;
        case STATE_DONE:
            startScroll(container);
            // onDone fires only when a refresh finishes, not when an unfinished pull is released.
            if (STATE_REFRESHING == originState)
                onDone(headerView);
            break;
        default:
            break;
        }
    }

    final void onMove(int touchStartY, MotionEvent event) {
        int diff = (int) event.getY() - touchStartY;
        if (state == STATE_PULL_TO_REFRESH) {
            listView.setSelection(0);
            // Uses integer division: with pullThreshold 80, a diff of 159 gives 79 and stays
            // below. A diff of 160 reaches the threshold and switches to STATE_PULL_TO_REFRESH.
            if (diff > 0 && diff / 2 < pullThreshold) {
                setState(STATE_RELEASE_TO_REFRESH);
            } else if (diff <= 0) {
                setState(STATE_DONE);
            }
        }
        if (state == STATE_RELEASE_TO_REFRESH) {
            listView.setSelection(0);
            if (diff / 2 >= pullThreshold) {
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
            // Walks paddingOffset one pixel toward diff and sets the top padding to paddingOffset
            // / 2 - refreshHeight at each step. For example, refreshHeight 100 and diff 161 end at
            // 80 - 100 = -20.
            while (paddingOffset > diff) {
                paddingOffset -= 1;
                container.setPadding(0, paddingOffset / 2 - refreshHeight, 0, 0);
            }

            while (paddingOffset < diff) {
                paddingOffset += 1;
                container.setPadding(0, paddingOffset / 2 - refreshHeight, 0, 0);
            }
        }
    }

    final void onRelease() {
        paddingOffset = 0;
        // Lifting below the threshold only hides the header; lifting past it shows the header at
        // refreshHeight and starts the refresh.
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_DONE);
        }
        if (state == STATE_PULL_TO_REFRESH) {
            setState(STATE_REFRESHING);
            notifyRefresh();
        }
    }

    /**
     * Takes a visible height: 0 puts the top padding at -refreshHeight, and refreshHeight puts it
     * at 0.
     */
    void setPadding(int paddingOffset) {
        container.setPadding(0, paddingOffset - refreshHeight, 0, 0);
    }

    final void reset() {
        setState(STATE_DONE);
    }

    private void startScroll(View v) {
        if (scrollAnimator != null && scrollAnimator.isRunning())
            scrollAnimator.stop();
        // Any running animator is stopped first; the new one starts from the container's current
        // height.
        if (state == STATE_DONE) {
            scrollAnimator = new HeaderScrollAnimator(this, handler,
                    v.getHeight(), 0);
        } else if (state == STATE_REFRESHING) {
            scrollAnimator = new HeaderScrollAnimator(this, handler,
                    v.getHeight(), refreshHeight);
        }
        handler.post(scrollAnimator);
    }

    public abstract void onInit(View view);

    public abstract void onPull(View view);

    public abstract void onRefreshing(View view);

    public abstract void onDone(View view);

}
