/*
 * Wraps a ListView between an inflated header and footer and turns vertical drags at the list's
 * ends into a pull-down-to-refresh or pull-up-to-load gesture by scrolling this layout itself.
 * onInterceptTouchEvent decides whether a drag belongs to the layout (list at its top moving down,
 * or at its end moving up). onTouchEvent then moves the header or footer, and on release either
 * springs back to zero or parks at the header or footer height and fires the matching listener
 * through SmoothScrollRunnable. The layout's scroll offset is the shared state: negative shows the
 * header, positive shows the footer, and refreshComplete returns it to zero.
 */
package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * Works with exactly three children in the order header, list, footer, as added by init; onMeasure
 * and onLayout fetch them by index 0, 1 and 2.
 */
public class PullToRefreshLayout extends ViewGroup {

	/**
	 * Receives two kinds of value: the list's own content offset from its scroll callback, and
	 * this layout's scroll offset from header or footer moves and smooth scrolls.
	 */
	public interface ScrollListener {

		void onScrollChanged(int scrollY);
	}

	/**
	 * The loading (footer) and pulling (header) views inserted into the layout,
	 * with their tip text views.
	 */
	private View footerView;
	private TextView footerTips;
	private View headerView;
	private TextView headerTps;
	private LayoutInflater inflater;

	private OnRefreshListener onRefreshListener;
	/**
	 * Listener that's called when the footer is released near the bottom of
	 * the list and a load should be fired off.
	 */
	private OnLoadMoreListener onLoadMoreListener;
	private ScrollListener mScrollListener;
	/**
	 * Whether a load-more is currently in progress
	 */
	private boolean isLoading = false;
	/**
	 * Set once the header is parked and onRefresh has fired; only refreshComplete clears it, and
	 * only when the offset equals -headerHeight.
	 */
	private boolean isRefreshing = false;
	/**
	 * The current animation; smoothScrollTo stops it before creating the next one.
	 */
	private SmoothScrollRunnable mSmoothScrollRunnable;
	private Interpolator mScrollAnimationInterpolator;
	/**
	 * Milliseconds used by smooth scrolls that are started without an explicit duration.
	 */
	private int SCROLL_DURATION = 200;
	private ListView mListView;
	/** Used for tracking moves in the {@link ListView} */
	private float mLastMotionY;
	/**
	 * Used only in onInterceptTouchEvent to tell a horizontal swipe from a vertical pull.
	 */
	private float mLastMotionX;
	/**
	 * Travel how much before we start dragging.
	 */
	private int mTouchSlop;

	/** Is the user able to initiate refreshes when they'd like? */
	private boolean canRefresh = true;
	private boolean canLoadMore = true;

