/*
 * Vertical wheel picker drawn entirely in onDraw: each frame it asks the adapter for views around
 * currentItem, sizes them to one row and draws them shifted by scrollingOffset. Touch moves feed
 * doScroll, which turns the accumulated pixel offset into whole-item steps, changes currentItem
 * and notifies the changing listeners. On release, a fling or justify drives the Scroller, which
 * stepScroll advances through posted runnables until justify has snapped the offset to 0 and
 * finishScrolling reports the end. Item height is measured once from item 0 and cached until the
 * adapter changes.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao.riqi;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lorrorex.ziyoushua.module.acquirer.dao.riqi.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：上下拖动或快速滑动选择一项，松手后停在最近的一项上。
 * Item 的 View 由 WheelViewAdapter 提供；当前项画在中间两条线之间。
 */
public class WheelView extends View {

	/** 默认显示的条目数 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 没有 Item 可量时的默认高度 (dp) */
	private static final int DEF_ITEM_HEIGHT = 40;

	/**
	 * Null means zero items; every path reads the count through getItemsCount, which handles that.
	 */
	private WheelViewAdapter viewAdapter;
	/**
	 * setCurrentItem, doScroll and invalidateWheel each keep this within 0..count-1 when there are
	 * items.
	 */
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * 0 means not yet measured; getItemHeight fills it and invalidateWheel resets it.
	 */
	private int itemHeight = 0;

	/** 当前项相对中间位置的偏移 (像素)，正数表示内容向下移 */
	private int scrollingOffset = 0;
	/** 是否处于一次滚动之中（开始时已通知 onScrollingStarted） */
	private boolean isScrollingPerformed;
	/** 手指是否按在控件上 */
	private boolean isTouching;

	private Scroller scroller;
	/**
	 * The Scroller reports positions from 0, so the previous position is kept here and only the
	 * difference is applied.
	 */
	private int lastScrollY;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private float downTouchY;
	/**
	 * The finger must move this many pixels from the down point before a drag starts; a release
	 * before that counts as a click.
	 */
	private int touchSlop;
	private int minFlingVelocity;

	/** 用来量和画 Item 的容器，不加到界面上 */
	private LinearLayout itemsLayout;
	private Paint linePaint;

	/**
	 * These lists have no remove method, so listeners stay registered for the life of the view.
	 */
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	// Adapter 数据变化时重新计算
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	/**
	 * Called by every constructor; the touch slop and fling velocity come from ViewConfiguration,
	 * already scaled for the screen density.
	 */
	private void initData(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#dc110b"));
		linePaint.setStrokeWidth(2);
	}

