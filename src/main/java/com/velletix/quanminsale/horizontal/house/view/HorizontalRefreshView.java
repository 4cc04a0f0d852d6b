/*
 * Hosts a HorizontalListView between two inflated header views that are laid out just outside its
 * left and right edges; a drag scrolls this group itself, so a header slides into view.
 * onInterceptTouchEvent claims a mostly horizontal drag while the list is at its start, and
 * onTouchEvent then scrolls by each finger delta. Scroll position is the shared state: onPullLeft,
 * onPullRight and SmoothScroller record it in lastScrollX and report it to ScrollListener, and
 * resetLoadingState compares it with the header widths to decide which loading flag to clear.
 * Children must stay in the order left header, list, right header, because onMeasure and onLayout
 * fetch them by index.
 */
package com.velletix.quanminsale.horizontal.house.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.view.HorizontalListView;

public class HorizontalRefreshView extends ViewGroup {

    /**
     * Created lazily in startSmoothScroll before each SmoothScroller is built, because the
     * scroller copies this field in its constructor.
     */
    private Interpolator interpolator;
    private View headerView;
    private TextView headerText;
    private View footerView;
    private TextView footerText;

    private LayoutInflater inflater;
    /**
     * Minimum horizontal movement in pixels, within a single move event, before a drag is taken
     * from the list.
     */
    private int touchSlop;
    /**
     * Previous touch position, shared by onInterceptTouchEvent and onTouchEvent, so each move
     * event yields only the delta since the last event.
     */
    private int lastX;
    private int lastY;
    private boolean isDragging;
    private HorizontalListView listView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Animation length in milliseconds used by smoothScrollTo and smoothScrollToWithCallback.
     */
    private int defaultDuration = 200;
    /**
     * The animation currently posted, if any; it is cancelled whenever a new one starts.
     */
    private SmoothScroller scroller;

    private int lastScrollX = 0;

    private boolean headerEnabled = true;
    private boolean footerEnabled = true;

    /**
     * Guards startRefresh: a refresh starts only while neither flag is set, and resetLoadingState
     * clears them.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    private View leftHeader;
    private View rightHeader;
    /**
     * Natural widths measured once in initViews; they serve as the resting scroll offsets of the
     * headers and as the thresholds for the release text.
     */
    private int leftHeaderWidth;
    private int rightHeaderWidth;
    private ScrollListener scrollListener;
    private int contentWidth;

    public HorizontalRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void smoothScrollTo(int toX) {
        startSmoothScroll(toX, defaultDuration, 0, null);
    }

    /**
     * Cancels any running animation first, so two runnables never call scrollTo against each
     * other, then animates from the current scrollX to the target; l is a start delay in
     * milliseconds, and 0 posts at once. Example: scrollX -120 and target 0 give an animation from
     * -120 to 0 over 200 ms.
     */
    private void startSmoothScroll(int to, long defaultDuration, long l, OnFinishListener onFinishListener) {
        if (scroller != null)
            scroller.cancel();
        int from = getScrollX();
        if (interpolator == null)
            interpolator = new DecelerateInterpolator();
        scroller = new SmoothScroller(from, to, defaultDuration, onFinishListener);
        if (l > 0)
            postDelayed(scroller, l);
        else
            post(scroller);
    }

    private void smoothScrollToWithCallback(int toX, OnFinishListener onFinishListener) {
        startSmoothScroll(toX, defaultDuration, 0, onFinishListener);
    }

    /**
     * Builds the list with the same XML attributes as this view and inflates the headers with no
     * parent; measure(0, 0) passes UNSPECIFIED specs, so each header reports its natural width.
     */
    private void initViews(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        listView = new HorizontalListView(context, attrs);
        listView.setId(android.R.id.list);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ViewGroup.LayoutParams ll =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        listView.setLayoutParams(ll);

        leftHeader = inflater.inflate(R.layout.pull_to_refresh_header, null);
        headerText = (TextView) leftHeader.findViewById(R.id.list);
        leftHeader.measure(0, 0);
        leftHeaderWidth = leftHeader.getMeasuredWidth();

        rightHeader = inflater.inflate(R.layout.pull_to_refresh_header, null);
        footerText = (TextView) rightHeader.findViewById(R.id.list);
        rightHeader.measure(0, 0);
        rightHeaderWidth = rightHeader.getMeasuredWidth();

        // The addView order fixes the child indices 0, 1 and 2 that onMeasure and onLayout rely
        // on.
        addView(leftHeader);

        addView(listView);

        addView(rightHeader);

    }

