package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.SelectAdressActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedKojiActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowKojiManageActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowListActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowMapListActivity;
import com.velletix.quanminsale.client.workspace.guide.MapNavDialog;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.horizontal.house.activity.ShopDirectoriesActivity;
import com.velletix.quanminsale.framework.service.JpushReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Team map, add/edit a team, the address map it opens, add a koji by
 * phone: from the koji's team list and the alliance koji list.
 */
public class TeamFormTest extends ScreenTest {

    private static <T extends Activity> T from(Class<? extends Activity> list, int button, Class<T> cls) throws Exception {
        hub();
        nextStarted();
        Activity a = open(list);
        a.findViewById(button).performClick();
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    private static String url(Activity a) {
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.webview)).getView())
                .getLastLoadedUrl();
    }

    @Test
    public void mapOpensATappedTeamAndNavigatesToAnother() throws Exception {
        ShadowMapListActivity map = from(ShadowListActivity.class, R.id.tv_map_shadow, ShadowMapListActivity.class);
        assertTrue(url(map), url(map).startsWith(server.url.replaceAll("/+$", "") + "/assets/salesTeamLocationMap/index.html?"));

        js(map, R.id.webview, "goTeaminfoTeamIndex", "{\"id\": \"7\"}");
        Intent team = nextStarted();
        assertEquals(ShadowActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("7", team.getStringExtra("KEY_SHOW_TEAM_ID"));
        assertTrue("7 is the user's own team", team.getBooleanExtra("KEY_IS_OWN", false));

        js(map, R.id.webview, "goTeaminfoNavigation", "{\"lat\": \"23.13\", \"lng\": \"113.32\", \"address\": \"天河路1号\", \"squadron_name\": \"猛虎战队\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapNavDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newTeamStartsFromTheTemplateAndChecksItsFields() throws Exception {
        String before = server.received();
        ShadowIncreasedActivity form = from(ShadowListActivity.class, R.id.tv_new_shadow, ShadowIncreasedActivity.class);

        assertTrue(since(before).contains("/app/koji/koji-squadron-add-data"));
        assertEquals("新增非合作战队", text(form, R.id.tv_title_name));
        assertEquals("广州市", text(form, R.id.tv_city));
        form.findViewById(R.id.btn_shadow_apply).performClick();
        assertEquals("请填写战队名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_team_name)).setText("飞虎战队");
        form.findViewById(R.id.btn_shadow_apply).performClick();
        assertEquals("请填写详细地址！", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("add-koji-squadron"));
    }

    @Test
    public void pickedAddressGoesIntoTheNewTeam() throws Exception {
        ShadowIncreasedActivity form = from(ShadowListActivity.class, R.id.tv_new_shadow, ShadowIncreasedActivity.class);
        ((EditText) form.findViewById(R.id.et_team_name)).setText("飞虎战队");
        form.findViewById(R.id.tv_select_address).performClick();
        IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        SelectAdressActivity pick = open(SelectAdressActivity.class, started.intent);
        assertTrue(url(pick), url(pick).contains("/assets/salesPositioningMap/index.html?"));

        js(pick, R.id.webview, "sendLocationInfoToApp", "{\"address\": \"天河路2号\", \"lng\": 113.33, \"lat\": 23.14}");
        assertTrue(pick.isFinishing());
        shadowOf(form).receiveResult(started.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("天河路2号", text(form, R.id.tv_select_address));

        String before = server.received();
        form.findViewById(R.id.btn_shadow_apply).performClick();
        settle();
        // a team without the cooperation data opens as non-cooperating, after two confirmations
        confirm();
        confirm();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("/app/koji/add-koji-squadron-non"));
        assertTrue(got, got.contains("\"address\": \"天河路2号\""));
        assertTrue(got, got.contains("\"lng\": \"113.33\""));
        assertTrue(got, got.contains("\"district_code\": \"440106\""));
        assertTrue(form.isFinishing());
    }

    @Test
    public void pushedTeamIsEditedWithItsOwnLogoAndPictures() throws Exception {
        hub();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"jump\": \"squadron_detail\", \"jump_id\": \"8\"}");
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        String before = server.received();
        ShadowIncreasedActivity form = open(ShadowIncreasedActivity.class, nextStarted());

        assertTrue(since(before).contains("\"id\": \"8\""));
        assertEquals("编辑资料", text(form, R.id.tv_title_name));
        assertEquals("猛虎战队", text(form, R.id.et_team_name));
        assertEquals("2026-01-01", text(form, R.id.tv_start_time));
        assertEquals("1/8", text(form, R.id.tv_store_pic_num));
        form.findViewById(R.id.btn_shadow_apply).performClick();
        settle();

        String got = since(before);
        assertTrue(got, got.contains("/app/koji/edit-squadron"));
        assertTrue(got, got.contains("\"logo\": \"3\""));
        assertTrue(got, got.contains("\"business_license_pic\": \"71\""));
        assertTrue(got, got.contains("\"deal_pic\": \"" + server.url + "pic/p73.jpg\""));
        assertTrue(form.isFinishing());
    }

    @Test
    public void kojiIsInvitedByCodeWithACountdown() throws Exception {
        ShadowIncreasedKojiActivity a = from(ShadowKojiManageActivity.class, R.id.btn_shadow_msg_team, ShadowIncreasedKojiActivity.class);
        TextView send = (TextView) a.findViewById(R.id.tv_send_code);
        String before = server.received();
        send.performClick();
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_koji_phone)).setText("13600000001");
        send.performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("/team-alliance/send-code"));
        assertTrue(got, got.contains("\"koji_mobile\": \"13600000001\""));
        assertTrue(got, got.contains("\"alliance_id\": \"3\""));
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().matches("发送邀请短信\\(5\\ds\\)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("发送邀请短信", send.getText().toString());

        a.findViewById(R.id.btn_increased).performClick();
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("alliance-koji-edit"));
        ((EditText) a.findViewById(R.id.et_code)).setText("246810");
        a.findViewById(R.id.btn_increased).performClick();
        settle();
        got = since(before);
        assertTrue(got, got.contains("/team-alliance/alliance-koji-edit"));
        assertTrue(got, got.contains("\"code\": \"246810\""));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_code)).setText(start.Server.sms(server.url, "13600000001"));
        a.findViewById(R.id.btn_increased).performClick();
        settle();
        assertEquals("新增小二成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.et_koji_phone));
    }

    @Test
    public void regionsChainFromProvinceToDistrict() throws Exception {
        ShadowIncreasedActivity form = from(ShadowListActivity.class, R.id.tv_new_shadow, ShadowIncreasedActivity.class);
        form.findViewById(R.id.btn_shadow_reset).performClick();
        form.findViewById(R.id.tv_city).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        String before = server.received();
        form.findViewById(R.id.tv_province).performClick();
        settle();
        pick("广东省");
        assertEquals("广东省", text(form, R.id.tv_province));
        assertEquals("城市", text(form, R.id.tv_city));
        assertTrue(since(before).contains("\"parent_id\": \"440000\""));
        pick("广州市");
        assertTrue(since(before).contains("\"parent_id\": \"440100\""));
        pick("天河区");
        assertEquals("天河区", text(form, R.id.tv_district));
    }

    @Test
    public void cooperatingTeamNeedsAValidLeaderPhoneAndTerm() throws Exception {
        ShadowIncreasedActivity form = from(ShadowListActivity.class, R.id.tv_new_shadow, ShadowIncreasedActivity.class);
        form.findViewById(R.id.tv_title_name).performClick();
        pick("新增合作战队");
        assertEquals("战队队长*:", text(form, R.id.tv_team_leader));
        ((EditText) form.findViewById(R.id.et_team_name)).setText("飞虎战队");
        form.findViewById(R.id.tv_select_address).performClick();
        IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("address", "天河路2号").putExtra("lng", "113.33").putExtra("lat", "23.14"));

        String before = server.received();
        form.findViewById(R.id.btn_shadow_apply).performClick();
        assertEquals("请填写战队队长手机号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_team_leader_phone)).setText("1370000");
        form.findViewById(R.id.btn_shadow_apply).performClick();
        assertEquals("请正确填写手机号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_team_leader_phone)).setText("13700000009");
        form.findViewById(R.id.btn_shadow_apply).performClick();
        assertEquals("请填写合作开始日期！", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(since(before).contains("add-koji-squadron"));
    }

    @Test
    public void leavingAFilledFormAsksFirst() throws Exception {
        // the template fills the region, so the form is not blank
        ShadowIncreasedActivity form = from(ShadowListActivity.class, R.id.tv_new_shadow, ShadowIncreasedActivity.class);
        form.findViewById(R.id.iv_shadow_teacher_student_back).performClick();
        assertFalse(form.isFinishing());
        assertEquals("是否确认退出", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm_content));
        confirm();
        assertTrue(form.isFinishing());
    }

    @Test
    public void contactPickedFromTheDirectoryFillsThePhone() throws Exception {
        ShadowIncreasedKojiActivity a = from(ShadowKojiManageActivity.class, R.id.btn_shadow_msg_team, ShadowIncreasedKojiActivity.class);
        a.findViewById(R.id.iv_search).performClick();
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ShopDirectoriesActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("phone", "13600000002"));
        assertEquals("13600000002", text(a, R.id.et_koji_phone));
    }

    /** Taps the row with this name in the drop-down list on top. */
    private static void pick(String name) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.comm_pop_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityData.Data) list.getAdapter().getItem(i)).getRegion_name())) {
                list.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        fail(name + " not listed");
    }

    /** Taps the right button of the confirmation dialog on top. */
    private static void confirm() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        d.findViewById(R.id.btn_confirm_right).performClick();
        settle();
    }
}
