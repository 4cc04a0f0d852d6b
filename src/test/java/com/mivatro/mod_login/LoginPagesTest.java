package com.mivatro.mod_login;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import com.mivatro.mod_home.ShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JA-03 app info share, JA-04 create an alliance, JA-05 the alliance help page. */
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
}
