package com.mivatro.mod_setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mivatro.mod_home.ShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The fingerprint prompt (lib_common FingerTipsDialog) as the fingerprint setting shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FingerDialogTest extends ShellTest {

    @Test
    public void countdownTitleFailureMessageAndCancel() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingers = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingers.setIsHardwareDetected(true);
        fingers.setDefaultFingerprints(1);
        SPUtils.getInstance().put("13800000000fingerLogin", true);
        Activity a = route(build("/mod_setting/FingerSettingActivity"));
        a.findViewById(R.id.btnCheck).performClick();
        settle();
        Dialog d = dialog();
        TextView title = d.findViewById(R.id.tvTitle);
        assertTrue(title.getText().toString(), title.getText().toString().matches("请验证指纹\\(\\d+S\\)"));
        fingers.authenticationFails();
        assertEquals("指纹验证失败，请重试", title.getText().toString());
        d.findViewById(R.id.btnCancle).performClick();
        settle();
        assertFalse(d.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("13800000000fingerLogin", false));
    }
}
