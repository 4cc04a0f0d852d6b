package com.velletix.quanminsale.horizontal.organize;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.organize.activity.*;
import com.velletix.quanminsale.horizontal.union.activity.HandleHouseActivity;
import com.velletix.quanminsale.horizontal.union.model.UnionHouseList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The alliance management tabs (houses, shared houses, log, settings). */
public class OrganizeManageTest extends H2Test {

    /** Hub → organization chart → "manage" → that tab checked; returns the requests since the tab. */
    private static OUnionManageActivity manage(int tab) throws Exception {
        OUnionActivity chart = open(OUnionActivity.class, fromHub(R.id.tv_menu_organize, OUnionActivity.class));
        chart.findViewById(R.id.tv_manage_union).performClick();
        OUnionManageActivity a = open(OUnionManageActivity.class, started(OUnionManageActivity.class));
        ((RadioButton) a.findViewById(tab)).setChecked(true);
        settle();
        return a;
    }

    /** The shown house list of the tab (the house tabs share one layout id). */
    private static ListView list(OUnionManageActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(R.id.pl_union_house) != null) {
                return ((com.velletix.quanminsale.framework.view.PullToRefreshLayout) f.getView().findViewById(R.id.pl_union_house)).getListView();
            }
        }
        return null;
    }

    @Test
    public void houseTabListsSharesAndOpensTheHouse() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_house);
        assertTrue(texts(a), texts(a).contains("保利天悦|"));
        a.findViewById(R.id.btn_union_house_share).performClick();
        a.findViewById(R.id.tv_union_house_all).performClick();
        a.findViewById(R.id.tv_union_house_share).performClick();
        int m = mark();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertSent(since(m), "/app/alliance-project/koji-project-batch-edit", "\"project_agreement_ids\": \"41,42\"");
        assertEquals("共享管理", ((TextView) a.findViewById(R.id.btn_union_house_share)).getText().toString());
    }

    @Test
    public void houseRowOpensTheHouseForm() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_house);
        ListView l = list(a);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Intent i = started(HandleHouseActivity.class);
        assertEquals("41", ((UnionHouseList.Data.House) i.getSerializableExtra("key_house_detail")).getId());
    }

    @Test
    public void withdrawUnderReviewSendsTheBareCommission() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_house);
        ListView l = list(a);
        l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
        HandleHouseActivity h = open(HandleHouseActivity.class, started(HandleHouseActivity.class));
        h.findViewById(R.id.btn_handle_back).performClick();
        int m = mark();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertSent(since(m), "/app/alliance-project/alliance-project-edit", "\"alliance_commission\": \"1500\"");
    }

    @Test
    public void houseSearchAsksForTheProjectName() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_house);
        ((TextView) a.findViewById(R.id.et_union_search)).setText("保利");
        int m = mark();
        a.findViewById(R.id.iv_search).performClick();
        settle();
        assertSent(since(m), "/app/alliance-project/alliance-project-list", "\"project_name\": \"保利\"");
    }

    @Test
    public void shareWithNothingCheckedSendsNothing() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_house);
        a.findViewById(R.id.btn_union_house_share).performClick();
        a.findViewById(R.id.tv_union_house_share).performClick();
        int m = mark();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertFalse(since(m).contains("koji-project-batch-edit"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_union_house_hang).getVisibility());
    }

    @Test
    public void leavingTheHouseTabEndsShareSelection() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_house);
        a.findViewById(R.id.btn_union_house_share).performClick();
        ((RadioButton) a.findViewById(R.id.rb_union_manage)).setChecked(true);
        ((RadioButton) a.findViewById(R.id.rb_union_house)).setChecked(true);
        settle();
        assertEquals("共享管理", ((TextView) a.findViewById(R.id.btn_union_house_share)).getText().toString());
    }

    @Test
    public void otherHouseTabListsSharedHouses() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_other_house);
        assertTrue(texts(a), texts(a).contains("碧桂园凤凰城|"));
        ListView l = list(a);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        assertEquals("9", started(NewHouseDetailActivity.class).getStringExtra("project_id"));
    }

    @Test
    public void logTabShowsMessagesAndSquadronCount() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_manage);
        assertTrue(texts(a), texts(a).contains("先锋战队加入了联盟|"));
        assertEquals("联盟战队数：2", ((TextView) a.findViewById(R.id.tv_shadow_msg_count)).getText().toString());
    }

    @Test
    public void logTabApplyButtonShowsTheTeamsApplications() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_manage);
        a.findViewById(R.id.btn_shadow_msg_apply).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no apply dialog shown", d instanceof com.velletix.quanminsale.client.shadow.dialog.ApplyDialog && d.isShowing());
    }

    @Test
    public void setTabShowsSettingsAndSetsTheSmsTitle() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_set);
        assertFalse("showing the settings sends none back", server.received().contains("edit-alliance"));
        assertEquals("华南房产", ((TextView) a.findViewById(R.id.tv_sms_title)).getText().toString());
        assertEquals("华南联盟客服", ((TextView) a.findViewById(R.id.tv_email_from)).getText().toString());
        a.findViewById(R.id.tv_edit_sms_title).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_input)).setText("华南好房");
        int m = mark();
        d.findViewById(R.id.tv_input_confirm).performClick();
        settle();
        assertSent(since(m), "/app/alliance/edit-alliance", "\"msg_title\": \"华南好房\"", "/app/alliance/alliance-set");
    }

    @Test
    public void emptySmsTitleIsNotSent() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_set);
        a.findViewById(R.id.tv_edit_sms_title).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_input)).setText("");
        int m = mark();
        d.findViewById(R.id.tv_input_confirm).performClick();
        settle();
        assertEquals("请输入联盟短信title", ShadowToast.getTextOfLatestToast());
        assertFalse(since(m).contains("edit-alliance"));
    }

    @Test
    public void lastHouseKindCannotBeTurnedOff() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_set);
        CheckBox newHouse = (CheckBox) a.findViewById(R.id.cb_new_house);
        assertTrue(newHouse.isChecked());
        int m = mark();
        newHouse.performClick();
        settle();
        assertTrue(newHouse.isChecked());
        assertEquals("最少选择一个功能权限", ShadowToast.getTextOfLatestToast());
        assertFalse(since(m).contains("edit-alliance"));
    }

    @Test
    public void sellToggleIsSentOnlyAfterConfirm() throws Exception {
        OUnionManageActivity a = manage(R.id.rb_union_set);
        int m = mark();
        a.findViewById(R.id.cb_team_manager).performClick();
        settle();
        assertFalse(since(m).contains("edit-alliance"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertSent(since(m), "/app/alliance/edit-alliance", "\"is_sale_other\": \"2\"");
    }
}
