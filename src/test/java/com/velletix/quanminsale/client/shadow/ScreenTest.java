package com.velletix.quanminsale.client.shadow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

/** The logged-in hub and a look at what a screen shows, for the shadow and house tests. */
public abstract class ScreenTest extends VelletixTest {

    /** Launcher → automatic log-in → the hub. */
    protected static MenuHActivity hub() throws Exception {
        PreferenceUtils.getInstance().put("token", "token-13900000000");
        PreferenceUtils.getInstance().put("user_mobile", "13900000000");
        splash();
        return open(MenuHActivity.class, nextStarted());
    }

    /** Taps the hub tile and opens the screen it starts. */
    protected static <T extends Activity> T fromHub(int tile, Class<T> cls) throws Exception {
        MenuHActivity menu = hub();
        nextStarted();
        menu.findViewById(tile).performClick();
        Intent next = nextStarted();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("hub started " + (next == null ? null : next.getComponent()));
        }
        return open(cls, next);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a visible TextView under root shows exactly this text. */
    protected static boolean shows(View root, String want) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && want.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), want)) return true;
            }
        }
        return false;
    }

    protected static boolean shows(Activity a, String want) {
        return shows(a.getWindow().getDecorView(), want);
    }

    /** A new stand-in from its own data, once the shown screens' last answers are in: what a test kept there is gone for the next. */
    protected static void freshServer() throws Exception {
        settle();
        server.close();
        server = new start.Server();
    }

    /** What the server received after the given earlier snapshot. */
    protected static String since(String before) throws Exception {
        return server.received().substring(before.length() - 1);
    }
}
