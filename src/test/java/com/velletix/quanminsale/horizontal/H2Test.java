package com.velletix.quanminsale.horizontal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The H2 screens' tests: a logged-in user, the hub's joins, what the screens show and send. */
public abstract class H2Test extends VelletixTest {

    @Before
    public void loggedIn() {
        PreferenceUtils.getInstance().put("token", "token-13900000000");
        PreferenceUtils.getInstance().put("user_mobile", "13900000000");
    }

    /** Saves the server stand-in's user (my-info), with these field=value overrides, as the app does after log-in. */
    protected static void user(String... overrides) throws Exception {
        com.google.gson.JsonObject d = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data.json")), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("routes").getAsJsonObject("POST app/my/my-info").getAsJsonObject("data");
        for (String o : overrides) d.addProperty(o.split("=")[0], o.split("=", 2)[1]);
        com.velletix.quanminsale.framework.base.BaseApplication.saveUserInfo(new com.google.gson.Gson().fromJson(d,
                com.velletix.quanminsale.client.main.model.UserDetailData.UserInfo.class));
    }

    /** Starts the program (splash, automatic log-in, hub), clicks that hub view and returns cls's intent. */
    protected static Intent fromHub(int viewId, Class<?> cls) throws Exception {
        splash();
        MenuHActivity menu = open(MenuHActivity.class, started(MenuHActivity.class));
        while (nextStarted() != null) { }
        menu.findViewById(viewId).performClick();
        settle();
        return started(cls);
    }

    /** The next started activity intent for cls (skipping others), failing if there is none. */
    protected static Intent started(Class<?> cls) {
        Intent i;
        while ((i = nextStarted()) != null) {
            if (cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        fail("not started: " + cls.getName());
        return null;
    }

    /** The requests the server got since mark (a length of received()). */
    protected static String since(int mark) throws Exception {
        return server.received().substring(Math.max(0, mark - 1));
    }

    protected static int mark() throws Exception {
        return server.received().length();
    }

    protected static void assertSent(String got, String... paths) {
        for (String p : paths) assertTrue(p + " not in " + got, got.contains(p));
    }

    /** Every visible text of the screen, joined by '|'. */
    protected static String texts(Activity a) {
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
