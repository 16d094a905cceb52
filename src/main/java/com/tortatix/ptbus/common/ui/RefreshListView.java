/*
 * List view that detects when scrolling reaches either end and drives a load-more footer, with
 * touch hooks for a refresh header. onScroll sets scrollState (1 top with header enabled, 2 bottom
 * fully shown without a footer, 3 footer load started) and scrollTriggered, which gate the touch
 * handlers. Each load must end with finishLoad or cancelLoad so isLoading clears. The list
 * registers itself as its own scroll listener, while setOnScrollListener only stores a second
 * listener that receives each forwarded callback.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private String tag = "RefreshListView";
	boolean isLoading = false;
	/**
	 * onScroll never resets this, so it keeps the last edge value after the list leaves that edge.
	 */
	private int scrollState = 0;
	private int touchStartY;
	/**
	 * Absolute movements on each axis, summed since ACTION_DOWN, decide whether a gesture counts
	 * as horizontal.
	 */
	private float totalDx;
	private float totalDy;
	private float lastX;
	private float lastY;

	private boolean headerEnabled = false;  //是否开启了刷新
	private RefreshHeader refreshHelper;
	private RefreshFooter footerHelper;
	private OnScrollListener scrollListener;
	private boolean footerAttached = false;
	boolean footerEnabled = false;		//为true时不再触发加载更多
	/**
	 * True only when the latest onScroll found an edge; touch tracking in both touch handlers runs
	 * only then.
	 */
	private boolean scrollTriggered;


	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupListener();
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupListener();
	}

	/**
	 * super is called because setOnScrollListener here is overridden to store an outside listener
	 * instead of registering it.
	 */
	private void setupListener() {
		super.setOnScrollListener(this);
	}
	

	/**
	 * Loading is marked first, so onScroll cannot start a second footer load before this one ends;
	 * footerEnabled is always false at this call.
	 */
	private void startFooterLoad() {
		isLoading = true;
		footerHelper.loadMoreIfIdle(footerEnabled);
	}

	/**
	 * A footer load (state 3) finishes the footer and a top-state load resets the header; in other
	 * states only the flag clears.
	 */
	public void finishLoad() {
		if (scrollState == 1) {
			refreshHelper.reset();
		} else if (scrollState == 3) {
			footerHelper.onFinish();
		}
		isLoading = false;
	}
	
	/**
	 * Only the first call takes effect; later footers and listeners are ignored.
	 */
	public void attachFooter(RefreshFooter footer,
			OnLoadMoreListener loadMoreListener) {
		if (footerAttached)
			return;
		footerAttached = true;
		this.footerHelper = footer;
		this.footerHelper.attach(this, loadMoreListener, getContext());

	}
	
	public void setFooterEnabled(boolean enabled) {
		this.footerEnabled = enabled;
	}

	/**
	 * Same routing as finishLoad, except a footer load ends with onError.
	 */
	public void cancelLoad() {
		if (scrollState == 1) {
			refreshHelper.reset();
		} else if (scrollState == 3) {
			footerHelper.onError();
		}
		isLoading = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if ( scrollTriggered)
		{
			switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				totalDy = 0;
				totalDx = 0;
				if (scrollState == 1 || scrollState == 2)
					touchStartY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				float x = ev.getX();
				// Example: moves of (5, 2) then (6, 3) give totalDx 11 and totalDy 5, so the list
				// declines the gesture.
				float x1 = Math.abs(x - lastX);
				float y1 = Math.abs(y - lastY);
				totalDx += x1;
				totalDy += y1;
				lastX = x;
				lastY = y;
				// mostly horizontal movement: let the children handle it
				if(totalDy < totalDx)
					return false;
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (footerAttached )
		{
			// A list that fits entirely on screen switches load-more off, for example 4 items with
			// 4 visible.
			if ( !footerEnabled && firstVisibleItem == this.getFirstVisiblePosition() && totalItemCount != 0 && totalItemCount <= visibleItemCount )
			{
				footerEnabled = true;
			}
		}
		
		scrollTriggered = false;
        if (headerEnabled && firstVisibleItem == 0) {
			scrollTriggered = true;
			scrollState = 1;
		}else if (!footerAttached) {
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				View lastView = view
						.getChildAt(visibleItemCount - 1);
				if (lastView != null) {
					Rect rect = new Rect();
					lastView.getLocalVisibleRect(rect);
					if (lastView.getHeight() == rect.bottom) {
						scrollTriggered = true;
						scrollState = 2;
					}
				}
			}
		} else if (!footerEnabled && !isLoading
				&& footerHelper.state != 2
				&& view.getLastVisiblePosition() == view
						.getCount() - 1) {
			// Reached only with a footer attached and not switched off, nothing loading, a footer
			// state other than 2, and the last item visible.
			scrollTriggered = true;
			scrollState = 3;
			startFooterLoad();
		}
        if (scrollListener != null)
		{
			scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Events always reach ListView afterwards, so the list keeps scrolling normally while a drag
	 * is also reported to the header.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollTriggered && !isLoading) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (scrollState == 1 || scrollState == 2)
					touchStartY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (scrollState == 1) {
					refreshHelper.onMove(touchStartY, event);
				} else if (scrollState == 2) {
				}
				break;
			case MotionEvent.ACTION_UP:
				if (scrollState == 1) {
					refreshHelper.onRelease();
				} else if (scrollState == 2) {
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The listener is only stored; the list stays registered as its own listener and forwards each
	 * callback to it.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

}
