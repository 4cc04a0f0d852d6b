package com.velletix.quanminsale.horizontal.union;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.union.activity.UnionAddTeamActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The create-a-squadron form (nothing in the repo starts it, so it opens by its intent). */
public class UnionAddTeamTest extends H2Test {

    private UnionAddTeamActivity form() throws Exception {
        user();
        return open(UnionAddTeamActivity.class);
    }

    private static void type(UnionAddTeamActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the first row of the region popup now shown. */
    private static void pickRegion() throws Exception {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        ListView l = (ListView) p.getContentView().findViewById(R.id.comm_pop_lv);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        settle();
    }

    private static void click(UnionAddTeamActivity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void createsASquadronWithTheChosenRegionAndKoji() throws Exception {
        UnionAddTeamActivity a = form();
        type(a, R.id.et_team_name, "飞龙战队");
        type(a, R.id.et_team_leader_phone, "13600000009");
        click(a, R.id.tv_province);
        pickRegion();           // 广东省, then its cities load
        pickRegion();           // 广州市, then its districts load
        pickRegion();           // 天河区
        click(a, R.id.tv_team_koji_name);
        Dialog koji = ShadowDialog.getLatestDialog();
        ListView l = (ListView) koji.findViewById(R.id.lv_slide_select);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        int m = mark();
        click(a, R.id.btn_shadow_apply);
        assertSent(since(m), "/team/add-squadron", "\"name\": \"飞龙战队\"", "\"leader_mobile\": \"13600000009\"",
                "\"yqr_mobile\": \"13600000000\"", "\"logo\": \"1\"", "\"province\": \"广东省\"", "\"city_code\": \"440100\"",
                "\"district\": \"天河区\"", "\"district_code\": \"440106\"");
        assertTrue("success dialog", ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertTrue("closes after the success note", a.isFinishing());
    }

    @Test
    public void formRefusesMissingOrWrongInputBeforeSending() throws Exception {
        UnionAddTeamActivity a = form();
        int m = mark();
        click(a, R.id.tv_city);
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        click(a, R.id.btn_shadow_apply);
        assertEquals("请填写战队名称！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_team_name, "飞龙战队");
        click(a, R.id.btn_shadow_apply);
        assertEquals("请填写省份！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_province);
        pickRegion();
        pickRegion();
        pickRegion();
        type(a, R.id.et_team_leader_phone, "12345");
        click(a, R.id.btn_shadow_apply);
        assertEquals("请正确填写手机号码！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_team_leader_phone, "13600000009");
        click(a, R.id.btn_shadow_apply);
        assertEquals("请选择小二！", ShadowToast.getTextOfLatestToast());
        assertFalse(since(m).contains("add-squadron"));
    }
}
