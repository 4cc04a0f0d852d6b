package com.velletix.quanminsale.client.main.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import java.io.File;

import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Test;

/** The splash checks for an update, then logs in from the saved token or opens the log-in screen. */
public class SplashActivityTest extends VelletixTest {

    @Test
    public void withoutSavedLoginOpensTheLogInScreen() throws Exception {
        SplashActivity splash = open(SplashActivity.class);

        String got = server.received();
        assertTrue(got, got.contains("\"/update-app\", {\"appname\": \"quanminmaifang\", \"apptype\": \"android\""));
        assertFalse(got, got.contains("auto-login"));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginHActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLoginLogsInAutomaticallyAndOpensTheMenu() throws Exception {
        PreferenceUtils.getInstance().put("token", "token-13900000000");
        PreferenceUtils.getInstance().put("user_mobile", "13900000000");

        SplashActivity splash = open(SplashActivity.class);

        String got = server.received();
        assertTrue(got, got.contains("\"/app/auth/auto-login\", {\"mobile\": \"13900000000\", \"auto_login_token\": \"token-13900000000\""));
        assertTrue(got, got.contains("/app/my/my-info"));
        assertEquals("李四", BaseApplication.getUserInfo().getName());
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MenuHActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The downloaded update goes to the installer by the FileProvider's content Uri, readable by it. */
    @Test
    public void downloadedApkIsHandedToTheInstallerByContentUri() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        while (nextStarted() != null) { }
        File apk = new File(BaseApplication.apkDir + BaseApplication.appDirName + "2.0.apk");

        ViewUtils.installApk(splash, apk);

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.example.selectpicture.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/apk/FangZheGlory2.0.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
