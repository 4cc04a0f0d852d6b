package com.velletix.quanminsale.client.main.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Test;

/** JV-01: the splash checks for an update, then logs in from the saved token or opens the log-in screen. */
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
}
