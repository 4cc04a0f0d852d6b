package com.velletix.quanminsale.horizontal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.service.JpushReceiver;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.robolectric.RuntimeEnvironment;

/** The logged-in hub (splash → automatic log-in → MenuHActivity), its clicks and the push receiver's routes. */
public abstract class HubTest extends VelletixTest {

    protected static MenuHActivity hub() throws Exception {
        PreferenceUtils.getInstance().put("token", "token-13900000000");
        PreferenceUtils.getInstance().put("user_mobile", "13900000000");
        splash();
        MenuHActivity menu = open(MenuHActivity.class, nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return menu;
    }

    /** Clicks a view of the screen and returns the screen it starts. */
    protected static Intent click(Activity a, int id) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        a.findViewById(id).performClick();
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null ? next : nextStarted();
    }

    /** The user opens a push notification carrying {"jump", "jump_id"}: the screen it starts. */
    protected static Intent push(String jump, String jumpId) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.ALERT", "新消息");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"jump\": \"" + jump + "\", \"jump_id\": \"" + jumpId + "\"}");
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        return nextStarted();
    }

    /** Every visible text of the screen, one per line. */
    protected static String shown(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The texts of row n of a list. */
    protected static String row(android.widget.ListView l, int n) {
        StringBuilder sb = new StringBuilder();
        collect(l.getAdapter().getView(n, null, l), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The requests the server received since the given snapshot of received(). */
    protected static String since(String before) throws Exception {
        String all = server.received();
        return all.substring(Math.max(0, before.length() - 1));
    }

    /** The server received that call with that field value since the snapshot. */
    protected static boolean called(String got, String path, String field, String value) {
        return java.util.regex.Pattern.compile("\"" + java.util.regex.Pattern.quote(path) + "\", \\{[^}]*\"" + field + "\": \"" + value + "\"").matcher(got).find();
    }

    /** The first shown list of the screen that has rows. */
    protected static android.widget.ListView list(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static android.widget.ListView find(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null
                && ((android.widget.ListView) v).getAdapter().getCount() > 0) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Taps row n of the list and returns the screen it starts. */
    protected static Intent tapRow(Activity a, android.widget.ListView l, int n) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        l.performItemClick(l.getAdapter().getView(n, null, l), n, l.getAdapter().getItemId(n));
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null ? next : nextStarted();
    }
}