	/**
	 * Latched true once a drag is claimed for the header or footer, so later MOVE events are
	 * intercepted without rechecking; cleared on DOWN, UP, CANCEL and on release with a nonzero
	 * offset.
	 */
	private boolean mIsHandledTouchEvent = false;
	/**
	 * Divisor between finger travel and layout scroll: a 50 px finger move scrolls the layout 20
	 * px.
	 */
	private static final float OFFSET_RADIO = 2.5f;
	/**
	 * Set when a second pointer goes down or up; the next MOVE then moves nothing and only clears
	 * it.
	 */
	private boolean multiTouch;
	/**
	 * Measured once in init; it is both the header's laid-out height and the offset at which a
	 * release starts a refresh.
	 */
	private int headerHeight;
	private int footerHeight;
	/**
	 * Written by onMeasure and read by onLayout to place the footer directly below the list.
	 */
	private int contentHeight;

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Builds the children in fixed order. measure(0, 0) uses UNSPECIFIED specs, so the header and
	 * footer report their natural heights before any layout pass.
	 */
	private void init(Context context, AttributeSet attrs) {
		inflater = LayoutInflater.from(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchSlop = config.getScaledTouchSlop();
		// The list is built from this layout's own attributes, so list attributes set in XML reach
		// it; overscroll is turned off so only this layout's pull effect appears at the edges.
		mListView = new ListView(context, attrs);
		mListView.setId(android.R.id.list);
		mListView.setOverScrollMode(OVER_SCROLL_NEVER);

		headerView = inflater.inflate(R.layout.pull_to_refresh_listview_header, null);
		headerTps = (TextView) headerView.findViewById(R.id.textview);
		headerView.measure(0,0);
		headerHeight = headerView.getMeasuredHeight();

		footerView = inflater.inflate(R.layout.foot_view, null);
		footerTips = (TextView) footerView.findViewById(R.id.more);
		footerView.measure(0,0);
		footerHeight = footerView.getMeasuredHeight();

		// Adding order fixes the indices the rest of the class depends on: 0 header, 1 list, 2
		// footer.
		addView(headerView);

		LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(listParams);

		addView(mListView);
		addView(footerView);

		// If the attributes made the list GONE, the list is shown again and the whole layout is
		// hidden instead.
		if (mListView.getVisibility() == GONE) {
			mListView.setVisibility(VISIBLE);
			setVisibility(GONE);
		}

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Height and top of each adapter position seen as the first visible item, kept so the
			// list's total content offset can be rebuilt later.
			private SparseArray recordSp = new SparseArray(0);
			private int mCurrentfirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mCurrentfirstVisibleItem = firstVisibleItem;

				View firstView = view.getChildAt(0);
				if (null != firstView) {
					ItemRecod itemRecod = (ItemRecod)recordSp.get(firstVisibleItem);
					if (null == itemRecod) {
						itemRecod = new ItemRecod();
					}
					itemRecod.height = firstView.getHeight();
					itemRecod.top = firstView.getTop();
					recordSp.append(firstVisibleItem, itemRecod);
				}

				// Inside this listener getScrollY resolves to the helper below, so this reports
				// the list's content offset, not this layout's scroll.
				if (null != mScrollListener) mScrollListener.onScrollChanged(getScrollY());
			}

			// Scroll offset of the list, summed from the recorded item heights
			private int getScrollY() {
				// Example: positions 0 and 1 recorded with heights 100 and 80, first visible
				// position 2 with top -30, gives 180 - (-30) = 210. Positions never recorded add
				// zero.
				int height = 0;
				for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
					ItemRecod ir = (ItemRecod) recordSp.get(i);
					if (ir != null){
						height += ir.height;
					}
				}
				// A first visible position without a record contributes a top of zero.
				ItemRecod ir = (ItemRecod)recordSp.get(mCurrentfirstVisibleItem);
				if (null == ir) {
					ir = new ItemRecod();
				}
				return height - ir.top;
			}

