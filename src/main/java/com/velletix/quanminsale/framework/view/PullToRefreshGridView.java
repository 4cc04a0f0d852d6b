/*
 * Pull-to-refresh and load-more container that stacks a header view, a GridView and a footer view,
 * and moves itself by its own scrollY: negative values reveal the header, positive values reveal
 * the footer. onInterceptTouchEvent takes over a vertical drag that starts with the grid at its
 * top pulling down or at its bottom pulling up. onTouchEvent then moves the header or footer by a
 * damped delta. On release it animates back to 0, or to the header or footer height and then fires
 * the refresh or load-more listener. The isRefreshing and isLoading flags stay set until
 * refreshComplete is called while the view rests at exactly one of those heights.
 */
package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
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
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 封装的刷新GridView
 * 
 */
public class PullToRefreshGridView extends ViewGroup {
	/**
	 * Listener that will receive notifications every time the list scrolls.
	 */
	public static interface ScrollListener {
		/**
		 * y is either the grid's estimated content offset, from its scroll callback, or this
		 * container's own scrollY during drags and animations, so the same listener sees two kinds
		 * of value.
		 */
		void onScrollChanged(int y);
	}


	/**
	 * Damping divisor for drag distance: a 25px finger move shifts the header or footer by 25 /
	 * 2.5 = 10px.
	 */
	private static final float OFFSET_RADIO = 2.5f;
	
	// 刷新事件接口
	public static interface OnRefreshListener {
		public void onRefresh();
	}
	//滚动事件接口
	public static interface OnSmoothScrollFinishedListener {
		public void onSmoothScrollFinished();
	}
	// 加载更多事件接口
	public static interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * When both this flag and canLoadMore are false, onInterceptTouchEvent never intercepts, so
	 * every event goes straight to the grid.
	 */
	private boolean canRefresh = true;
	private boolean canLoadMore = true;
	private GridView mGridView;

	/**
	 * Grid height from onMeasure; onLayout uses it to place the footer directly below the grid.
	 */
	private int contentHeight;

	private View headerView;
	private TextView headerTps;
	/**
	 * Natural header height measured once in init; it is the release threshold and the resting
	 * offset (-headerHeight) while a refresh runs.
	 */
	private int headerHeight;

	private View footerView;
	private TextView footerTips;
	private int footerHeight;

	private LayoutInflater inflater;
	/**
	 * Shared by onInterceptTouchEvent and onTouchEvent; the interceptor only moves it once a drag
	 * passes the touch slop.
	 */
	private float mLastMotionY;
	private float mLastMotionX;
	private int mTouchSlop;

	// 是否正在刷新
	private boolean isRefreshing = false;
	// 是否正在加载
	private boolean isLoading = false;
	
	/**
	 * Once true, later MOVE events are intercepted without further checks until UP, CANCEL or a
	 * new DOWN resets it.
	 */
	private boolean mIsHandledTouchEvent = false; // 是否已拦截触摸事件
	/**
	 * Set on pointer down or up; onTouchEvent then skips one MOVE so the jump between fingers does
	 * not move the header.
	 */
	private boolean multiTouch; // 多点触控

	/**
	 * Animation length in milliseconds for every smoothScrollTo call made in this class.
	 */
	private int SCROLL_DURATION = 200;
	/** Runnable that smoothly scrolls this view to a target Y. */
	private SmoothScrollRunnable mSmoothScrollRunnable;
	/** Interpolator used for smooth offset animations */
	private Interpolator mScrollAnimationInterpolator;

	// 刷新Listener
	private OnRefreshListener onRefreshListener;

	// 加载更多Listener
	private OnLoadMoreListener onLoadMoreListener;

