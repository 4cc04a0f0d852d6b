package com.mivatro.mod_setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.mod_home.ShellTest;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import start.Server;

/** Personal settings, alliance settings, help, the settings menu, security, fingerprint (with its prompt), message settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingTest extends ShellTest {

    @Test
    public void personalSettingsShowTheUserAndLogOut() throws Exception {
        Activity a = route(build("/mod_setting/SettingActivity"));
        assertTrue(sent().contains("app/personal/info"));
        assertEquals("张三", ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        click(a, R.id.btnLogout);
        assertFalse(sent().contains("app/logout"));
        clickDialog(R.id.btnTipsComfirm);
        assertTrue(sent().contains("app/logout"));
        assertEquals("com.mivatro.mod_login.widget.LoginActivity", startedClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop decodes, crops and saves the picked picture
    public void pickedAvatarIsCroppedThenUploaded() throws Exception {
        Activity a = route(build("/mod_setting/SettingActivity"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.llChangeIcon);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File picture = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>(java.util.Collections.singletonList(Uri.fromFile(picture)));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        Activity cropper = open(crop.intent);
        click(cropper, com.yalantis.ucrop.R.id.menu_crop);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        settle();
        assertTrue(sent().contains("app/user/update-head-pic"));
    }

    @Test
    public void teamButtonOfAStoreUserOpensItsOwnTeam() throws Exception {
        Activity a = route(build("/mod_setting/SettingActivity"));
        nextStarted();
        click(a, R.id.btnTeamManager);
        android.content.Intent i = nextStarted();
        assertEquals("com.mivatro.mod_team.widget.TeamDetailsActivity", i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("team_squadron_id"));
    }

    @Test
    public void allianceSettingsShowTheAllianceAndKeepOneMapType() throws Exception {
        Activity a = route(build("/mod_setting/AllianceSettingActivity"));
        assertTrue(sent().contains("app/user/alliance-set"));
        assertTrue(text(a), text(a).contains("天河联盟"));
        android.widget.CheckBox[] boxes = {a.findViewById(R.id.cbNewHouse), a.findViewById(R.id.cbAgent),
                a.findViewById(R.id.cbRenting), a.findViewById(R.id.cbStore)};
        for (android.widget.CheckBox b : boxes) b.setChecked(false);
        settle();
        assertEquals("至少选择一项地图显示功能", toast());
        assertTrue(boxes[0].isChecked() || boxes[1].isChecked() || boxes[2].isChecked() || boxes[3].isChecked());
    }

    @Test
    public void pickedServiceCityShowsAfterTheSave() throws Exception {
        Activity a = route(build("/mod_setting/AllianceSettingActivity"));
        click(a, R.id.llServiceLocation);
        click(((androidx.recyclerview.widget.RecyclerView) dialog().findViewById(R.id.rvServiceLocation)).findViewHolderForAdapterPosition(0).itemView);
        dialog().dismiss();
        settle();
        assertEquals("广州  杭州市", ((TextView) a.findViewById(R.id.tvSerCity)).getText().toString());
    }

    @Test
    public void helpShowsTheAnswerAndSendsFeedback() throws Exception {
        Activity a = route(build("/mod_setting/HelperActivity"));
        assertTrue(((TextView) a.findViewById(R.id.tvAnswer)).getText().toString().contains("填写客户姓名"));
        click(a, R.id.tvAskWaiter);
        ((EditText) dialog().findViewById(R.id.etFeedback)).setText("地图加载慢");
        clickDialog(R.id.btnComfirm);
        String got = sent();
        assertTrue(got, got.contains("app/help/feedback") && got.contains("地图加载慢"));
        assertEquals("您的反馈已提交", toast());
    }

    @Test
    public void settingsMenuLeadsToSecurityThenFingerprint() throws Exception {
        Activity menu = route(build("/mod_setting/SetManagerActivity"));
        clickRow(menu, R.id.rvData, 0);
        Activity safe = open(nextStarted());
        assertEquals("com.mivatro.mod_setting.widget.SafeManagerActivity", safe.getClass().getName());
        click(safe, R.id.btnFinger);
        assertEquals("com.mivatro.mod_setting.widget.FingerSettingActivity", startedClass());
    }

    @Test
    public void fingerprintLoginTurnsOnWithTheSmsCode() throws Exception {
        SPUtils.getInstance().put("13800000000fingerLogin", false);
        Activity a = route(build("/mod_setting/FingerSettingActivity"));
        a.findViewById(R.id.btnCheck).performClick();
        settle();
        assertTrue(sent().contains("authentication"));
        String code = Server.sms(server.url, "13800000000");
        ((com.mivatro.lib_common.customview.PasswordEditText) dialog().findViewById(R.id.etSmsCodeInput)).setText(code);
        clickDialog(R.id.btnComfirm);
        assertTrue(sent().contains("app/user/authentication_user"));
        assertTrue(SPUtils.getInstance().getBoolean("13800000000fingerLogin", false));
    }

    @Test
    public void turningFingerprintOffNeedsFingerprintHardware() throws Exception {
        SPUtils.getInstance().put(LoginStore.INSTANCE.getMobile() + "fingerLogin", true);
        Activity a = route(build("/mod_setting/FingerSettingActivity"));
        a.findViewById(R.id.btnCheck).performClick();
        settle();
        assertEquals("该手机暂不支持指纹验证", toast());
    }

    @Test
    public void aForeignFingerIsToldAndTheEnrolledOneTurnsFingerprintOff() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SPUtils.getInstance().put(LoginStore.INSTANCE.getMobile() + "fingerLogin", true);
        Activity a = route(build("/mod_setting/FingerSettingActivity"));
        a.findViewById(R.id.btnCheck).performClick();
        settle();
        sensor.authenticationFails();
        assertEquals("指纹验证失败，请重试", ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString());
        org.robolectric.shadows.ShadowVibrator buzz = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class));
        assertEquals("the failure buzzes once, not without end", -1, buzz.getRepeat());
        assertTrue(SPUtils.getInstance().getBoolean(LoginStore.INSTANCE.getMobile() + "fingerLogin", false));
        sensor.authenticationSucceeds();
        settle();
        assertFalse(SPUtils.getInstance().getBoolean(LoginStore.INSTANCE.getMobile() + "fingerLogin", true));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void messageSettingsToggleSendsTheOppositeStatus() throws Exception {
        Activity a = route(build("/mod_setting/MsgSettingActivity"));
        assertTrue(text(a), text(a).contains("订单消息"));
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rvData);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbCheck));
        String got = sent();
        assertTrue(got, got.contains("app/message/setting") && got.contains("\"status\": \"0\""));
    }

    @Test
    public void aMessageSettingSwitchedByOneUserIsNotAnothers() throws Exception {
        try {
            logIn("13800000000");
            boolean mine = orderMessages().isChecked();
            logIn("13800000002");   // 刘店长 switches his 订单消息
            boolean his = orderMessages().isChecked();
            click(orderMessages());
            assertEquals(!his, orderMessages().isChecked());
            logIn("13800000000");
            assertEquals(mine, orderMessages().isChecked());
        } finally {
            logIn("13800000000");
        }
    }

    /** The 订单消息 switch of the message settings, opened anew. */
    private static android.widget.CheckBox orderMessages() throws Exception {
        androidx.recyclerview.widget.RecyclerView list = route(build("/mod_setting/MsgSettingActivity")).findViewById(R.id.rvData);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbCheck);
    }

    @Test
    public void theSecondStoresManagerReadsHisOwnStoreInPersonalSettings() throws Exception {
        try {
            logIn("13800000005");
            String got = text(route(build("/mod_setting/SettingActivity")));
            assertTrue(got, got.contains("二分队门店") && got.contains("王小二 13700000000") && !got.contains("一分队"));
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    public void aStoreRenamedOnTheTeamScreenIsTheStoreInPersonalSettings() throws Exception {
        try {
            logIn("13800000002");
            click(route(build("/mod_team_library/TeamDetailsActivity").withString("team_squadron_id", "1")), R.id.tvAsNameEdit);
            ((TextView) dialog().findViewById(R.id.etInput)).setText("海港二店");
            clickDialog(R.id.btnComfirm);
            Activity a = route(build("/mod_setting/SettingActivity"));
            assertTrue(text(a), text(a).contains("海港二店"));
        } finally {
            logIn("13800000000");
        }
    }
}
