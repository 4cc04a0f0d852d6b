package com.velletix.quanminsale.horizontal.im.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 按页面登记 ImEventListener：监听页面布局变化，可见区域比整屏矮四分之一以上即认为软键盘弹出
 */
public class ImEventBus {

    private static final Map<Context, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new HashMap<>();

    public static void register(Context context, final ImEventListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        unregister(context);
        final View root = ((Activity) context).getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = root.getHeight() - visible.bottom;
                boolean nowShown = keyboardHeight > root.getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    listener.onKeyboardChanged(shown, nowShown ? keyboardHeight : 0);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(context, layoutListener);
    }

    public static void unregister(Context context) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LISTENERS.remove(context);
        if (layoutListener != null) {
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
