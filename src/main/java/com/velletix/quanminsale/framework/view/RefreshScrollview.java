/*
 * Adds pull-down-to-refresh to a vertical LinearLayout holding one content child, by scrolling the
 * layout itself: an inflated header sits above the content, a scrollY of headerHeight hides it, 0
 * shows it fully and negative values over-pull it. onInterceptTouchEvent takes the gesture only
 * when the content child is at its own top and the finger moves down past the touch slop.
 * onTouchEvent then feeds damped deltas to pullMove. On ACTION_UP a SmoothScrollRunnable animates
 * the header hidden, or to 0 and then calls OnRefreshListener.onRefresh. refreshAll ends a refresh
 * once the header is fully shown.
 */
package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 下拉刷新的scrollview
 */

public class RefreshScrollview extends LinearLayout {
    private boolean mIsHandledTouchEvent = false;
    /**
     * Finger Y in whole pixels: the ACTION_DOWN point for onInterceptTouchEvent, then the previous
     * event once onTouchEvent handles moves.
     */
    private int startY;
    /**
     * Fractional pixels carried between pullMove calls.
     */
    private float mScrollRemainder;
    private int mTouchSlop;
    private LayoutInflater inflater;

    private View headerView;
    private TextView headerTps;

    /**
     * Measured once in init; scrollY equal to this hides the header.
     */
    private int headerHeight;
    private boolean isRefreshing = false;
    private boolean multiTouch;

    private SmoothScrollRunnable mSmoothScrollRunnable;
    private Interpolator mScrollAnimationInterpolator;

    private OnRefreshListener onRefreshListener;
    private int SCROLL_DURATION = 200;

    public RefreshScrollview(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = inflater.inflate(R.layout.pull_to_refresh_listview_header, null);
        headerTps = (TextView) headerView.findViewById(R.id.textview);

        // Spec 0 means UNSPECIFIED, giving the header its natural height.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // Index 0 keeps the header ahead of the content child from XML, which onMeasure and
        // getTopPosition expect at index 1.
        this.addView(headerView, 0, lp);
    }

    private void smoothScrollTo(int scrollTo) {
        smoothScrollTo(scrollTo, SCROLL_DURATION, 0, null);
    }

    /**
     * Stops any running animation so only one runnable scrolls, then animates from the current
     * scrollY.
     */
    private void smoothScrollTo(int scrollTo, long duration, long delayMillis, OnSmoothScrollFinishedListener listener) {
        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }

        int oldScrollY = getScrollY();

