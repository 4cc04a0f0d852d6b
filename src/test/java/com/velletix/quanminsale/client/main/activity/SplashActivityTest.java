package com.velletix.quanminsale.client.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.io.File;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.update.FileDownLoad;
import com.velletix.quanminsale.framework.update.UpdateData;
import com.velletix.quanminsale.framework.update.UpdateProgressDialog;
import com.velletix.quanminsale.framework.update.UpdateProgressHDialog;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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

    /** Both update dialogs fetch the new version over https. */
    @Test
    public void updateIsDownloadedOverHttps() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        UpdateData.UpdateInfo info = new UpdateData().new UpdateInfo();
        info.setVersion("2.0");
        for (Dialog d : new Dialog[] {new UpdateProgressDialog(splash, info), new UpdateProgressHDialog(splash, info)}) {
            d.show();
            d.findViewById(R.id.tv_commit).performClick();
            Intent download;
            do {
                download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!"start".equals(download.getAction()));
            assertEquals("https://update.example/app/app.apk", FileDownLoad.getInstance().getUrl(download.getStringExtra("fileid")));
        }
    }
}
