package com.mivatro.mod_login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.lib_common.helper.UserPermissionStore;
import com.mivatro.mod_login.widget.LoginActivity;
import com.mivatro.mod_login.widget.PrivacyDialog;
import com.mivatro.mod_login.widget.RoleTipDialog;
import com.mivatro.mod_login.widget.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.Server;

import java.time.Duration;

/**
 * The mivatro start through its own joins: splash, privacy and role tips on first run, the version
 * check, the log-in screen, the SMS code the server stand-in sends, log-in with the permission
 * calls; then a second start that finds the stored log-in and loads the permissions again.
 * (One test: ARouter keeps its context in static state, so one application per class.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LoginFlowTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    @Test
    public void firstRunLogInThenSecondStart() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", 0).edit().putString("base_url", server.url).commit();

        // First run: the privacy dialog, then the role tips.
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        privacy.findViewById(R.id.btnConfirm).performClick();
        settle();
        assertFalse(SPUtils.getInstance().getBoolean("login_private", true));
        Dialog roleTip = ShadowDialog.getLatestDialog();
        assertTrue(roleTip instanceof RoleTipDialog);
        roleTip.findViewById(R.id.btnConfirm).performClick();
        settle();

        // The version check reaches the server; with no stored log-in the app goes to the log-in screen.
        assertTrue(server.received().contains("app/version/version_update"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Log-in with the code the server sent.
        Activity login = open(next);
        ((EditText) login.findViewById(R.id.etMobile)).setText("13800000000");
        login.findViewById(R.id.btnSendSms).performClick();
        settle();
        String code = Server.sms(server.url, "13800000000");
        assertNotNull("no SMS sent", code);
        ((EditText) login.findViewById(R.id.etSmsCode)).setText(code);
        ((CheckBox) login.findViewById(R.id.cbLogin)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        settle();

        String got = server.received();
        assertTrue(got, got.contains("/app/login"));
        assertTrue(got, got.contains("common/role"));
        assertTrue(got, got.contains("app/custom"));
        assertNotNull(LoginStore.INSTANCE.getLoginInfo());
        assertEquals("Bearer token-13800000000", LoginStore.getToken());
        assertEquals("13800000000", LoginStore.INSTANCE.getMobile());
        assertTrue(UserPermissionStore.INSTANCE.isAlliance());
        assertFalse(UserPermissionStore.INSTANCE.getFunctionPermissions().getApps().isEmpty());
        assertTrue(login.isFinishing());

        // A second start finds the stored log-in: no privacy dialog, permissions loaded again.
        int roleCalls = got.split("common/role", -1).length;
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || !d.isShowing() || !(d instanceof PrivacyDialog));
        got = server.received();
        assertTrue(got, got.split("common/role", -1).length > roleCalls);
        assertTrue(again.isFinishing());
    }
}