	/**
	 * 设置 Adapter
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Unregistering first means changes in the old adapter no longer redraw this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Clears the cached row height and clamps currentItem to the new adapter's count.
		invalidateWheel();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * 设置显示的条目数
	 */
	public void setVisibleItems(int count) {
		// Takes effect at the next measure, where the height becomes row height times this count
		// unless the parent fixes it.
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 直接跳到某一项
	 */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 跳到某一项；animated 为 true 时滚动过去
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		// An empty or missing adapter leaves the current item unchanged.
		if (count == 0) {
			return;
		}
		// Out-of-range indexes are clamped, e.g. with 10 items, index 12 becomes 9 and -3 becomes
		// 0.
		if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		if (index == currentItem && scrollingOffset == 0) {
			return;
		}
		if (animated) {
			// Stops any fling in progress, so its remaining distance is not added to this scroll.
			scroller.forceFinished(true);
			lastScrollY = 0;
			// 内容向上移 (index - currentItem) 项，再减去已有的偏移
			int distance = -(index - currentItem) * getItemHeight() - scrollingOffset;
			// Must come before startScroller: stepScroll does nothing unless isScrollingPerformed
			// is set.
			startScrolling();
			scroller.startScroll(0, 0, 0, distance);
			startScroller();
		} else {
			// A direct jump sends a single change notification, however many items it skips.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void invalidateWheel() {
		itemHeight = 0;
		int count = getItemsCount();
		// When the adapter shrinks, e.g. from 31 to 28 items while currentItem is 30, the
		// selection moves to 27 and listeners are told.
		if (count > 0 && currentItem >= count) {
			int old = currentItem;
			currentItem = count - 1;
			notifyChangingListeners(old, currentItem);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Listeners are called in registration order; this is protected so subclasses can report
	 * changes too.
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private void startScrolling() {
		// Only the first call of a scroll notifies, so listeners get one onScrollingStarted
		// however many drags or flings follow before the finish.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/**
	 * Item 高度：量第一项的 View，量不出来就用默认值
	 */
	private int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (getItemsCount() > 0) {
			// Item 0 stands for every row; the container is passed as parent but the view is never
			// added to it.
			View item = viewAdapter.getItem(0, null, itemsLayout);
			item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Both specs UNSPECIFIED give the row's natural height; for NumericWheelAdapter that
			// is the text plus its top and bottom padding.
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = item.getMeasuredHeight();
		}
		if (itemHeight <= 0) {
			// Fallback of 40dp, e.g. 80 pixels at density 2.
			itemHeight = (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = widthSize;
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			// With no width constraint from the parent, the wheel takes 80dp.
			width = (int) (80 * getResources().getDisplayMetrics().density);
		}
		// E.g. a row height of 80 with 5 visible rows asks for 400; EXACTLY takes the parent's
		// size and AT_MOST caps at it.
		int height = getItemHeight() * visibleItems;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int h = getItemHeight();
		int width = getWidth();
		// E.g. height 400 and row height 80 give 160, so the selected row spans 160 to 240.
		int centerTop = (getHeight() - h) / 2;
		if (count > 0 && width > 0) {
			// With 5 visible rows half is 3, drawing 7 rows, one extra at each side, so rows
			// sliding in while the offset is not zero are not blank.
			int half = visibleItems / 2 + 1;
			for (int i = currentItem - half; i <= currentItem + half; i++) {
				View item;
				// Positions past either end draw the adapter's empty item, so the first and last
				// real items can still sit in the middle.
				if (i < 0 || i >= count) {
					item = viewAdapter.getEmptyItem(null, itemsLayout);
				} else {
					// A fresh view is requested on each draw, since convertView is passed as null.
					item = viewAdapter.getItem(i, null, itemsLayout);
				}
				if (item == null) {
					continue;
				}
				// Each row is forced to exactly the wheel's width by one row height, whatever its
				// natural size.
				item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				item.layout(0, 0, width, h);
				canvas.save();
				// E.g. for i = currentItem + 1 with centerTop 160, row height 80 and offset -20,
				// the row is drawn at 220.
				canvas.translate(0, centerTop + (i - currentItem) * h + scrollingOffset);
				item.draw(canvas);
				canvas.restore();
			}
		}
		// 中间选中区的上下两条线
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel still consumes the events but does nothing with them.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		// One tracker per gesture: obtained on the first event and recycled on up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running fling so the touch catches the wheel; isTouching also makes
			// stepScroll return.
			scroller.forceFinished(true);
			isTouching = true;
			lastTouchY = event.getY();
			downTouchY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// The slop is measured from the down point and only matters until scrolling has
			// started.
			if (!isScrollingPerformed && Math.abs(y - downTouchY) < touchSlop) {
				break;
			}
			startScrolling();
			doScroll((int) (y - lastTouchY));
			lastTouchY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			if (!isScrollingPerformed) {
				// 没拖动：算作点击了手指下面的那一项
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Rounds the distance from the centre to whole rows, e.g. height 400, row 80,
					// tap at y 330 gives distance 130, (130+40)/80 = 2, so currentItem+2 is
					// clicked.
					int distance = (int) event.getY() - getHeight() / 2;
					int items = (distance > 0 ? distance + getItemHeight() / 2 : distance - getItemHeight() / 2) / getItemHeight();
					int index = currentItem + items;
					// Taps on the empty rows beyond either end are ignored.
					if (index >= 0 && index < getItemsCount()) {
						for (OnWheelClickedListener listener : clickingListeners) {
							listener.onItemClicked(this, index);
						}
					}
				}
			} else {
				// Units of 1000 give the velocity in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) velocityTracker.getYVelocity();
				lastScrollY = 0;
				if (Math.abs(velocity) > minFlingVelocity) {
					// The fling starts at 0 with very wide bounds; the ends are enforced by
					// doScroll clamping and by stepScroll stopping there.
					scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					startScroller();
				} else {
					// A slow release just snaps to the nearest row.
					justify();
				}
				invalidate();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	/**
	 * 把内容移动 delta 像素，越过一项就换当前项
	 */
	private void doScroll(int delta) {
		// Example with row 80, 10 items, currentItem 4, offset 30, delta 60: offset 90 gives items
		// 1, so currentItem becomes 3 with offset 10. Division truncates toward zero, so -90 gives
		// item 5 with offset -10.
		int h = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		int items = scrollingOffset / h;
		int pos = currentItem - items;
		// Clamping example: currentItem 1, offset 0, delta 200 gives pos -1, so pos becomes 0,
		// items 1 and offset 80, which the next step reduces to 0.
		if (pos < 0) {
			pos = 0;
			items = currentItem;
			scrollingOffset = items * h;
		} else if (pos >= count) {
			pos = count - 1;
			items = currentItem - pos;
			scrollingOffset = items * h;
		}
		int offset = scrollingOffset - items * h;
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		scrollingOffset = offset;
		// 到了两头不能再往外拉
		if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
	}

	/**
	 * 停到最近的一项上
	 */
	private void justify() {
		if (scrollingOffset == 0) {
			finishScrolling();
			return;
		}
		int h = getItemHeight();
		int distance;
		// Example with row 80: offset 50 is past half, so it scrolls 30 further into the next row;
		// offset 30 scrolls back 30 to 0.
		if (scrollingOffset > 0) {
			distance = scrollingOffset > h / 2 ? h - scrollingOffset : -scrollingOffset;
		} else {
			distance = -scrollingOffset > h / 2 ? -h - scrollingOffset : -scrollingOffset;
		}
		// The new scroll starts at 0, so the previous position must restart there too.
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance);
		startScroller();
	}

	/**
	 * 用 Handler 一步步推动 Scroller（约每 16ms 一步）
	 */
	private Runnable scrollStep = new Runnable() {
		public void run() {
			stepScroll();
		}
	};

	private void startScroller() {
		// Removing any pending step first keeps only one chain of steps running.
		removeCallbacks(scrollStep);
		post(scrollStep);
	}

	private void stepScroll() {
		// Returns without rescheduling while a finger is down; the release of that gesture starts
		// the scroller again.
		if (!isScrollingPerformed || isTouching) {
			return;
		}
		// Returns false once the scroll has ended, which falls through to justify.
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// 滚到头了就停下
			if ((currentItem == 0 && delta > 0) || (currentItem == getItemsCount() - 1 && delta < 0)) {
				// doScroll has already pinned the offset at 0 on the end item, so the rest of the
				// fling distance is dropped.
				if (scrollingOffset == 0) {
					scroller.forceFinished(true);
				}
			}
			invalidate();
			if (scroller.isFinished()) {
				// justify either starts a short snap scroll, which keeps stepping, or calls
				// finishScrolling when the offset is already 0.
				justify();
			} else {
				postDelayed(scrollStep, 16);
			}
		} else {
			justify();
		}
	}
}
