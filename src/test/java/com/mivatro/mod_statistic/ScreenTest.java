package com.mivatro.mod_statistic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivatro.lib_common.api.Api;
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse;
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.lib_common.helper.UserPermissionStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.Server;

/**
 * Base of the part's screen tests: the server stand-in (one per class), the app pointed at it
 * through its "base_url" setting, and the log-in the server hands out stored as the app stores it
 * (LoginStore / UserPermissionStore). Screens are started by their ARouter route, as the app joins
 * them; what they start next is followed from the recorded intents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public abstract class ScreenTest {

    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    protected Application app;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("spUtils", 0).edit().putString("base_url", server.url).commit();
        // Api and ARouter are process singletons, and SPUtils keeps the preferences of the first
        // application: a test process holds several applications in turn.
        Api.Companion.getINSTANCE().changeApiBaseUrl(server.url, SPUtils.getInstance().getString("block_base_url"));
        for (String cls : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field f = Class.forName(cls).getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, app);
        }
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        LoginStore.INSTANCE.saveLogin(new Gson().fromJson(logInAs("13800000000"), LoginResponse.class));
        role();
    }

    /** Stores the role the server's common/role gives (the logged-in user's), with the fields named changed ("is_alliance", "0", ...). */
    protected static void role(String... changes) throws Exception {
        JsonObject r = ask("GET", "common/role", null).getAsJsonObject();
        for (int i = 0; i < changes.length; i += 2) r.addProperty(changes[i], changes[i + 1]);
        UserPermissionStore.INSTANCE.saveUserRole(new Gson().fromJson(r, UserRoleResponse.class));
    }

    /** 刘店长, logged in, names his store on its page; then 张三 is logged in again (his log-in kept anew). */
    protected void renameTheFirstStore(String name) throws Exception {
        logInAs("13800000002");
        role("is_alliance", "0", "is_squadron", "1");
        go("/mod_team_library/TeamDetailsActivity", extras("team_squadron_id", "1")).findViewById(R.id.tvAsNameEdit).performClick();
        settle();
        ((android.widget.TextView) dialog().findViewById(R.id.etInput)).setText(name);
        dialog().findViewById(R.id.btnComfirm).performClick();
        settle();
        logIn();
    }

    /** Logs that user in at the stand-in (its requests are his from then on) and answers his log-in's data. */
    protected static com.google.gson.JsonElement logInAs(String mobile) throws Exception {
        ask("POST", "common/send-sms", "mobile=" + mobile);
        return ask("POST", "app/login", "mobile=" + mobile + "&code=" + Server.sms(server.url, mobile));
    }

    /** The data the server answers to that request (a form's fields "a=1&b=2" for a POST). */
    protected static com.google.gson.JsonElement ask(String method, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** A route of the server's data file. */
    protected static JsonObject route(String key) throws Exception {
        try (FileReader r = new FileReader("stubs/server/data.json")) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("routes").getAsJsonObject(key);
        }
    }

    /** The server's data for a GET route. */
    protected static JsonObject data(String path) throws Exception {
        return route("GET " + path).getAsJsonObject("data");
    }

    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(60);
        }
    }

    /** Navigates by route as the app does, then opens the screen it started. */
    protected Activity go(String path, Bundle extras) throws Exception {
        ARouter.getInstance().build(path).with(extras).navigation();
        return next();
    }

    protected Activity go(String path) throws Exception {
        return go(path, new Bundle());
    }

    /** The last screen the app started, opened. */
    protected Activity next() throws Exception {
        Intent intent = started();
        if (intent == null) throw new AssertionError("no screen started");
        return open(intent);
    }

    /** The last intent started since the previous look (null: none). */
    protected Intent started() {
        Intent last = null, i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) last = i;
        return last;
    }

    protected static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        settle();
        return a;
    }

    /** Everything a screen shows as text (lists laid out), one string. */
    protected static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    protected static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1280, Math.max(v.getMeasuredHeight(), 800));
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The item view at that position of a list. */
    protected static View item(RecyclerView rv, int n) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1280, Math.max(rv.getMeasuredHeight(), 800));
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    /** Opens the screen by route with the extras its caller passes, and checks the server was asked for that path. */
    protected Activity screen(String path, Bundle extras, String serverPath) throws Exception {
        Activity a = go(path, extras);
        if (serverPath != null && calls(serverPath).isEmpty()) throw new AssertionError("no call to " + serverPath + ": " + server.received());
        return a;
    }

    /** A value the server answers for a GET path, by keys and list indexes ("list", "0", "name"). */
    protected static String val(String path, String... keys) throws Exception {
        com.google.gson.JsonElement e;
        try (java.io.InputStream in = new java.net.URL(server.url + path).openStream()) {
            e = JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
        for (String k : keys) e = e.isJsonArray() ? e.getAsJsonArray().get(Integer.parseInt(k)) : e.getAsJsonObject().get(k);
        return e.getAsString();
    }

    protected static Bundle extras(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) b.putInt((String) kv[i], (Integer) kv[i + 1]);
            else if (kv[i + 1] instanceof Boolean) b.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
            else if (kv[i + 1] instanceof java.io.Serializable && !(kv[i + 1] instanceof String)) b.putSerializable((String) kv[i], (java.io.Serializable) kv[i + 1]);
            else b.putString((String) kv[i], (String) kv[i + 1]);
        }
        return b;
    }

    protected static void assertShows(Activity a, String... texts) {
        String t = text(a);
        for (String x : texts) if (!t.contains(x)) throw new AssertionError("'" + x + "' not shown in " + t);
    }

    /** The y values of one data set of a chart, as the screen gave them to it. */
    protected static List<Float> ys(View chart, int set) {
        List<Float> out = new ArrayList<>();
        for (Object e : ((com.github.mikephil.charting.charts.Chart<?>) chart).getData().getDataSetByIndex(set).getValues())
            out.add(((com.github.mikephil.charting.data.Entry) e).getY());
        return out;
    }

    /** The first view of that class on the screen. */
    protected static <V extends View> V first(View v, Class<V> cls) {
        if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            V found = first(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    protected static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        return t.getView() != null ? text(t.getView()).replace("|", "") : ShadowToast.getTextOfLatestToast();
    }

    /** The requests the server received to that path, as [method, path, fields] lists. */
    protected static List<JsonObject> calls(String path) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : JsonParser.parseString(server.received()).getAsJsonArray()) {
            com.google.gson.JsonArray c = e.getAsJsonArray();
            if (c.get(1).getAsString().replaceAll("^/+", "").equals(path)) out.add(c.get(2).getAsJsonObject());
        }
        return out;
    }
}