			class ItemRecod {
				int height = 0;
				int top = 0;
			}
		});
	}
	private void smoothScrollTo(int newScrollValue) {
		smoothScrollTo(newScrollValue, SCROLL_DURATION, 0, null);
	}
	/**
	 * Starts from the current scroll offset, so each animation begins wherever the layout is now.
	 * The interpolator is created lazily and handed to the runnable when it is constructed.
	 */
	private void smoothScrollTo(int newScrollValue, long duration, long delayMillis, OnSmoothScrollFinishedListener listener) {
		// Stopping clears the old runnable's running flag and removes its queued callback, so two
		// animations don't drive scrollTo at once.
		if (null != mSmoothScrollRunnable) {
			mSmoothScrollRunnable.stop();
		}

		final int oldScrollValue = getScrollY();

		if (null == mScrollAnimationInterpolator) {
			mScrollAnimationInterpolator = new DecelerateInterpolator();
		}
		mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration, listener);

		if (delayMillis > 0) {
			postDelayed(mSmoothScrollRunnable, delayMillis);
		} else {
			post(mSmoothScrollRunnable);
		}
	}
	private void smoothScrollTo(int newScrollValue, OnSmoothScrollFinishedListener listener) {
		smoothScrollTo(newScrollValue, SCROLL_DURATION, 0, listener);
	}

	/**
	 * Adds to the inner list, not to this layout's pull footer.
	 */
	public void addFooterView(View v) {
		mListView.addFooterView(v);
	}

	public void addHeaderView(View v) {
		// Added with no data and not selectable, so taps on it are not treated as item clicks.
		mListView.addHeaderView(v, null, false);
	}

	/**
	 * Jumps straight to the parked header offset without animation, sets the refreshing state and
	 * fires onRefresh; ignored while a refresh or load is already running. refreshComplete later
	 * matches this exact offset.
	 */
	public void autoRefresh() {
		if (!this.isRefreshing && !this.isLoading) {
			scrollTo(0, -this.headerHeight);
			this.isRefreshing = true;
			this.headerTps.setText("正在加载");
			if (null != this.onRefreshListener) this.onRefreshListener.onRefresh();
		}
	}
	 @Override
	 protected LayoutParams generateDefaultLayoutParams() {
	 return new LayoutParams(LayoutParams.MATCH_PARENT,
	 LayoutParams.WRAP_CONTENT);
	 }
	 public ListAdapter getAdapter() {
	 return this.mListView.getAdapter();
	 }

	public int getCount() {
		return this.mListView.getCount();
	}

	public int getFirstVisiblePosition() {
		return this.mListView.getFirstVisiblePosition();
	}

	public int getLastVisiblePosition() {
		return this.mListView.getLastVisiblePosition();
	}

	public ListView getListView() {
		return this.mListView;
	}

	/**
	 * Mirrors the last offset written by moveHeader, moveFooter or a smooth-scroll frame; negative
	 * while the header shows, positive while the footer shows.
	 */
	private int mPadding = 0;

	public int getPadding() {
		return mPadding;
	}

	/**
	 * Tests if the first item in the list is visible.
	 * 
	 * @return <code>true</code> when the first item is visible, otherwise
	 *         <code>false</code> is returned
	 */
	public boolean isFirstItemVisible() {
		Adapter adapter = this.mListView.getAdapter();

		// No adapter, or an empty adapter with no list headers, counts as being at the top, so an
		// empty list can still be pulled down.
		if ((null == adapter) || (adapter.isEmpty() && this.mListView.getHeaderViewsCount() == 0))
			return true;

		// Positions 0 and 1 both qualify, provided the first child's top equals the list's top.
		if (this.mListView.getFirstVisiblePosition() <= 1) {
			View firstVisibleChild = this.mListView.getChildAt(0);
			if (firstVisibleChild != null)
				return firstVisibleChild.getTop() == this.mListView.getTop();
		}

		return false;
	}

	/**
	 * At the end when the last visible position is the last or second-to-last adapter position and
	 * the last laid-out child ends at or above the list's bottom. Example: 20 items, last visible
	 * 18 passes the position test, then child index min(18 - first, childCount - 1) is checked. No
	 * adapter or an empty one counts as at the end.
	 */
	public boolean isLastItemVisible() {
		Adapter adapter = this.mListView.getAdapter();

		if ((null == adapter) || (adapter.isEmpty())) {
			return true;
		}

		final int lastItemPosition = adapter.getCount() - 1;
		final int lastVisiblePosition = this.mListView
				.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition - 1) {
			final int childIndex = Math.min(lastVisiblePosition
					- this.mListView.getFirstVisiblePosition(),
					this.mListView.getChildCount() - 1);
			final View lastVisibleChild = this.mListView.getChildAt(childIndex);
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= this.mListView
						.getBottom();
			}
		}
		return false;
	}
	public boolean isRefreshing() {
		return this.isRefreshing;
	}

	/**
	 * A positive deltaY (finger moving down) lowers the scroll offset. Example with footerHeight
	 * 60: offset 61 shows the release tip, 60 shows the pull tip.
	 */
	protected void moveFooter(float deltaY) {
		scrollBy(0, - (int) deltaY);
		int offset = Math.abs(getScrollY());
		if (offset > footerHeight) footerTips.setText("放开加载");
		else if (offset <= footerHeight) footerTips.setText("上拉加载");
		mPadding = getScrollY();
		if (null != mScrollListener) mScrollListener.onScrollChanged(getScrollY());
	}
	/**
	 * A positive deltaY makes the offset more negative, pulling the header into view from above;
	 * the tip switches to the release text once the absolute offset passes headerHeight.
	 */
	protected void moveHeader(float deltaY) {
		scrollBy(0, - (int) deltaY);
		int offset = Math.abs(getScrollY());
		if (offset > headerHeight) headerTps.setText("放开加载");
		else if (offset <= headerHeight) headerTps.setText("下拉加载");
		mPadding = getScrollY();
		if (null != mScrollListener) mScrollListener.onScrollChanged(getScrollY());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With both gestures disabled the list handles every event.
		if (!this.canRefresh && !this.canLoadMore) {
			return false;
		}

		// While a refresh or load runs, every event is taken from the list, so it can't scroll or
		// be tapped until refreshComplete.
		if (this.isRefreshing || this.isLoading) {
			return true;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.mIsHandledTouchEvent = false;
			return false;
		case MotionEvent.ACTION_DOWN:{
			// Check if we've scrolled to the very top
			if (!isFirstItemVisible()) {
				// Away from the top, ancestors are asked not to intercept, leaving the gesture to
				// this view and the list.
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			this.mLastMotionY = ev.getY();
			this.mLastMotionX = ev.getX();
			mIsHandledTouchEvent = false;
			multiTouch = false;
		}
		break;
		case MotionEvent.ACTION_MOVE:
			if (this.mIsHandledTouchEvent) {
				return true;
			}

			final float y = ev.getY();
			final float x = ev.getX();
			final float diff = y - this.mLastMotionY;
			final float absDiff = Math.abs(diff);

			float xDiff = Math.abs(x - this.mLastMotionX);

			// A mostly horizontal move past the slop with little vertical travel lets ancestors
			// intercept again.
			if ((xDiff > this.mTouchSlop) && (xDiff > absDiff) && (absDiff < this.mTouchSlop)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}

			// Only vertical travel past the touch slop is judged; resetting mLastMotionY makes
			// onTouchEvent's first delta start from this point.
			if (absDiff > this.mTouchSlop) {
				this.mLastMotionY = ev.getY();
				// 判断下拉刷新
				if (this.canRefresh
						&& isFirstItemVisible()
						&& diff > 0) {
					// Downward drag with the list at its top claims the gesture for the header.
					this.mIsHandledTouchEvent = true;
				}
				if (this.canLoadMore
						&& isLastItemVisible()
						&& diff < 0) {
					// Upward drag with the list at its end claims the gesture for the footer.
					this.mIsHandledTouchEvent = true;
				}
				if (this.mIsHandledTouchEvent) {
					this.mListView.onTouchEvent(ev);
				}
			}
			break;
		default:
			// Other actions, such as pointer changes, stay intercepted once a drag has been
			// claimed.
			if (this.mIsHandledTouchEvent) {
				return true;
			}
			break;
		}
		Log.e("test","ev.getAction()= "+ev.getAction()+"   "+mIsHandledTouchEvent);
		return this.mIsHandledTouchEvent;
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int w, int h) {
		int leftPadding = getPaddingLeft();
		int topPadding = getPaddingTop();
		int rightPadding = getPaddingRight();

		int width = getMeasuredWidth();
		View vh = getChildAt(0);
		vh.layout(leftPadding, topPadding - this.headerHeight, leftPadding + width - rightPadding, topPadding);

		View vc = getChildAt(1);
		vc.layout(leftPadding, topPadding,  leftPadding + width - rightPadding, topPadding + contentHeight);

		View vf = getChildAt(2);
		vf.layout(leftPadding, topPadding + contentHeight,  leftPadding + width - rightPadding, topPadding + contentHeight + this.footerHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int mode = MeasureSpec.getSize(widthMeasureSpec);
		int hot = MeasureSpec.getSize(heightMeasureSpec);

		View vh = getChildAt(0);
		vh.measure(widthMeasureSpec, heightMeasureSpec);

		int contentWidthSpec = MeasureSpec.makeMeasureSpec(mode, MeasureSpec.EXACTLY);
		int contentHeightSpec = MeasureSpec.makeMeasureSpec(hot,MeasureSpec.EXACTLY);

		View vc = getChildAt(1);
		vc.measure(contentWidthSpec, contentHeightSpec);

		View vf = getChildAt(2);
		vf.measure(widthMeasureSpec, heightMeasureSpec);

		contentHeight = getChildAt(1).getMeasuredHeight();
		setMeasuredDimension(getChildAt(1).getMeasuredWidth(), contentHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.e("test"," onTouchEvent  =  "+ev.getAction());

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:{
			mLastMotionY = ev.getY();
			multiTouch = false;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		{
			// On release at the top with the header showing: short of headerHeight it springs back
			// to 0; otherwise it animates to -headerHeight and only when that finishes sets
			// isRefreshing and calls onRefresh. Example with headerHeight 80: offset -50 returns
			// to 0, -95 parks at -80.
			if (this.isFirstItemVisible()) {
				if (this.getScrollY() < 0) {
					this.mIsHandledTouchEvent = false;
					if (this.getScrollY() > -this.headerHeight) {
						headerTps.setText("下拉加载");
						this.smoothScrollTo(0);
					} else {
						this.smoothScrollTo(-this.headerHeight, new OnSmoothScrollFinishedListener() {
							@Override
							public void onSmoothScrollFinished() {
								isRefreshing = true;
								headerTps.setText("正在加载");
								if (null != onRefreshListener) onRefreshListener.onRefresh();
							}
						});
					}
				}
			}

			// Same rule for the footer with positive offsets: below footerHeight it springs back,
			// otherwise it parks at footerHeight and then sets isLoading and calls onLoadMore.
			if (this.isLastItemVisible()) {
				if (this.getScrollY() > 0) {
					mIsHandledTouchEvent = false;
					if (getScrollY() < this.footerHeight) {
						footerTips.setText("上拉加载");
						this.smoothScrollTo(0);
					} else {
						this.smoothScrollTo(this.footerHeight, new OnSmoothScrollFinishedListener() {
							@Override
							public void onSmoothScrollFinished() {
								isLoading = true;
								footerTips.setText("正在加载");
								if (null != onLoadMoreListener) onLoadMoreListener.onLoadMore();
							}
						});
					}
				}
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (!multiTouch) {
				// 判断移动的方向，然后进行上拉下拉实际控件的滑动
				float currentY = ev.getY();
				// Each MOVE uses the delta from the previous event, so the pull follows the finger
				// incrementally, scaled by OFFSET_RADIO.
				float yf = currentY - mLastMotionY;
				mLastMotionY = currentY;
				// Deltas above 5 px pull the header down when at the top; the footer, if already
				// showing, is pushed back.
				if (yf > 5) {
					boolean action = false;
					if (canRefresh && isFirstItemVisible()) {
						moveHeader(yf / OFFSET_RADIO);
						action = true;
					}
					if (canLoadMore && isLastItemVisible() && getScrollY() > 0) {
						moveFooter(yf / OFFSET_RADIO);
						action =true;
					}
					return action;
				} else if (yf < 5) {
					boolean action = false;
					if (getScrollY() < 0 && canRefresh && isFirstItemVisible()) {
						moveHeader(yf / OFFSET_RADIO);
						action = true;
					}
					if (canLoadMore && isLastItemVisible()) {
						moveFooter(yf / OFFSET_RADIO);
						action = true;
					}
					return action;
				}
				return false;
			}
			// A move after a multi-touch gesture clears the flag
			multiTouch = false;
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:{
			// Marks the gesture so the next MOVE doesn't move the header or footer.
			multiTouch = true;
			break;
		}
		default:
			break;
		}

		return false;
	}
	/**
	 * Mark the current refresh or load as complete and scroll the header or
	 * footer back out of view.
	 */
	public void refreshComplete() {
		// Acts only when the layout sits exactly at a parked offset; at any other offset, such as
		// mid-animation, neither flag is cleared.
		if (getScrollY() == -headerHeight) {
			this.isRefreshing = false;
			smoothScrollTo(0);
		}
		if (getScrollY() == footerHeight) {
			this.isLoading = false;
			smoothScrollTo(0);
		}
	}

	public boolean removeFooterView(View v) {
		return this.mListView.removeFooterView(v);
	}

	public boolean removeHeaderView(View v) {
		return this.mListView.removeHeaderView(v);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.mListView.setAdapter(adapter);
	}

	public void setCanLoadMore(boolean enable) {
		this.canLoadMore = enable;
	}

	/**
	 * External call to set can refresh.
	 *
	 * @param enable
	 *            - enable or disable refresh
	 */
	public void setCanRefresh(boolean enable) {
		this.canRefresh = enable;
	}

	public void setDivider(Drawable divider) {
		this.mListView.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		this.mListView.setDividerHeight(height);
	}

	public void setEmptyView(View v) {
		this.mListView.setEmptyView(v);
	}
	public void setFooterDividersEnabled(boolean footerDividersEnabled) {
		this.mListView.setFooterDividersEnabled(footerDividersEnabled);
	}
	public void setMoveRefreshListener() {
	}
	/**
	 * Used to set a OnItemClickeListener.
	 *
	 * @param listener
	 *            - The OnItemClickeListener that will be applied.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mListView.setOnItemClickListener(listener);
	}

	/**
	 * Set the Listener to listen for long click items in the ListView
	 *
	 * @param listener
	 *            - The long click listener
	 */
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		this.mListView.setOnItemLongClickListener(listener);
	}

	/**
	 * Set the Listener to listen for when we are near the bottom of the list
	 * and need to load more items.
	 *
	 * @param onLoadMoreListener
	 *            - The listener to set
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * Set the Listener to listen for when the user does a Pull to Refresh.
	 *
	 * @param onRefreshListener
	 *            - The listener to set
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * Sets a touch listener on the inner list, while setOnTouchListener applies to this layout.
	 */
	public void setOnTouchListViewListener(View.OnTouchListener listener) {
		this.mListView.setOnTouchListener(listener);
	}
	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		super.setOnTouchListener(onTouchListener);
	}

	public void setScrollListener(ScrollListener listener) {
		this.mScrollListener = listener;
	}
	public void setSelection(int position) {
		this.mListView.setSelection(position);
	}

	public void smoothScrollToPosition(int position) {
		this.mListView.smoothScrollToPosition(position);
	}

	public interface OnLoadMoreListener {
		/**
		 * Method called when we are at the end of the list and need to load
		 * more.
		 */
		void onLoadMore();
	}

	/**
	 * Interface definition for a callback to be invoked when the user pulls
	 * down to refresh.
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Simple Listener for the end of a smooth scroll.
	 */
	public interface OnSmoothScrollFinishedListener {
		/**
		 * Called when the current Smooth Scroll has completed.
		 */
		void onSmoothScrollFinished();
	}
	/**
	 * Runnable that smoothly scrolls the layout to a target offset.
	 */
	final class SmoothScrollRunnable implements Runnable {
		private boolean mContinueRunning = true;
		private final long mDuration;
		private final Interpolator mInterpolator;
		private OnSmoothScrollFinishedListener mListener;
		private long mStartTime = -1;
		private final int mScrollFromY;
		private final int mScrollToY;
		private int mCurrentY = -1;

		public SmoothScrollRunnable(int fromY, int toY, long duration,OnSmoothScrollFinishedListener listener) {
			this.mScrollFromY = fromY;
			this.mScrollToY = toY;
			this.mInterpolator = mScrollAnimationInterpolator;
			this.mDuration = duration;
			this.mListener = listener;
		}

		@Override
		public void run() {
			if (this.mStartTime == -1L) {
				this.mStartTime = System.currentTimeMillis();
			} else {
				// Example: duration 200 ms and 100 ms elapsed gives 500, so input 0.5; the default
				// decelerate curve gives 0.75. From -80 to 0, deltaY = round(-80 * 0.75) = -60 and
				// the offset becomes -20.
				long normalizedTime = 1000L
						* (System.currentTimeMillis() - this.mStartTime)
						/ this.mDuration;
				// Clamping makes the last frame land exactly on mScrollToY once the duration has
				// passed.
				normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
				int deltaY = Math.round((this.mScrollFromY - this.mScrollToY)
						* this.mInterpolator
								.getInterpolation((float) normalizedTime / 1000.0F));
				this.mCurrentY = (this.mScrollFromY - deltaY);
				mPadding = this.mCurrentY;
				if (null != mScrollListener) mScrollListener.onScrollChanged(getScrollY());
				scrollTo(0, this.mCurrentY);
			}

			// Keeps posting until mCurrentY reaches the target; then, or if mContinueRunning was
			// cleared, the finish listener is called once from this frame.
			if ((this.mContinueRunning) && (this.mScrollToY != this.mCurrentY)) {
				ViewCompat.postOnAnimation(PullToRefreshLayout.this, this);
			} else if (null != mListener) {
				this.mListener.onSmoothScrollFinished();
			}
		}

		/**
		 * Clears the running flag and removes this runnable's pending callback from the layout.
		 */
		public void stop() {
			this.mContinueRunning = false;
			PullToRefreshLayout.this.removeCallbacks(this);
		}
	}

}
