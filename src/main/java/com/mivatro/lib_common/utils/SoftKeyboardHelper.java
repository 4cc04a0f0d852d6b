/*
 * Reports soft-keyboard visibility by comparing how much of the window is hidden below the visible
 * display frame with the height that system bars take from the real screen. watchKeyboard stores
 * the listener and, after a delay, registers a global layout listener. On each layout pass that
 * listener gets the threshold from getKeyboardHeight, which uses getScreenSize, and calls either
 * the shown or the hidden callback.
 */
package com.mivatro.lib_common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

public class SoftKeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final Activity activity;
    private KeyboardListener listener;

    public SoftKeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Real screen height minus the app-usable height, for example 2340 − 2210 = 130 px. If
     * reflection fails, the real height is 0 and the result is negative, so any positive hidden
     * height then counts as a shown keyboard.
     */
    public int getKeyboardHeight() {
        int contentTop = getScreenSize()[1];

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return contentTop - metrics.heightPixels;
    }

    public int[] getScreenSize() {
        int[] size = new int[2];
        Display d = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        Class c;
        try {
            // getRealMetrics is looked up by reflection. On any failure the stack trace is printed
            // and both entries stay 0.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(d, metrics);
            size[0] = metrics.widthPixels;
            size[1] = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public void watchKeyboard(final View view, KeyboardListener listener) {
        this.listener = listener;
        // The listener field is set at once, but the layout listener is only attached 500 ms
        // later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                addLayoutListener(view);
            }
        }, 500);
    }

    private void addLayoutListener(final View view) {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int heightDifference = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                // This runs on every global layout pass, not only when visibility changes, so the
                // same callback can fire repeatedly.
                if (heightDifference > getKeyboardHeight()) {
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        });
    }
}
