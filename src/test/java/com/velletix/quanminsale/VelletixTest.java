package com.velletix.quanminsale;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import start.Server;
import start.StartDriver;

/**
 * The velletix program under Robolectric with its own Application, its server setting pointed at
 * the server stand-in (one per test class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w1280dp-h800dp-land")
public abstract class VelletixTest {

    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void pointAtServer() throws Exception {
        // Statics the app keeps across Robolectric's per-test Applications: the preferences of the
        // first Application, the cached user, the screens' alive flags, and butterknife's click debounce, whose
        // re-enable an earlier test's click posted to the main loop that Robolectric drops between tests.
        reset(PreferenceUtils.class, "instance", null);
        reset(BaseApplication.class, "userInfo", null);
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        LoginHActivity.isAlive = false;
        MenuHActivity.isAlive = false;
        PreferenceUtils.getInstance().put("server_url", server.url);
        BaseApplication.initServerUrls();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE);
    }

    private static void reset(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Lets the main looper, its delayed posts and the HTTP threads run for about 3 s. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            StartDriver.idle(200);
            Thread.sleep(100);
        }
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    protected static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the launcher. Its automatic log-in makes two server calls after 500 ms: waits until it starts a screen. */
    protected static void splash() throws Exception {
        open(com.velletix.quanminsale.client.main.activity.SplashActivity.class);
        for (int i = 0; i < 5 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            settle();
        }
    }

    /** The page in the screen's WebView (view id webView) calls a method of the screen's jsBridge with the JSON. */
    protected static void js(Activity a, int webView, String method, String json) throws Exception {
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(webView)).getView();
        Object bridge = shadowOf(page).getJavascriptInterface("jsBridge");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(bridge, method, org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, json));
        settle();
    }

    /** Logs in through the log-in screen with the SMS code the stand-in sends to that phone. */
    protected static void logIn(String mobile) throws Exception {
        LoginHActivity login = open(LoginHActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.tv_send_code).performClick();
        settle();
        ((android.widget.EditText) login.findViewById(R.id.et_code)).setText(Server.sms(server.url, mobile));
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        settle();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
