package com.mivatro.mod_order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.mivatro.lib_common.api.Api;
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse;
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.lib_common.helper.UserPermissionStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.Server;

/**
 * What the order and wallet tests share: the server stand-in, a stored log-in saved the way the app
 * saves it (LoginStore / UserPermissionStore), starting screens through their ARouter routes, and
 * reading the text a screen shows.
 */
public abstract class AppTest {

    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** The role flags of the account that logs in (UserRoleResponse fields). */
    protected String roleJson() {
        return "{\"is_squadron\":\"1\"}";
    }

    /** The log-in user's extra fields, e.g. ,"is_flexible":1. */
    protected String userExtra() {
        return "";
    }

    @Before
    public void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("spUtils", 0).edit().putString("base_url", server.url).commit();
        // The sandbox keeps static state between test classes: the app's Api singleton and ARouter's
        // context are pointed at this test's server and application.
        Api.getINSTANCE().changeApiBaseUrl(server.url, "");
        java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        f.setAccessible(true);
        f.set(null, app);
        String user = "{\"alliance_id\":\"1\",\"avatar\":\"\",\"background_img_url\":\"\",\"mobile\":\"13800000000\",\"name\":\"张三\","
                + "\"role_id\":\"1\",\"role_text\":\"店长\",\"squadron_id\":\"1\",\"start_up_img_url\":\"\",\"user_id\":\"1\","
                + "\"squadron_name\":\"城东门店\",\"admin_name\":\"\",\"alliance_name\":\"示例联盟\",\"is_flexible_auth\":0,"
                + "\"is_flexible\":0,\"is_quick_report\":0,\"squadron_arr\":[]" + userExtra() + "}";
        LoginStore.INSTANCE.saveLogin(new Gson().fromJson("{\"access_token\":\"token-13800000000\",\"expires_in\":\"7200\","
                + "\"refresh_token\":\"r\",\"token_type\":\"Bearer\",\"user\":" + user + "}", LoginResponse.class));
        LoginStore.INSTANCE.setMobile("13800000000");
        UserPermissionStore.INSTANCE.saveUserRole(new Gson().fromJson(roleJson(), UserRoleResponse.class));
    }

    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(80);
        }
    }

    /** Starts the screen the postcard's route names, as the app's callers do, and returns it. */
    protected static Activity route(Postcard postcard) throws Exception {
        postcard.navigation();
        settle();
        return open(nextStarted());
    }

    protected static Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    protected static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Logs the stand-in in as that phone, with the SMS code it sends to it (the stored log-in stays). */
    protected static void logIn(String mobile) throws Exception {
        Api.getINSTANCE().getApiService().sendSms(mobile, "1").blockingFirst();
        Api.getINSTANCE().getApiService().login(mobile, Server.sms(server.url, mobile)).blockingFirst();
    }

    /** The activity the app started last (null if none). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps that picker cell and answers the album the screen opened with one 8x8 picture. */
    protected static void pickInto(Activity a, View cell) throws Exception {
        cell.performClick();
        settle();
        java.io.File pic = new java.io.File(a.getCacheDir(), "pic.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(pic.getPath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    protected static String startedClass() {
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Every shown text of the screen, one string. */
    protected static String text(Activity a) {
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    protected static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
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

    /** The text of the last toast (ToastUtils shows its text in a view). */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        return t.getView() != null ? text(t.getView()).replaceAll("\\|+$", "") : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The text of the dialog shown last. */
    protected static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? null : text(d.getWindow().getDecorView());
    }

    protected static String received() throws Exception {
        return server.received();
    }

    /** Taps row n of the list. */
    protected static void clickRow(Activity a, int listId, int n) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(listId);
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
        settle();
    }

    protected static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }
}
