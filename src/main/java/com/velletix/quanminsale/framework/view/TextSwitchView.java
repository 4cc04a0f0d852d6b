package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动公告：依次显示 setResources 的每行文字，每行停留 setTextStillTime 毫秒
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> resources = new ArrayList<>();
    private int index = -1;
    private long stillTime;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (resources.isEmpty()) {
                return;
            }
            index = (index + 1) % resources.size();
            setText(resources.get(index));
            if (resources.size() > 1 && stillTime > 0) {
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        return textView;
    }

    public void setResources(List<String> list) {
        resources.clear();
        if (list != null) {
            resources.addAll(list);
        }
        index = -1;
    }

    /** 开始滚动，每行停留 time 毫秒 */
    public void setTextStillTime(long time) {
        stillTime = time;
        handler.removeCallbacks(next);
        next.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
