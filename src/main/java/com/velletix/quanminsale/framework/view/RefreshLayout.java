/*
 * Adds pull-down-to-refresh to a vertical LinearLayout by scrolling the layout itself: an inflated
 * header sits above one content child, a scrollY of headerHeight hides it, 0 shows it fully and
 * negative values over-pull it. onInterceptTouchEvent claims clearly vertical drags, and
 * onTouchEvent passes damped deltas to moveHeader. On release, a SmoothScrollRunnable animates
 * back to hidden, or to 0 and then calls OnRefreshListener.onRefresh. The shared isRefreshing flag
 * makes every touch be intercepted until refreshComplete clears it and hides the header.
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

public class RefreshLayout extends LinearLayout {
    /**
     * Set once a drag passes the slop mostly vertically; onInterceptTouchEvent then claims the
     * rest of the gesture until UP or CANCEL clears it.
     */
    private boolean mIsHandledTouchEvent = false;
    /**
     * Set at ACTION_DOWN for the slop checks; onTouchEvent also overwrites the Y value on each
     * move, so it then holds the previous event's position.
     */
    private float mLastMotionY;
    private float mLastMotionX;
    /**
     * Fractional pixels left by moveHeader, carried into the next call so slow drags still add up
     * to whole-pixel scrolls.
     */
    private float mScrollRemainder;

    private int mTouchSlop;
    private LayoutInflater inflater;

    private View headerView;
    private TextView headerTps;

    /**
     * Header height measured in init; scrollY equal to this hides the header exactly.
     */
    private int headerHeight;
    private boolean isRefreshing = false;
    /**
     * Set when a second pointer goes down or up; the next ACTION_MOVE is then ignored and
     * mLastMotionY is not updated.
     */
    private boolean multiTouch;

    private SmoothScrollRunnable mSmoothScrollRunnable;
    private Interpolator mScrollAnimationInterpolator;

    private OnRefreshListener onRefreshListener;
    private int SCROLL_DURATION = 200;

    public RefreshLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = inflater.inflate(R.layout.pull_to_refresh_listview_header, null);
        headerTps = (TextView) headerView.findViewById(R.id.textview);

        // A spec of 0 is UNSPECIFIED with size 0, so the header reports its natural height.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // Index 0 puts the header ahead of children declared in XML, which are added after the
        // constructor; onMeasure relies on this order.
        this.addView(headerView, 0, lp);
    }

    private void smoothScrollTo(int scrollTo) {
        smoothScrollTo(scrollTo, SCROLL_DURATION, 0, null);
    }

    /**
     * Stops any running animation so two runnables never scroll at once; the interpolator is
     * created once and shared by all later animations.
     */
    private void smoothScrollTo(int scrollTo, long duration, long delayMillis,
                                OnSmoothScrollFinishedListener listener) {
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
     * Shows the header fully at once, without animation, and calls the listener immediately, so a
     * listener must be set first; does nothing while a refresh runs.
     */
    public void autoRefresh() {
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

    /**
     * Positive deltas pull the header down, since scrollY falls as the header is revealed.
     */
    protected void moveHeader(float scrollYDelta) {
        int oldY = getScrollY();
        // An upward drag that would push scrollY past headerHeight is clamped to the hidden
        // position.
        if (oldY - scrollYDelta > headerHeight && scrollYDelta < 0) {
            scrollTo(0, headerHeight);
            return;
        }

        // Example: deltas of 0.4 give totals 0.4, 0.8 and 1.2, so only the third call scrolls, by
        // one pixel, leaving about 0.2.
        float total = scrollYDelta + mScrollRemainder;
        mScrollRemainder = total - (int) total;
        scrollBy(0, -(int) total);
        // Below 0 is the over-pull zone where a release starts a refresh, so the prompt changes
        // there.
        headerTps.setText(getScrollY() < 0 ? "放开加载" : "下拉加载");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children exist only now, so the layout starts scrolled to headerHeight with the
        // header hidden.
        scrollTo(0, headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, children get no events until refreshComplete.
        if (isRefreshing) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }

        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Distances are measured from the ACTION_DOWN point, not from the previous move.
                final float deltaY = Math.abs(event.getY() - mLastMotionY);
                final float deltaX = Math.abs(event.getX() - mLastMotionX);
                // A clearly horizontal drag lets ancestors intercept again.
                if (deltaX > mTouchSlop && deltaX > deltaY && deltaY < mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                if (deltaY > mTouchSlop && deltaY > deltaX) {
                    mIsHandledTouchEvent = true;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                mLastMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsHandledTouchEvent = false;
                break;
            }

        }

        return mIsHandledTouchEvent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getChildAt(0).measure(widthMeasureSpec, headerHeight);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The content child at index 1 gets exactly this layout's size, so it fills the view and
        // the header above it is reached only by scrolling.
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        getChildAt(1).measure(childWidthSpec, childHeightSpec);
        setMeasuredDimension(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on ACTION_DOWN keeps the rest of the gesture coming here.
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                multiTouch = false;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHandledTouchEvent = false;
                if (getScrollY() > 0) {
                    headerTps.setText("下拉加载");
                    smoothScrollTo(headerHeight);
                } else {
                    // Released at or past full exposure: settle at 0 and start the refresh only
                    // when the animation ends; the isRefreshing check stops a second onRefresh.
                    smoothScrollTo(0, new OnSmoothScrollFinishedListener() {
                        @Override
                        public void onSmoothScrollFinished() {
                            if (null != onRefreshListener && !isRefreshing) {
                                isRefreshing = true;
                                headerTps.setText("正在加载");
                                onRefreshListener.onRefresh();
                            }
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!multiTouch) {
                    float y = event.getY();
                    float deltaY = y - mLastMotionY;
                    mLastMotionY = y;
                    // With the header hidden, only downward drags move it. Dividing by 3 damps the
                    // pull, so a 30-pixel finger move shifts the header 10 pixels.
                    if ((getScrollY() == headerHeight && deltaY > 0) || getScrollY() != headerHeight) {
                        moveHeader(deltaY / 3.0f);
                    }
                    break;
                }

                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = true;
                break;
        }
        return false;
    }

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
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {
                // Example: 0 to 120 over 200 ms, at 100 ms progress is 500; the decelerate curve
                // gives 0.75 at 0.5, so deltaY is round(-120 * 0.75) = -90 and scrollY becomes 90.
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                RefreshLayout.this.scrollTo(0, mCurrentY);
            }

            // Reposts each animation frame until scrollY lands on the target, then calls the
            // listener, if any, once.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                ViewCompat.postOnAnimation(RefreshLayout.this, this);
            } else if (null != mListener) {
                mListener.onSmoothScrollFinished();
            }
        }

        public void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    /**
     * Clearing the flag first lets touches reach the children again while the header animates
     * hidden.
     */
    public void refreshComplete() {
        // Acts while a refresh runs, in any header position, or when the header is fully shown.
        if (isRefreshing || getScrollY() == 0) {
            isRefreshing = false;
            smoothScrollTo(headerHeight);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
}
