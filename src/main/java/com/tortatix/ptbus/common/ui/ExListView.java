/*
 * Extends an expandable list with a group header pinned over the top row, tap-to-toggle on that
 * header, and pull-to-refresh and load-more hooks driven by scroll position. onScroll sorts the
 * list's edge into scrollState (1 top with a header attached, 2 bottom fully shown without a
 * footer, 3 footer load started, 4 none while idle) and sets scrollTriggered. The touch handlers,
 * finishLoad and cancelLoad then route to the header or footer helper by that state. The adapter
 * given to setAdapter doubles as the ListLayoutCallback that reports header and group states,
 * which onLayout and onScroll feed into updateStickyHeader. A load must end with finishLoad or
 * cancelLoad so isLoading clears and a new load can start.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class ExListView extends ExpandableListView implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener
{
	private String tag = "ExListView";
	
	/**
	 * Set by triggerFooterLoad or setLoading and cleared by finishLoad or cancelLoad; while true,
	 * handleTouch ignores events, onScroll does not reset scrollState to 4, and no new footer load
	 * starts.
	 */
	boolean isLoading = false;
	/**
	 * Value 0 holds only until the first onScroll call.
	 */
	private int scrollState = 0;
	private int touchStartY;
	private float downX;
	private float downY;
	private float rawDownX;
	private float rawDownY;
	/**
	 * When true, every touch is intercepted and consumed, so no row receives it.
	 */
	private boolean touchDisabled = false;
	
	private AbsListView.OnScrollListener scrollListener;
	private boolean headerEnabled = false;
	private ExRefreshHeader headerHelper;
	private ExRefreshFooter footerHelper;
	private boolean footerEnabled = false;
	private boolean footerAttached = false;

	private View stickyView;
	/**
	 * Cleared by header state 0 and set by states 1 and 2; dispatchDraw and isStickyClick act only
	 * while it is true.
	 */
	private boolean stickyVisible = true;
	/**
	 * Starting at -1 makes the first layout outside state 1 position the sticky view, because no
	 * header state equals it.
	 */
	private int lastStickyState = -1;
	/**
	 * Width and height come from onMeasure and serve as both the sticky view's layout size and its
	 * hit-test rectangle.
	 */
	private int headerWidth;
	private int headerHeight;
	private ListLayoutCallback groupAdapter;
	/**
	 * True only when the latest onScroll found the list at an edge; the pull handling in the touch
	 * methods runs only then.
	 */
	private boolean scrollTriggered;
	/**
	 * Starts true; onTouchEvent uses it with the stored raw position to tell a tap from a drag on
	 * ACTION_UP.
	 */
	private boolean touchMoved = true;
	
	public ExListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupListeners();
	}
	
	public ExListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setupListeners();
	}
	
	
	/**
	 * In state 1 a drag is passed to the header helper together with the Y recorded on
	 * ACTION_DOWN, and the lift calls onRelease so the helper can decide whether to refresh.
	 */
	private void handleTouch(MotionEvent event)
	{
		if (!scrollTriggered)
		  return;
		if (isLoading)
		  return;
		switch (event.getAction())
		{
		  case MotionEvent.ACTION_DOWN:
		    if (scrollState == 1 || scrollState == 2)
		      touchStartY = (int) event.getY();
		    break;
		  case MotionEvent.ACTION_MOVE:
		    if (scrollState == 1)
		    {
		      headerHelper.onMove(touchStartY, event);
		      return;
		    }
		    if (scrollState == 2)
		    {
		      return;
		    }
		    break;
		  case MotionEvent.ACTION_UP:
		    if (scrollState == 1)
		    {
		      headerHelper.onRelease();
		      return;
		    }
		    if (scrollState == 2)
		    {
		      return;
		    }
		    break;
		}
	}

	/**
	 * Claims a press that lands inside the header rectangle. Example with a 720 by 96 header: DOWN
	 * at (100, 50) returns true; UP at (110, 60) moved 10 by 10, within the bounds, so the group
	 * toggles.
	 */
	private boolean isStickyClick(MotionEvent event)
	{
		if (stickyVisible)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					// A press outside the header is not claimed, but its coordinates are still
					// stored and compared on the next ACTION_UP.
					if (downX > headerWidth || downY > headerHeight)
					{
						break;
					}
					return true;
				case MotionEvent.ACTION_UP:
					float upX = event.getX();
					float upY = event.getY();
					float offsetX = Math.abs(upX - downX);
					float offsetY = Math.abs(upY - downY);
					
					if (upX <= headerWidth && upY <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight && stickyView != null)
					{
						toggleStickyGroup();
						return true;
					}
					break;
			}
		}
		return false;
	}
	
	
	private void setupListeners() {
		  this.setOnScrollListener(this);
		  this.setOnGroupClickListener(this);
	}
	
	/**
	 * Acts on the group of the first visible row, keeps the adapter's group state in step with the
	 * list, then selects that group so it is shown at the top.
	 */
	private void toggleStickyGroup() {
		// PACKED_POSITION_VALUE_NULL falls back to group 0.
		long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = getPackedPositionGroup(packedPosition == PACKED_POSITION_VALUE_NULL ? 0L : packedPosition);
		if (groupAdapter == null) return;
		// A getGroupState of 1 collapses the group and reports state 0. Any other value expands it
		// and reports 1.
		if (groupAdapter.getGroupState(groupPosition) == 1) {
		  this.collapseGroup(groupPosition);
		  groupAdapter.setGroupState(groupPosition, 0);
		} else {
		  this.expandGroup(groupPosition);
		  groupAdapter.setGroupState(groupPosition, 1);
		}
		this.setSelectedGroup(groupPosition);
	}
	
	/**
	 * Loading is marked before the footer is asked, so later onScroll calls cannot start a second
	 * load; the footer always receives false here, since onScroll calls this only when
	 * footerEnabled is false.
	 */
	private void triggerFooterLoad() {
		isLoading = true;
		footerHelper.loadMoreIfIdle(footerEnabled);
	}
	
	
	/**
	 * The sticky view is drawn after the rows so it covers the top of the list.
	 */
	@Override
    protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (stickyVisible && stickyView != null)
		  drawChild(canvas, stickyView, getDrawingTime());
	}
	
	public Boolean isLoading()
	{
		return isLoading;
	}

	
	/**
	 * Header state 0 hides the pinned header, 1 pins it at the top fully opaque, and 2 lets the
	 * next group push it up while it fades; any other state leaves it as it was.
	 */
	@SuppressWarnings("static-access")
	public void updateStickyHeader(int groupPosition, int childPosition)
	{
		// An empty adapter leaves the header untouched.
		if (stickyView != null && groupAdapter != null && ((ExpandableListAdapter) this.groupAdapter).getGroupCount() != 0)
		{
			switch (this.groupAdapter.getHeaderState(groupPosition, childPosition))
			{
				default:
					return;
				case 0:
					stickyVisible = false;
					return;
				case 1:
					this.groupAdapter.configureHeader(this.stickyView, groupPosition, childPosition, 255);
					int top = this.stickyView.getTop();
					// The view is laid out again only when it has moved away from the top.
					if (top != 0)
					  this.stickyView.layout(0, 0, this.headerWidth, this.headerHeight);
					this.stickyVisible = true;
					return;
				case 2:
					// the next group's row pushes the sticky header up and fades it out
					int bottom = getChildAt(0).getBottom();
					// Example: header height 100 and first row bottom 40 give top -60 and alpha
					// 255 * 40 / 100 = 102; a bottom of 120 keeps top 0 and full alpha.
					int stickyHeight = stickyView.getHeight();
					if (bottom < stickyHeight && stickyHeight > 0)
					{
						top = bottom - stickyHeight;
						this.groupAdapter.configureHeader(this.stickyView, groupPosition, childPosition, 255 * (top + stickyHeight) / stickyHeight);
					}
					else
					{
						top = 0;
						this.groupAdapter.configureHeader(this.stickyView, groupPosition, childPosition, 255);
					}
					int curTop = this.stickyView.getTop();
					if (curTop != top)
					  this.stickyView.layout(0, top, this.headerWidth, top + this.headerHeight);
					this.stickyVisible = true;
					return;
			}
		}
	}

	/**
	 * Fading edges are turned off so they do not draw over the pinned header, and requestLayout
	 * lets onMeasure size the new view before it is positioned.
	 */
	public void setStickyView(View view)
	{
		this.stickyView = view;
		this.stickyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		if (stickyView != null)
		  setFadingEdgeLength(0);
		requestLayout();
	}
	
	/**
	 * Only the first call takes effect; later footers and listeners are ignored.
	 */
	public void attachFooter(ExRefreshFooter exRefreshFooter, ExOnLoadMoreListener exOnLoadMoreListener)
	{
		if (!footerAttached )
		{
			footerAttached = true;
			footerHelper = exRefreshFooter;
			footerHelper.attach(this, exOnLoadMoreListener, getContext());
		}
	}
	
	/**
	 * Only the first call takes effect; setting headerEnabled lets onScroll enter state 1 at the
	 * top of the list.
	 */
	public void attachHeader(ExRefreshHeader header, ExOnRefreshListener exOnRefreshListener)
	{
		if (!headerEnabled)
		{
			headerEnabled = true;
			headerHelper = header;
			headerHelper.attach(this, exOnRefreshListener, getContext());
		}
	}
	
	public void setLoading(boolean isload)
	{
		isLoading = isload;
	}
	
	/**
	 * A load in state 1 resets the header and one in state 3 finishes the footer; in any other
	 * state only the loading flag is cleared.
	 */
	public void finishLoad()
	{
		if (scrollState == 1)
			headerHelper.reset();
		else if (scrollState == 3)
			footerHelper.onFinish();
		isLoading = false;
	}
	
	public void setTouchDisabled(boolean disabled)
	{
		touchDisabled = disabled;
	}

	/**
	 * Like finishLoad, but a footer load ends with onError instead of onFinish.
	 */
	public void cancelLoad()
	{
		if (scrollState == 1)
			headerHelper.reset();
		else if (scrollState == 3)
			footerHelper.onError();
		isLoading = false;
	}
	
	/**
	 * Setting false makes the next ACTION_UP reach the list as a click, whatever the finger did
	 * before it.
	 */
	public void setTouchMoved(boolean moved)
	{
		touchMoved = moved;
	}
	
	@Override
    public boolean collapseGroup(int groupPos)
	{
		return super.collapseGroup(groupPos);
	}
	
	/**
	 * True stops onScroll from starting footer loads; onScroll also sets it once the whole list
	 * fits on screen.
	 */
	public void setFooterEnabled(boolean enabled)
	{
		footerEnabled = enabled;
	}
	
	@Override
	public boolean expandGroup(int groupPos)
	{
		return super.expandGroup(groupPos);
	}

	@Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		return false;
	}

	@Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		// Handles expand and collapse itself and returns true to suppress the default toggle.
		// States other than 0 and 1 leave the group unchanged.
		if (groupAdapter.getGroupState(groupPosition) == 0)
		{
			groupAdapter.setGroupState(groupPosition, 1);
			parent.expandGroup(groupPosition);
		}
		else if (groupAdapter.getGroupState(groupPosition) == 1)
		{
			groupAdapter.setGroupState(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	/**
	 * Intercepting a header press sends the rest of the gesture to onTouchEvent, where
	 * isStickyClick sees the ACTION_UP and can toggle the group.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (touchDisabled || isStickyClick(event))
			return true;

		if (scrollTriggered)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					if(scrollState == 1 || scrollState == 2)
					{
						touchStartY = (int) event.getY();
						return super.onInterceptTouchEvent(event);
					}
					break;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * After the rows are placed, the pinned header is laid out again to match the group of the
	 * first visible row.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		long packedPosition;
		int headerState;
		
		if (scrollState == 1)
		{
			if (stickyView != null)
				this.stickyView.layout(0, 0, this.headerWidth, 0);
			// Height 0 hides the header while refreshing; storing 0 makes the next layout outside
			// state 1 reposition it unless the header state is also 0.
			this.lastStickyState = 0;
		}
		else
		{
			packedPosition = getExpandableListPosition(getFirstVisiblePosition());
			if (packedPosition == PACKED_POSITION_VALUE_NULL) {
				packedPosition = 0L;
			}
			int groupPosition = getPackedPositionGroup(packedPosition);
			int childInGroupPosition = getPackedPositionChild(packedPosition);
			// No adapter yet: nothing to pin.
			if (groupAdapter == null)
				return;
			headerState = groupAdapter.getHeaderState(groupPosition, childInGroupPosition);
			// A full-size layout is redone only when the header state changes, and
			// updateStickyHeader then adjusts the offset and fade.
			if ((stickyView != null) && (groupAdapter != null) && (headerState != lastStickyState))
			{
				lastStickyState = headerState;
				this.stickyView.layout(0, 0, this.headerWidth, this.headerHeight);
			}
			updateStickyHeader(groupPosition, childInGroupPosition);
		}
	}
	
	
	/**
	 * The sticky view is measured with the list's own specs so its size is known before onLayout
	 * positions it.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (stickyView != null)
		{
			measureChild(stickyView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = stickyView.getMeasuredWidth();
			headerHeight = stickyView.getMeasuredHeight();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (footerAttached )
		{
			// When the whole list fits on screen, for example 5 items with 5 visible, load-more is
			// switched off, since scrolling cannot reach a hidden end.
			if ( !footerEnabled && firstVisibleItem == this.getFirstVisiblePosition()
					&& totalItemCount != 0 && totalItemCount <= visibleItemCount )
			{
				footerEnabled = true;
			}
		}
		
		// Leaving an edge while idle returns the state to 4; during a load the state from the
		// load's start is kept, so finishLoad can route by it.
		if (!isLoading)
			scrollState = 4;
		scrollTriggered = false;
		// A footer load keeps state 3 at the top too, so finishLoad ends the footer.
		if (headerEnabled && firstVisibleItem == 0 && scrollState != 3)
		{
			scrollTriggered = true;
			scrollState = 1;
		}
		else if (footerAttached && !footerEnabled && !isLoading
				&& footerHelper.state != 2
				&& view.getLastVisiblePosition() == view.getCount() - 1)
		{
			// Reached when a footer is attached but not switched off, nothing is loading, the
			// footer's state is not 2, and the last item is visible.
			scrollTriggered = true;
			scrollState = 3;
			triggerFooterLoad();
		}
		else if (!footerAttached && firstVisibleItem + visibleItemCount == totalItemCount)
		{
			// Without a footer, state 2 needs the last row fully shown, that is, its visible
			// rectangle reaches the row's full height.
			View lastView = view.getChildAt(visibleItemCount - 1);
			if (lastView != null)
			{
				Rect rect = new Rect();
				lastView.getLocalVisibleRect(rect);
				if (lastView.getHeight() == rect.bottom)
				{
					scrollTriggered = true;
					scrollState = 2;
				}
			}
		}
		if (scrollListener != null)
		{
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// The pinned header follows the first visible row on every scroll; requestLayout makes
		// onLayout re-pin it.
		long packedPosition = getExpandableListPosition(firstVisibleItem);
		if (packedPosition == PACKED_POSITION_VALUE_NULL) {
			packedPosition = 0L;
		}
		int groupPos = getPackedPositionGroup(packedPosition);
		int childPos = getPackedPositionChild(packedPosition);
		updateStickyHeader(groupPos, childPos);
		requestLayout();
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
		  scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
	
	/**
	 * A lift at the same raw position as the last DOWN or MOVE, or with touchMoved false, reaches
	 * the list as a normal click. Any other lift is consumed, so a drag never clicks a row.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (touchDisabled)
			return true;
		
		handleTouch(event);
		if (isStickyClick(event))
		  return true;
		
		boolean flag = true;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				rawDownX = event.getRawX();
				rawDownY = event.getRawY();
		    break;
			case MotionEvent.ACTION_MOVE:
				touchMoved = true;
				rawDownX = event.getRawX();
				rawDownY = event.getRawY();
		    break;
		  case MotionEvent.ACTION_UP:
		    float upX = event.getRawX();
		    float upY = event.getRawY();
		    if ((rawDownX == upX && rawDownY == upY) || touchMoved == false)
		    {
		      touchMoved = false;
		      break;
		    }
		    touchMoved = false;
		    return true;
		}
		// Any exception from the list's own handling is printed and swallowed, and the event is
		// then reported as handled.
		try
		{
			flag = super.onTouchEvent(event);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return flag;
	}
	
	
	/**
	 * The adapter must also implement ListLayoutCallback; otherwise the cast throws
	 * ClassCastException.
	 */
	@Override
	public void setAdapter(ExpandableListAdapter adapter)
	{
		super.setAdapter(adapter);
		groupAdapter = ((ListLayoutCallback) adapter);
	}
	
}
