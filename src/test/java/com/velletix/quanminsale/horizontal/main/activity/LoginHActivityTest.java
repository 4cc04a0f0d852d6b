package com.velletix.quanminsale.horizontal.main.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import start.Server;

/**
 * Log-in: the SMS code the server stand-in sends logs in and opens the menu; other codes don't.
 * The hidden server switch (the top tip, then the logo four times within 5 s).
 */
public class LoginHActivityTest extends VelletixTest {

    private LoginHActivity sendCode(String mobile) throws Exception {
        LoginHActivity login = open(LoginHActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.tv_send_code).performClick();
        settle();
        return login;
    }

    private void logIn(LoginHActivity login, String code) throws Exception {
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        settle();
    }

    @Test
    public void smsCodeLogsInAndOpensTheMenu() throws Exception {
        LoginHActivity login = sendCode("13900000000");
        String code = Server.sms(server.url, "13900000000");
        assertNotNull("no SMS sent", code);

        logIn(login, code);

        String got = server.received();
        assertTrue(got, got.contains("\"/app/auth/special-login\", {\"mobile\": \"13900000000\", \"code\": \"" + code + "\"}"));
        assertEquals("token-13900000000", PreferenceUtils.getInstance().get("token", ""));
        assertEquals("13900000000", PreferenceUtils.getInstance().get("user_mobile", ""));
        assertEquals("李四", BaseApplication.getUserInfo().getName());
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MenuHActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginHActivity login = sendCode("13900000001");
        String code = Server.sms(server.url, "13900000001");
        String wrong = "000000".equals(code) ? "111111" : "000000";
        String before = server.received();

        logIn(login, wrong);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.getInstance().get("token", ""));
        String after = server.received().substring(before.length() - 1);
        assertTrue(after, after.contains("/app/auth/special-login"));
        assertFalse(after, after.contains("/app/my/my-info"));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void noCodeIsSentToAnInvalidMobile() throws Exception {
        sendCode("1390000");

        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.received().contains("send-msg\", {\"mobile\": \"1390000\""));
    }

    @Test
    public void topTipThenFourLogoTapsWithinFiveSecondsOpenTheServerDialog() throws Exception {
        LoginHActivity login = open(LoginHActivity.class);
        login.findViewById(R.id.view_top_tip).performClick();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        for (int i = 0; i < 4; i++) login.findViewById(R.id.iv_logo).performClick();
        android.app.AlertDialog servers = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("服务器环境", org.robolectric.Shadows.shadowOf(servers).getTitle().toString());
        org.robolectric.Shadows.shadowOf(servers).clickOnItem(1);
        assertTrue(PreferenceUtils.getInstance().get("is_open_test", false));
        assertEquals(server.url.replaceAll("/+$", ""), BaseApplication.baseUrl);
    }
}
