package com.mivatro.lib_common;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.mivatro.lib_common.api.Api;
import com.mivatro.lib_common.base.BaseDialog;
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse;
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog;
import com.mivatro.lib_common.customview.dialog.TimePickerDialog;
import com.mivatro.lib_common.customview.dialog.TipsDialog;
import com.mivatro.lib_common.customview.dialog.mod_home.ChangeBaseUrlDialog;
import com.mivatro.lib_common.helper.ImageUploader;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.lib_common.helper.UserPermissionStore;
import com.mivatro.lib_common.platform.init.PlatformInitializer;
import com.mivatro.lib_common.utils.AppIconSwitcher;
import com.mivatro.lib_common.utils.MapNavigator;
import com.mivatro.mod_order.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * lib_common's platform helpers and shared dialogs as the screens call them: the role store,
 * image upload, WeChat share, map app picker, launcher icon switch
 * through its TipsDialog, the wheel picker and the base-URL switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PlatformTest extends AppTest {

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void role(String json) {
        UserPermissionStore.INSTANCE.saveUserRole(new Gson().fromJson(json, UserRoleResponse.class));
    }

    @Test
    public void rolePredicatesReadTheStoredRole() {
        role("{\"is_koji\":\"1\"}");
        assertTrue(UserPermissionStore.INSTANCE.isPureKoji());
        role("{\"is_koji\":\"1\",\"is_squadron_vice\":\"1\",\"admin_role\":\"2\",\"merchant_status\":\"4\"}");
        assertFalse(UserPermissionStore.INSTANCE.isPureKoji());
        assertTrue(UserPermissionStore.INSTANCE.isAdmin());
        assertFalse(UserPermissionStore.INSTANCE.isSuperAdmin());
        assertTrue(UserPermissionStore.INSTANCE.isMerchantBlocked());
        assertEquals("广州", UserPermissionStore.INSTANCE.getCurrentLocation());
        assertEquals("1", LoginStore.INSTANCE.getSquadronId());
        LoginStore.INSTANCE.clearLogin();
        assertEquals("", LoginStore.getToken());
        assertEquals("1", SPUtils.getInstance().getString("alliance_id"));
    }

    @Test
    public void uploadSkipsRemotePathsAndJoinsIds() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        List<String> got = new ArrayList<>();
        ImageUploader.INSTANCE.uploadImages(new ArrayList<>(Arrays.asList("http://x/old.png", f.getPath())), false,
                new ImageUploader.UploadListener() {
                    public void onSuccess(String r) { got.add(r); }
                    public void onFailure() { got.add("failed"); }
                }, null);
        settle();
        assertEquals("[1]", got.toString());
        String r = received();
        assertEquals(1, r.split("common/upload-base64-image", -1).length - 1);
        assertTrue(r.contains("league"));
        assertFalse(r.contains("old.png"));
    }

    @Test
    public void wechatShareWithoutWechatToasts() {
        PlatformInitializer.INSTANCE.newShareBuilder().setUrl("https://example.org").setTitle("t").shareWebpage();
        assertEquals("微信未安装", toast());
    }

    @Test
    public void mapPickerToastsForMissingApp() throws Exception {
        MapNavigator.INSTANCE.showMapPicker(screen(), "23.1", "113.2", "珠江花园");
        Dialog d = ShadowDialog.getLatestDialog();
        ((Button) d.findViewById(R.id.btnBdMap)).performClick();
        assertEquals("请先安装百度地图客户端", toast());
        assertNull(nextStarted());
    }

    @Test
    public void iconSwitchEnablesTheAlias() throws Exception {
        Activity a = screen();
        AppIconSwitcher.INSTANCE.switchIcon(a, "alliance_158_20200415");
        TipsDialog d = (TipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(d.getWindow().getDecorView()).contains("即将为您切换专属图标"));
        d.findViewById(R.id.btnTipsCancle).performClick();
        PackageManager pm = a.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(a, "com.mivatro.mod_login.widget.HjSplashActivity")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(a, "com.mivatro.mod_login.widget.DefaultSplashActivity")));
        assertEquals("alliance_158_20200415", SPUtils.getInstance().getString("appIcon"));
        assertFalse(d.isShowing());
        // The same key again: no dialog.
        ShadowDialog.reset();
        AppIconSwitcher.INSTANCE.switchIcon(a, "alliance_158_20200415");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void singlePickerReturnsThePresetItemAndItsIndex() {
        SinglePickerDialog d = new SinglePickerDialog(screen());
        d.setData(Arrays.asList("甲", "乙", "丙"));
        d.setSelectText("乙");
        List<String> got = new ArrayList<>();
        d.setOnSinglePickListener((BaseDialog dialog, String text, int position) -> got.add(text + position));
        d.show();
        d.findViewById(R.id.btnComfirm).performClick();
        assertEquals("[乙1]", got.toString());
    }

    private static void drag(View wheel, float dy) {
        wheel.layout(0, 0, 100, 500);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 250, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 250 + dy, 0));
    }

    @Test
    public void timePickerDaysFollowThePickedMonth() {
        TimePickerDialog d = new TimePickerDialog(screen());
        d.setShowType(TimePickerDialog.YEAR_MONTH_DAY);
        List<String> got = new ArrayList<>();
        d.setOnTimePickerListener((BaseDialog dialog, String time) -> got.add(time));
        d.show();
        drag(d.findViewById(R.id.wvMonth), 10000);
        drag(d.findViewById(R.id.wvMonth), -100);
        drag(d.findViewById(R.id.wvDay), -10000);
        d.findViewById(R.id.btnComfirm).performClick();
        assertTrue(got.toString(), got.get(0).matches("\\d{4}-02-2[89]"));
    }

    @Test
    public void baseUrlSwitchIsSaved() {
        ChangeBaseUrlDialog d = new ChangeBaseUrlDialog(screen());
        d.show();
        d.findViewById(R.id.btnTest).performClick();
        assertEquals("http://test.api.example/", SPUtils.getInstance().getString("base_url"));
        assertEquals("http://test.api.example/", Api.getINSTANCE().getGLOBAL_BASE_URL());
        assertTrue(Api.getINSTANCE().isTestBaseUrl());
        assertEquals("已切换到测试环境", toast());
        assertFalse(d.isShowing());
    }
}