        if (null == mScrollAnimationInterpolator) {
            mScrollAnimationInterpolator = new DecelerateInterpolator();
        }
        mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollY, scrollTo, duration, listener);

        if (delayMillis > 0) {
            postDelayed(mSmoothScrollRunnable, delayMillis);
        } else {
            post(mSmoothScrollRunnable);
        }
    }

    private void smoothScrollTo(int scrollTo, OnSmoothScrollFinishedListener listener) {
        smoothScrollTo(scrollTo, SCROLL_DURATION, 0, listener);
    }

    /**
     * Shows the header fully without animation and calls the listener at once, so a listener must
     * be set first; ignored while refreshing.
     */
    public void auto() {
        if (isRefreshing) {
            return;
        }
        scrollTo(0, 0);
        isRefreshing = true;
        headerTps.setText("正在加载");
        onRefreshListener.onRefresh();
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    protected void moveHeader(float scrollYDelta) {
        int oldY = getScrollY();
        if (oldY - scrollYDelta > headerHeight && scrollYDelta < 0) {
            scrollTo(0, headerHeight);
            return;
        }

        scrollBy(0, -(int) scrollYDelta);
        headerTps.setText(getScrollY() < 0 ? "放开加载" : "下拉加载");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header starts hidden once the XML children exist.
        scrollTo(0, headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the header is over-pulled, every event stays with this layout.
        if (getScrollY() < 0) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Signed, so only a downward drag from the ACTION_DOWN point can pass the slop.
                final int deltaY = (int) event.getY() - startY;
                if (getTopPosition() && deltaY > mTouchSlop) {
                    event.setAction(MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                startY = (int) event.getY();
                break;
            }

        }

        // Other cases keep LinearLayout's own interception result.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getChildAt(0).measure(widthMeasureSpec, headerHeight);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The content child gets exactly this layout's size, leaving the header above it,
        // reachable only by scrolling.
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        getChildAt(1).measure(childWidthSpec, childHeightSpec);
        setMeasuredDimension(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Releasing during a refresh returns the header to full exposure instead of hiding
                // it.
                if (isRefreshing) {
                    headerTps.setText("正在加载");
                    smoothScrollTo(0);
                } else if (getScrollY() > 0) {
                    headerTps.setText("下拉加载");
                    smoothScrollTo(headerHeight);
                } else {
                    // Released at or past full exposure: settle at 0, then mark the refresh and
                    // call the listener when the animation ends. Only ACTION_UP reaches this
                    // branch.
                    smoothScrollTo(0, new OnSmoothScrollFinishedListener() {
                        @Override
                        public void onSmoothScrollFinished() {
                            if (null != onRefreshListener) {
                                isRefreshing = true;
                                headerTps.setText("正在加载");
                                onRefreshListener.onRefresh();
                            }
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a 30-pixel move becomes 9.9 in pullMove; 9 pixels scroll and 0.9 is
                // carried over.
                int deltaY = (int) (event.getY() - startY);
                // Moves the header only while the content shows its top and scrollY is not below
                // the hidden position.
                if (getTopPosition() && getScrollY() <= headerHeight) {
                    pullMove((float) deltaY * 0.33f);
                }
                // Updated even when nothing moved, so each delta starts from the last event.
                startY = (int) event.getY();
                return true;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    private boolean getTopPosition() {
        // The content child's own scroll offset; zero or less means it is at its top.
        return getChildAt(1).getScrollY() <= 0;
    }

    /**
     * Positive deltas lower scrollY to reveal the header, and an upward drag past headerHeight is
     * clamped to hidden.
     */
    private void pullMove(float scrollYDelta) {
        int oldY = getScrollY();
        if (oldY - scrollYDelta > headerHeight && scrollYDelta < 0) {
            scrollTo(0, headerHeight);
            return;
        }

        // Fractions accumulate until they make a whole pixel; the cast truncates toward zero for
        // negative totals too.
        float total = scrollYDelta + mScrollRemainder;
        mScrollRemainder = total - (int) total;
        scrollBy(0, -(int) total);
        headerTps.setText(getScrollY() < 0 ? "放开加载" : "下拉加载");
    }

    public void refreshAll() {
        // Acts only with the header fully shown; at any other position isRefreshing stays set.
        if (getScrollY() == 0) {
            isRefreshing = false;
            smoothScrollTo(headerHeight);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    /**
     * Animates scrollY from start to target over mDuration, reposting itself each animation frame.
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

        public SmoothScrollRunnable(int oldScrollY, int newScrollY, long duration,
                                    OnSmoothScrollFinishedListener listener) {
            this.mScrollFromY = oldScrollY;
            this.mScrollToY = newScrollY;
            this.mInterpolator = mScrollAnimationInterpolator;
            this.mDuration = duration;
            this.mListener = listener;
        }

        @Override
        public void run() {
            // The first run only records the start time and does not scroll.
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {
                // Progress is an integer clamped to 0..1000; for example, 50 ms of a 200 ms run
                // gives 250, or 0.25 for the interpolator.
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator
                        .getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                RefreshScrollview.this.scrollTo(0, mCurrentY);
            }
            // Reposts until scrollY lands on the target, then calls the listener, if any, once.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                ViewCompat.postOnAnimation(RefreshScrollview.this, this);
            } else if (null != mListener) {
                mListener.onSmoothScrollFinished();
            }
        }

        /**
         * Removes a pending frame; smoothScrollTo calls this before starting a new animation.
         */
        public void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
