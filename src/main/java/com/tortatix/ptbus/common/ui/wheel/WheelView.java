/*
 * Vertical page-number picker that draws the numbers itself and reads raw touch events. While
 * dragging, offset builds up, and scrollBy turns each half item of travel into a change of
 * currentItem, reported through onScroll. Release snaps offset back to 0. A touch that never
 * passes the slop counts as a tap: it selects the tapped row and reports onPageChanged.
 * setItemCount and setCurrentItem keep currentItem within 0..itemCount-1.
 */
package com.tortatix.ptbus.common.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 页码翻页轮：竖直滚动显示第1..n页，中间一项为当前项(从0开始计)<br/>
 * 拖动时每越过半项当前项就换到相邻项(onScroll)，松手后停在当前项(onScrollingStarted/onScrollingFinished)，
 * 点击某一项则选中该项(onPageChanged)
 */
public class WheelView extends View {
	/** 默认显示的项数 */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Never below 1, because setItemCount clamps it; currentItem therefore always has a valid row.
	 */
	private int itemCount = 1;
	private int currentItem = 0;
	/** 拖动中当前项偏离中线的像素，向下为正 */
	private int offset = 0;
	/**
	 * 40dp in pixels, for example 120 at density 3. Both measuring and drawing use it as the row
	 * pitch.
	 */
	private final int itemHeight;
	private final int touchSlop;

	private float downY;
	private float lastY;
	private boolean scrolling = false;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	private WheelPageChangedListener pageChangedListener;
	private WheelScrollListener scrollListener;
	private WheelScrollStateListener scrollStateListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		float density = getResources().getDisplayMetrics().density;
		linePaint.setColor(0xff3399cc);
		linePaint.setStrokeWidth(Math.max(1, density));
		itemHeight = (int) (40 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，超出范围时取最近的一项
	 */
	public void setCurrentItem(int index) {
		// With itemCount 10, index 12 becomes 9 and -3 becomes 0.
		currentItem = Math.max(0, Math.min(index, itemCount - 1));
		offset = 0;
		invalidate();
	}

	/**
	 * 设置总页数，当前项随之限制在范围内
	 */
	public void setItemCount(int count) {
		itemCount = Math.max(1, count);
		setCurrentItem(currentItem);
	}

	public void setPageChangedListener(WheelPageChangedListener listener) {
		pageChangedListener = listener;
	}

	public void setScrollListener(WheelScrollListener listener) {
		scrollListener = listener;
	}

	public void setScrollStateListener(WheelScrollStateListener listener) {
		scrollStateListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int x = getWidth() / 2;
		// 当前项上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

		// Rows to draw on each side of the centre, plus one spare so partly shifted rows still
		// appear. For example, a height of 600 with itemHeight 120 gives 600/120/2+1 = 3.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= itemCount) {
				continue;
			}
			// The row's centre: its distance from currentItem in rows, plus the drag offset.
			int y = centerY + (i - currentItem) * itemHeight + offset;
			// 离中线越远颜色越淡
			int fade = centerY > 0 ? Math.min(200, 200 * Math.abs(y - centerY) / centerY) : 0;
			textPaint.setColor(i == currentItem ? 0xff333333 : 0xff999999);
			textPaint.setAlpha(255 - fade);
			textPaint.setFakeBoldText(i == currentItem);
			// Moves the baseline so the text's vertical middle sits on y.
			float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(String.valueOf(i + 1), x, baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				lastY = downY;
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 移动超过touchSlop才算滚动，否则仍按点击处理
				if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
					scrolling = true;
					if (scrollStateListener != null) {
						scrollStateListener.onScrollingStarted(this);
					}
				}
				if (scrolling) {
					// The first scrolling move still measures from downY, so the slop distance is
					// applied too.
					scrollBy((int) (event.getY() - lastY));
					lastY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (scrolling) {
					finishScrolling();
				} else {
					// 点击：按点击位置与中线的距离算出被点的项
					int index = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
					if (index >= 0 && index < itemCount) {
						setCurrentItem(index);
						if (pageChangedListener != null) {
							pageChangedListener.onPageChanged(this, index);
						}
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (scrolling) {
					finishScrolling();
				}
				break;
			default:
				break;
		}
		// Returning true keeps the following MOVE and UP events coming to this view.
		return true;
	}

	/**
	 * 拖过半项即换到相邻项：手指下移时显示更小的页码
	 */
	private void scrollBy(int dy) {
		offset += dy;
		// With itemHeight 80, offset 0 and dy +50, offset becomes 50, which is more than 40, so
		// the wheel steps to the previous item and offset becomes -30. A large dy can step several
		// times in one loop.
		while (offset > itemHeight / 2 && currentItem > 0) {
			changeItem(currentItem - 1);
			offset -= itemHeight;
		}
		while (offset < -itemHeight / 2 && currentItem < itemCount - 1) {
			changeItem(currentItem + 1);
			offset += itemHeight;
		}
		// 到了两端不再继续拖出
		offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
		invalidate();
	}

	/**
	 * Changes only currentItem; scrollBy adjusts offset itself right after.
	 */
	private void changeItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (scrollListener != null) {
			scrollListener.onScroll(this, old, index);
		}
	}

	/**
	 * 松手后停在当前项
	 */
	private void finishScrolling() {
		// The drag ends on whatever currentItem scrollBy last reached; only the partial offset is
		// dropped.
		scrolling = false;
		offset = 0;
		invalidate();
		if (scrollStateListener != null) {
			scrollStateListener.onScrollingFinished(this);
		}
	}
}