    /**
     * Acts only when scrollX exactly equals a header's resting position, -leftHeaderWidth for the
     * left header or +rightHeaderWidth for the right one; at any other offset nothing changes.
     * Example: with leftHeaderWidth 120 and scrollX -120, isRefreshing is cleared and the view
     * animates back to 0.
     */
    public void resetLoadingState() {
        if (getScrollX() == -leftHeaderWidth) {
            isRefreshing = false;
            smoothScrollTo(0);
        }
        if (getScrollX() == rightHeaderWidth) {
            isLoadingMore = false;
            smoothScrollTo(0);
        }
    }


    /**
     * The scroll is the negated distance, so a positive distance drives scrollX negative and
     * exposes the left header. Example: with leftHeaderWidth 120, a scrollX of -150 gives abs 150
     * > 120, so the release text is shown.
     */
    protected void onPullLeft(float pullDistance) {

        scrollBy(-(int) pullDistance, 0);

        int currentScrollX = Math.abs(getScrollX());

        if (currentScrollX > leftHeaderWidth) {// 还没有执行刷新，重新设置提示方式，放开刷新
            headerText.setText("放开加载");

        } else if (currentScrollX <= leftHeaderWidth) {//还没有执行刷新，重新设置提示方式，下拉刷新
            headerText.setText("下拉加载");

        }
        lastScrollX = getScrollX();
        if (this.scrollListener != null)
            this.scrollListener.onScroll(getScrollX());

    }

	/* 执行加载动画 */

    public void startRefresh() {
        if (!isRefreshing && !isLoadingMore) {
            scrollTo(-leftHeaderWidth, 0);
            isRefreshing = true;
            headerText.setText("正在加载");

            refreshListener.onRefresh();
        }

    }

    /**
     * Also scrolls by the negated distance, so a negative distance moves scrollX positive and
     * exposes the right header; the release text appears once abs(scrollX) exceeds
     * rightHeaderWidth.
     */
    protected void onPullRight(float pullDistance) {
        scrollBy(-(int) pullDistance, 0);

        int currentScrollX = Math.abs(getScrollX());

        if (currentScrollX > rightHeaderWidth) {// 还没有执行刷新，重新设置提示方式，放开刷新
            footerText.setText("放开加载");

        } else if (currentScrollX <= leftHeaderWidth) {//还没有执行刷新，重新设置提示方式，下拉刷新
            footerText.setText("上拉加载");

        }
        lastScrollX = getScrollX();
        if (this.scrollListener != null)
            this.scrollListener.onScroll(getScrollX());

    }

