package com.mivatro.mod_login;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mivatro.lib_common.customview.dialog.mod_home.ChangeBaseUrlDialog;

import com.mivatro.mod_home.ShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.annotation.Config;

/**
 * App info share, create an alliance, the alliance help page; on the log-in screen the
 * fingerprint log-in and the hidden gesture that opens ChangeBaseUrlDialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LoginPagesTest extends ShellTest {

    @Test
    public void appInfoShareWithoutWechatSaysSo() throws Exception {
        Activity a = route(build("/mod_login/AppInfoActivity"));
        click(a, R.id.btnShareToWechart);
        assertEquals("微信未安装", toast());
    }

    @Test
    public void createAllianceSendsTheFormAndCloses() throws Exception {
        Activity a = route(build("/mod_login/CreateAllianceActivity"));
        ((EditText) a.findViewById(R.id.etAllianceName)).setText("城东联盟");
        ((EditText) a.findViewById(R.id.etLeaderName)).setText("李四");
        ((EditText) a.findViewById(R.id.etMobile)).setText("13900000000");
        click(a, R.id.btnComfirm);
        String got = sent();
        assertTrue(got, got.contains("app/apply") && got.contains("城东联盟") && got.contains("13900000000"));
        assertEquals("申请联盟成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void createAllianceStopsAtTheFirstEmptyField() throws Exception {
        Activity a = route(build("/mod_login/CreateAllianceActivity"));
        click(a, R.id.btnComfirm);
        assertEquals("请输入联盟名称", toast());
        assertFalse(sent().contains("app/apply"));
    }

    @Test
    public void allianceHelpOpensTheForm() throws Exception {
        Activity a = route(build("/mod_login/CreateAllianceHelperActivity"));
        click(a, R.id.btnComfirm);
        assertEquals("com.mivatro.mod_login.widget.CreateAllianceActivity", startedClass());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fingerprintLogInSendsTheStoredFingerCodeOnlyForTheEnrolledFinger() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SPUtils.getInstance().put("13800000000fingerLogin", true);
        SPUtils.getInstance().put("13800000000fingerCode", "f-1");
        Activity a = route(build("/mod_login/LoginActivity"));
        click(a, R.id.laytOtherLogin);
        sensor.authenticationFails();
        assertEquals("指纹验证失败，请重试", ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString());
        settle();
        assertFalse(sent().contains("app/login"));
        sensor.authenticationSucceeds();
        settle();
        String got = sent();
        assertTrue(got, got.contains("\"/app/login\", {\"mobile\": \"13800000000\", \"code\": \"f-1\""));
    }

    @Test
    public void longPressOnTheTitleThenFiveLogoTapsOpenTheServerSwitch() throws Exception {
        Activity a = route(build("/mod_login/LoginActivity"));
        for (int i = 0; i < 5; i++) a.findViewById(R.id.ibtnLoginLogo).performClick();
        assertFalse(dialog() instanceof ChangeBaseUrlDialog);
        a.findViewById(R.id.tvRbTitle).performLongClick();
        for (int i = 0; i < 4; i++) a.findViewById(R.id.ibtnLoginLogo).performClick();
        assertFalse(dialog() instanceof ChangeBaseUrlDialog);
        a.findViewById(R.id.ibtnLoginLogo).performClick();
        assertTrue(dialog() instanceof ChangeBaseUrlDialog && dialog().isShowing());
        assertEquals(server.url, SPUtils.getInstance().getString("base_url"));
    }
}