	public PullToRefreshGridView(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Child order matters: header is index 0, grid 1, footer 2, and onMeasure and onLayout address
	 * them only by index.
	 */
	private void init(Context context, AttributeSet attrs) {
		inflater = LayoutInflater.from(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// The attributes given to this view are passed to the grid as well, so grid settings in
		// the layout XML reach it.
		mGridView = new GridView(context,attrs);
		mGridView.setId(android.R.id.list);
		mGridView.setOverScrollMode(OVER_SCROLL_NEVER); //去除GridView拉出效果

		headerView = inflater.inflate(R.layout.pull_to_refresh_listview_header, null);
		headerTps = (TextView) headerView.findViewById(R.id.textview);
		// A spec of 0 is UNSPECIFIED with size 0, so the header reports its natural height.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();

		footerView = inflater.inflate(R.layout.foot_view, null);
		footerTips = (TextView) footerView.findViewById(R.id.more);
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();

		addView(headerView);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mGridView.setLayoutParams(lp);
		addView(mGridView);
		addView(footerView);
		if (mGridView.getVisibility() == View.GONE) {
			mGridView.setVisibility(View.VISIBLE);
			setVisibility(View.GONE);
		}
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Remembers, for each position that has been first visible, that child's height and
			// top; in a grid the first visible position advances by the column count, so one entry
			// is kept per row.
			class ItemRecod {
				int height = 0;
				int top = 0;
			}
			private SparseArray recordSp = new SparseArray(0);
			private int mCurrentfirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				mCurrentfirstVisibleItem = firstVisibleItem;
				View firstView = view.getChildAt(0);
				if (null != firstView) {
					ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
					if (null == itemRecord) {
						itemRecord = new ItemRecod();
					}
					itemRecord.height = firstView.getHeight();
					itemRecord.top = firstView.getTop();
					recordSp.append(firstVisibleItem, itemRecord);
				}
				if (PullToRefreshGridView.this.mScrollListener != null) {
					PullToRefreshGridView.this.mScrollListener.onScrollChanged(getScrollY());
				}

			}

			// Shadows View.getScrollY: it sums the recorded heights before the first visible
			// position and subtracts that child's top. With 3 columns, rows 0 and 3 recorded at
			// 100px each, and first position 6 at top -30, it returns 200 - (-30) = 230. Unvisited
			// positions add 0.
			private int getScrollY() {
				int height = 0;
				for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
					ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
					if (itemRecod != null) {
						height += itemRecod.height;
					}
				}
				ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
				if (null == itemRecod) {
					itemRecod = new ItemRecod();
				}
				return height - itemRecod.top;
			}
		});
	}
	
	/**
	 * Starts from the current scrollY. Any running animation is stopped first so two runnables
	 * never drive scrollTo at once.
	 */
	private void smoothScrollTo(int scrollTo){
		 smoothScrollTo(scrollTo, SCROLL_DURATION, 0, null);
	}
	private void smoothScrollTo(int scrollTo, long duration, long delayMillis,OnSmoothScrollFinishedListener listener) {
		if (null != mSmoothScrollRunnable) {
			mSmoothScrollRunnable.stop();
		}
		int oldScrollValue = this.getScrollY();
		if (null == mScrollAnimationInterpolator) {
			// Default interpolator is a Decelerate Interpolator
			mScrollAnimationInterpolator = new DecelerateInterpolator();
		}

		// Must follow the lazy interpolator creation, because the constructor captures
		// mScrollAnimationInterpolator.
		mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, scrollTo, duration,listener);

		if (delayMillis > 0) {
			postDelayed(mSmoothScrollRunnable, delayMillis);
		} else {
			post(mSmoothScrollRunnable);
		}
	}
	private void smoothScrollTo(int scrollTo,OnSmoothScrollFinishedListener listener) {
		 smoothScrollTo(scrollTo, SCROLL_DURATION, 0 , listener);
	}

	/**
	 * Re-posts itself on each animation frame. The first run only records the start time; later
	 * runs scroll to the interpolated offset until the target is reached.
	 */
	final class SmoothScrollRunnable implements Runnable {
		private final Interpolator mInterpolator;
		private final int mScrollToY;
		private final int mScrollFromY;
		private final long mDuration;
		private OnSmoothScrollFinishedListener mListener;

		private boolean mContinueRunning = true;
		private long mStartTime = -1;
		private int mCurrentY = -1;

		public SmoothScrollRunnable(int fromY, int toY, long duration, OnSmoothScrollFinishedListener listener) {
			mScrollFromY = fromY;
			mScrollToY = toY;
			mInterpolator = mScrollAnimationInterpolator;
			mDuration = duration;
			mListener = listener;
		}

		@Override
		public void run() {

			/**
			 * Only set mStartTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
			if (mStartTime == -1) {
				mStartTime = System.currentTimeMillis();
			} else {

				/**
				 * Elapsed time is normalized to the range 0..1000 in long
				 * arithmetic.
				 */
				long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

				// Example: from -120 to 0 at half time, the default decelerate curve gives 0.75,
				// so deltaY = round(-120 * 0.75) = -90 and mCurrentY = -120 + 90 = -30.
				final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
				mCurrentY = mScrollFromY - deltaY;
				// Keeps getPadding in step with the animated offset.
				mPadding = mCurrentY;
				if (PullToRefreshGridView.this.mScrollListener != null) {
					PullToRefreshGridView.this.mScrollListener.onScrollChanged(PullToRefreshGridView.this.getScrollY());
				}
				PullToRefreshGridView.this.scrollTo(0,mCurrentY);
			}
			// If we're not at the target Y, keep going...
			if (mContinueRunning && mScrollToY != mCurrentY) {
				// Normalized time clamps at 1000, so the final frame lands exactly on the target
				// and ends the loop; the finished listener runs on that frame.
				ViewCompat.postOnAnimation(PullToRefreshGridView.this, this);
			}else{
				if(this.mListener != null){
					this.mListener.onSmoothScrollFinished();
				}
			}
		}

		/**
		 * Removes pending posts so an animation replaced by a newer smoothScrollTo gets no further
		 * frames.
		 */
		public void stop() {
			mContinueRunning = false;
			PullToRefreshGridView.this.removeCallbacks(this);
		}
	}

	/**
	 * Jumps straight to -headerHeight without animating, the exact offset refreshComplete checks
	 * for; ignored while a refresh or load is already running.
	 */
	public void autoRefresh() {
		if (!isRefreshing && !isLoading) {
			this.scrollTo(0, -headerHeight);
			isRefreshing = true;
			headerTps.setText("正在加载");
			if (onRefreshListener != null) onRefreshListener.onRefresh();
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public ListAdapter getAdapter() {
		return mGridView.getAdapter();
	}

	public int getCount() {
		return mGridView.getCount();
	}

	public int getFirstVisiblePosition() {
		return mGridView.getFirstVisiblePosition();
	}

	public int getLastVisiblePosition() {
		return mGridView.getLastVisiblePosition();
	}

	public GridView getListView() {
		return mGridView;
	}

	/**
	 * Last container offset written by drags and animations; the direct scrollTo in autoRefresh
	 * does not update it.
	 */
	private int mPadding = 0;

	public int getPadding() {
		return mPadding;
	}

	/**
	 * 是否滑动到顶部
	 */
	public boolean isFirstItemVisible() {
		final Adapter adapter = mGridView.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			if (mGridView.getFirstVisiblePosition() == 0) {
				final View v = mGridView.getChildAt(0);
				return v != null && v.getTop() == 0;
			} else {
				return false;
			}
		}
	}

	/**
	 * 是否滑动到底部
	 */
	public boolean isLastItemVisible() {
		final Adapter adapter = mGridView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			final int lastItemPosition = adapter.getCount() - 1;
			final int lastVisiblePosition = mGridView.getLastVisiblePosition();

			// Accepts a last visible position up to one short of the final item, then checks that
			// the child at that index, clamped to the child count, ends at or above the grid's
			// bottom edge.
			if (lastVisiblePosition >= lastItemPosition - 1) {
				final int childIndex = lastVisiblePosition - mGridView.getFirstVisiblePosition();
				final int childCount = mGridView.getChildCount();
				final int index = Math.min(childIndex, childCount - 1);
				final View lastVisibleChild = mGridView.getChildAt(index);
				return lastVisibleChild != null && lastVisibleChild.getBottom() <= mGridView.getBottom();
			} else {
				return false;
			}
		}
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}

	/**
	 * 移动加载更多视图
	 */
	protected void moveFooter(float deltaY) {
		this.scrollBy(0, -(int) deltaY);
		int scrollY = Math.abs(this.getScrollY());
		if (scrollY > footerHeight) {
			footerTips.setText("放开加载");
		} else if (scrollY <= footerHeight) {
			footerTips.setText("上拉加载");
		}
		mPadding = this.getScrollY();
		if (this.mScrollListener != null) {
			this.mScrollListener.onScrollChanged(PullToRefreshGridView.this.getScrollY());
		}
	}

	/**
	 * 移动刷新视图
	 */
	protected void moveHeader(float deltaY) {

		this.scrollBy(0, -(int) deltaY);
		int scrollY = Math.abs(this.getScrollY());
		if (scrollY > headerHeight) {
			headerTps.setText("放开加载");
		} else if (scrollY <= headerHeight) {
			headerTps.setText("下拉加载");
		}
		mPadding = this.getScrollY();
		if (this.mScrollListener != null) {
			this.mScrollListener.onScrollChanged(PullToRefreshGridView.this.getScrollY());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {

		if (!canRefresh && !canLoadMore)
			return false;
		if (isRefreshing || isLoading)
			return true;

		switch (e.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mIsHandledTouchEvent = false;
				return false;
	
			case MotionEvent.ACTION_DOWN:
	
				// keep the parent from intercepting while the grid is not at its top
				if (!isFirstItemVisible()){
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				mLastMotionY = e.getY();
				mLastMotionX = e.getX();
				mIsHandledTouchEvent = false;
				multiTouch = false;
				break;
	
			case MotionEvent.ACTION_MOVE:
				
				if(mIsHandledTouchEvent){
					return true;
				}
	
				final float deltaY = e.getY() - mLastMotionY;
				final float absDeltaY = Math.abs(deltaY);
				final float absDeltaxX = Math.abs(e.getX() - mLastMotionX);
				// A mostly horizontal move under the vertical slop lets the parent intercept
				// again, so an enclosing horizontal scroller can take the gesture.
				if ((absDeltaxX > mTouchSlop) && (absDeltaxX > absDeltaY) && absDeltaY < mTouchSlop) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				if (absDeltaY > mTouchSlop) {
					// Resetting here makes onTouchEvent measure its first delta from the point
					// where interception began.
					mLastMotionY = e.getY();
					if (canRefresh && isFirstItemVisible() && deltaY > 0) {
						mIsHandledTouchEvent = true;
						if (mIsHandledTouchEvent) mGridView.onTouchEvent(e);
					}
					if (canLoadMore && isLastItemVisible() && deltaY < 0) {
						mIsHandledTouchEvent = true;
						if (mIsHandledTouchEvent) mGridView.onTouchEvent(e);
					}
				}
				break;
		}
		return mIsHandledTouchEvent;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		l = this.getPaddingLeft();
		t = this.getPaddingTop();
		r = this.getPaddingRight();

		// header view above the visible area
		getChildAt(0).layout(l, t - headerHeight, this.getMeasuredWidth() + l - r, t);

		// gridView fills the visible area
		getChildAt(1).layout(l, t, this.getMeasuredWidth() + l - r, t + contentHeight);

		// footer view below the gridView
		getChildAt(2).layout(l, t + contentHeight, this.getMeasuredWidth() + l - r, t + contentHeight + footerHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// headerView为wrap_content, 因此通知他负责测量自己
		getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);

		int exactWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
		int exactHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

		// GridView占据除HeaderView之外的全部空间
		getChildAt(1).measure(exactWidthSpec, exactHeightSpec);
		getChildAt(2).measure(widthMeasureSpec, heightMeasureSpec);

		contentHeight = getChildAt(1).getMeasuredHeight();

		setMeasuredDimension(getChildAt(1).getMeasuredWidth(), contentHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = e.getY();
			multiTouch = false;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// when fingers leave screen
			if (isFirstItemVisible() && (this.getScrollY() < 0)) {
				mIsHandledTouchEvent = false;
				// Example with headerHeight 80: releasing at -50 animates back to 0; releasing at
				// -100 animates to -80 and then starts the refresh.
				if(this.getScrollY() > -headerHeight){
					headerTps.setText("下拉加载");
					this.smoothScrollTo(0);
				}else{
					 this.smoothScrollTo(-headerHeight,new OnSmoothScrollFinishedListener() {
							public void onSmoothScrollFinished() {
								// The flag is set only after the animation ends, so touches during
								// the animation are not yet blocked by the interceptor.
								isRefreshing = true;
								headerTps.setText("正在加载");
								if (onRefreshListener != null) onRefreshListener.onRefresh();
							}
					});
				}
				
			}

			if (isLastItemVisible() && (this.getScrollY() > 0)) {
				mIsHandledTouchEvent = false;
				if(this.getScrollY() < footerHeight){
					footerTips.setText("上拉加载");
					this.smoothScrollTo(0);
				}else{
					 this.smoothScrollTo(footerHeight,new OnSmoothScrollFinishedListener() {
							public void onSmoothScrollFinished() {
								isLoading = true;
								footerTips.setText("正在加载");
								if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
							}
					});
				}
				
			}
			break;

		case MotionEvent.ACTION_MOVE:

			// Drops the first MOVE after a pointer change, so the jump to another finger's
			// position is not taken as a drag.
			if (multiTouch) {
				multiTouch = false;
				break;
			}

			final float curY = e.getY();
			final float deltaY = curY - mLastMotionY;
			mLastMotionY = curY;
			boolean handled = false;

			// A downward move over 5px pulls the header at the top, and retracts the footer only
			// if it is already out (scrollY > 0).
			if (deltaY > 5) { // refresh
				if (canRefresh && isFirstItemVisible()){
					moveHeader(deltaY / OFFSET_RADIO);
					handled = true;
				}
				if (canLoadMore && isLastItemVisible() && this.getScrollY() > 0){
					moveFooter(deltaY / OFFSET_RADIO);
					return true;
				}
				return handled;

			} else if (deltaY < 5) { // load
				// Every delta below 5 lands here: the header follows only while it is already
				// pulled out, and the footer follows whenever the grid is at its bottom.
				if (this.getScrollY() < 0 && canRefresh && isFirstItemVisible()){
					moveHeader(deltaY / OFFSET_RADIO);
					handled = true;
				}
				if (canLoadMore && isLastItemVisible()){
					moveFooter(deltaY / OFFSET_RADIO);
					return true;
				}
				return handled;
			}

			break;

		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = true;
			break;
		}
		return false;
	}

	/**
	 * Callers invoke this when their onRefresh or onLoadMore work ends; the flags are cleared only
	 * if the offset is exactly -headerHeight or footerHeight.
	 */
	public void refreshComplete() {

		if (this.getScrollY() == -headerHeight) {
			isRefreshing = false;
			this.smoothScrollTo(0);
		}

		if (this.getScrollY() == footerHeight) {
			isLoading = false;
			this.smoothScrollTo(0);
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		mGridView.setAdapter(adapter);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setEmptyView(View emptyView) {
		mGridView.setEmptyView(emptyView);
	}

	public void setMoveRefreshListener() {
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mGridView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		mGridView.setOnItemLongClickListener(l);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loader) {
		this.onLoadMoreListener = loader;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * Sets the listener on the inner grid, unlike setOnTouchListener, which sets it on this
	 * container.
	 */
	public void setOnTouchListViewListener(OnTouchListener l) {
		mGridView.setOnTouchListener(l);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	/**
	 * Notified from the grid's scroll callback, from moveHeader and moveFooter, and from every
	 * animation frame.
	 */
	private ScrollListener mScrollListener;

	public void setScrollListener(ScrollListener listener) {
		this.mScrollListener = listener;
	}

	public void setSelection(int position) {
		mGridView.setSelection(position);
	}

	public void smoothScrollToPosition(int position) {
		mGridView.smoothScrollToPosition(position);
	}

}