    /**
     * True for a missing or empty adapter, or when position 0 is the first visible item and its
     * view's left edge is exactly 0; if position 0 is first but has no child view, the result is
     * false.
     */
    public boolean isListAtStart()
    {
       Adapter adapter = listView.getAdapter();
        // 如果ListView是空的，或者第一项的左边紧贴着ListView的左边，
        if (adapter == null || adapter.isEmpty())
            return true;
        if (listView.getFirstVisiblePosition() == 0)
        {
            final View topChildView = listView.getChildAt(0);
            if (topChildView != null)
            {
                // 判断ListView是否滚动到最左边
                return topChildView.getLeft() == 0;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    public HorizontalListView getListView() {
        return listView;
    }


    /**
     * While the list is at its start, the parent is asked not to intercept. On a move the gesture
     * is claimed when the horizontal delta exceeds touchSlop, exceeds the vertical delta, and the
     * list is still at its start; otherwise the parent is allowed to intercept again. isDragging
     * is reset on ACTION_DOWN and returned, so once a move sets it, later events go to
     * onTouchEvent. Example: dx 12, dy 3 and touchSlop 8 give an intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isListAtStart()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                isDragging = false;

                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int dx = x - lastX;
                int dy = y - lastY;
                // Updated on every move, so the slop test measures one event's movement rather
                // than the total since the touch went down: two moves of 5 px each with a slop of
                // 8 never intercept.
                lastX = x;
                lastY = y;

                //拦截子VIEW事件
                if (Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(dy) && isListAtStart()) {
                    isDragging = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        Log.e("test", "ev.getAction()= " + ev.getAction() + "   " + isDragging + "   " + isListAtStart());
        return isDragging;

    }


    /**
     * The left header ends at the left padding edge and the right header starts at the right
     * padding edge, so both stay out of view at scrollX 0. Example: width 1080, no padding and
     * rightHeaderWidth 120 put the right header at 1080..1200.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        int paddingBottom = getPaddingBottom();

        leftHeader.layout(paddingLeft - leftHeader.getMeasuredWidth(), paddingTop,
                paddingLeft, paddingTop + leftHeader.getMeasuredHeight());

        View listView = getChildAt(1);

        listView.layout(paddingLeft, paddingTop, getMeasuredWidth()
                        - paddingRight,
                getMeasuredHeight() - paddingBottom);

        rightHeader.layout(getMeasuredWidth() - paddingRight, paddingTop,
                getMeasuredWidth() - paddingRight + rightHeaderWidth,
                paddingTop + rightHeader.getMeasuredHeight());

    }

    /**
     * Headers get a width spec of 0 (UNSPECIFIED) and the parent's height spec; the list is
     * measured at exactly the parent's size. This view reports the list's size as its own, so the
     * headers lie outside its bounds.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        View headerView = getChildAt(0);
        headerView.measure(0, heightMeasureSpec);

        int listViewWidth = MeasureSpec.makeMeasureSpec(maxWidth,
                MeasureSpec.EXACTLY);
        int listViewHeight = MeasureSpec.makeMeasureSpec(maxHeight,
                MeasureSpec.EXACTLY);
        View listView = getChildAt(1);
        listView.measure(listViewWidth, listViewHeight);

        View rightHeader = getChildAt(2);
        rightHeader.measure(0, heightMeasureSpec);

        contentWidth = getChildAt(1).getMeasuredWidth();
        setMeasuredDimension(contentWidth, getChildAt(1).getMeasuredHeight());

    }

    /**
     * Each move scrolls by the negated finger delta and consumes the event; ACTION_UP returns
     * false without scrolling. Under Android's dispatch rules, returning false on ACTION_DOWN
     * means a gesture that reaches this view directly with no child taking it stops here, so moves
     * arrive only after onInterceptTouchEvent has claimed them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("test", " onTouchEvent= " + event.getAction() + "   ");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                int x = (int) event.getX();
                int y = (int) event.getY();
                int dx = x - lastX;
                int dy = y - lastY;
                lastX = x;
                lastY = y;

                scrollBy(-dx, 0);
                return true;

            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }
        return false;

    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setScrollListener(ScrollListener scrollCHangeListener) {
        this.scrollListener = scrollCHangeListener;
    }

    /**
     * Runnable that re-posts itself on each animation frame until it reaches targetPos or running
     * is cleared, and then calls its callback. The first run only records startTime and does not
     * scroll. Example with a DecelerateInterpolator: start -120, target 0, duration 200 ms and 100
     * ms elapsed give progress 500, interpolation 0.75, delta round(-120 * 0.75) = -90, and
     * position -120 - (-90) = -30.
     */
    final class SmoothScroller implements Runnable {

        private final int startPos;
        private final int targetPos;
        private final Interpolator interpolator;
        private final long duration;

        private OnFinishListener callback;

        private boolean running = true;
        private long startTime = -1;
        private int currentPos = -1;

        public SmoothScroller(int start, int to, long duration,
                              OnFinishListener callback) {

            this.startPos = start;
            this.targetPos = to;
            this.interpolator = HorizontalRefreshView.this.interpolator;
            this.duration = duration;
            this.callback = callback;

        }

        /**
         * removeCallbacks drops any pending post of this runnable, and running = false keeps a run
         * that is already executing from re-posting.
         */
        public void cancel() {
            running = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {

            if (startTime == -1) {
                this.startTime = System.currentTimeMillis();
            } else {
                // Elapsed time expressed in thousandths of duration and clamped to 0..1000, so
                // running late never overshoots the target; duration must be positive, or the long
                // division throws.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
                        / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);// 千分比
                int deltaY = Math.round((startPos - targetPos)
                        * interpolator.getInterpolation(normalizedTime / 1000f));// 代表运动距离
                currentPos = startPos - deltaY;// 运动到x
                lastScrollX = currentPos;
                if (scrollListener != null)
                    scrollListener.onScroll(currentPos);

                scrollTo(currentPos, 0);

            }

            // Stops once the rounded position lands exactly on targetPos, which the clamped final
            // frame guarantees.
            if (running && (targetPos != currentPos)) {
                ViewCompat.postOnAnimation(HorizontalRefreshView.this, this);
            } else {
                if (callback != null) {
                    callback.onFinish();
                }

            }
        }
    }


    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollListener {
        void onScroll(int scrollX);
    }

    public interface OnFinishListener {
        void onFinish();
    }


}
