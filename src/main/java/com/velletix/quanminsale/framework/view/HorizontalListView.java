package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表：手指左右拖动，点击项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int scrollOffset;
    private int contentWidth;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollOffset = Math.max(0, Math.min(contentWidth + getPaddingLeft() + getPaddingRight() - getWidth(), scrollOffset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT) : lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() > 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int maxHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
