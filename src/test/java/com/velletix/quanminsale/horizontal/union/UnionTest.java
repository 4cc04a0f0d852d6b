package com.velletix.quanminsale.horizontal.union;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.union.activity.*;

import org.junit.Test;

/** The alliance screens and the manager ("skyeye") lists. */
public class UnionTest extends H2Test {

    private UnionActivity union(String... user) throws Exception {
        Intent i = fromHub(R.id.tv_menu_union, UnionActivity.class);
        user(user);
        return open(UnionActivity.class, i);
    }

    private String tab(UnionActivity a, int id) throws Exception {
        int m = mark();
        ((RadioButton) a.findViewById(id)).setChecked(true);
        settle();
        return since(m);
    }

    @Test
    public void hubOpensMyDataForAPlainMember() throws Exception {
        int m = mark();
        UnionActivity a = union();
        assertEquals("我的数据", ((TextView) a.findViewById(R.id.tv_union_title)).getText().toString());
        assertSent(since(m), "/team-alliance/alliance-set");
    }

    @Test
    public void allianceHeadSeesMyAlliance() throws Exception {
        UnionActivity a = union("is_alliance=1");
        assertEquals("我的联盟", ((TextView) a.findViewById(R.id.tv_union_title)).getText().toString());
    }

    @Test
    public void houseTabLoadsTheHouseList() throws Exception {
        assertSent(tab(union("is_alliance=1"), R.id.rb_union_house), "/app/alliance-project/alliance-project-list");
    }

    @Test
    public void manageTabLoadsTheMessageLog() throws Exception {
        assertSent(tab(union("is_alliance=1"), R.id.rb_union_manage), "/team-alliance/alliance-message");
    }

    @Test
    public void failedLoadMoreAsksTheSamePageAgain() throws Exception {
        UnionActivity a = union("is_alliance=1");
        tab(a, R.id.rb_union_manage);
        Object log = org.robolectric.util.ReflectionHelpers.getField(a, "manageFrag");
        Object list = org.robolectric.util.ReflectionHelpers.getField(log, "pullRefreshLayout");
        com.velletix.quanminsale.framework.view.PullToRefreshLayout.OnLoadMoreListener more =
                org.robolectric.util.ReflectionHelpers.getField(list, "onLoadMoreListener");
        com.velletix.quanminsale.framework.util.PreferenceUtils.getInstance().put("server_url", "http://127.0.0.1:1/");
        more.onLoadMore();
        settle();
        com.velletix.quanminsale.framework.util.PreferenceUtils.getInstance().put("server_url", server.url);
        int m = mark();
        more.onLoadMore();
        settle();
        assertTrue(since(m), java.util.regex.Pattern.compile("alliance-message\", \\{[^}]*\"page\": \"2\"").matcher(since(m)).find());
    }

    @Test
    public void manageTabApplyButtonShowsTheTeamsApplications() throws Exception {
        UnionActivity a = union("is_alliance=1");
        tab(a, R.id.rb_union_manage);
        a.findViewById(R.id.btn_shadow_msg_apply).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no apply dialog shown", d instanceof com.velletix.quanminsale.client.shadow.dialog.ApplyDialog && d.isShowing());
    }

    @Test
    public void sharingCheckedHousesSendsTheListFlagNotTheIds() throws Exception {
        UnionActivity a = union("is_alliance=1");
        tab(a, R.id.rb_union_house);
        a.findViewById(R.id.btn_union_house_share).performClick();
        a.findViewById(R.id.tv_union_house_all).performClick();
        a.findViewById(R.id.tv_union_house_share).performClick();
        int m = mark();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertSent(since(m), "/app/alliance-project/koji-project-batch-edit", "\"project_agreement_ids\": \"41,42\", \"is_detail\": \"0\"");
    }

    @Test
    public void setTabLoadsTheSettings() throws Exception {
        assertSent(tab(union("is_alliance=1"), R.id.rb_union_set), "/team-alliance/alliance-set");
    }

    @Test
    public void handleHouseHangOpensTheForm() throws Exception {
        UnionActivity a = union("is_alliance=1");
        tab(a, R.id.rb_union_house);
        a.findViewById(R.id.btn_union_house_hang).performClick();
        open(HandleHouseActivity.class, started(HandleHouseActivity.class));
    }

    @Test
    public void orderListLoadsOrders() throws Exception {
        user();
        int m = mark();
        MenuHActivity menu = open(MenuHActivity.class);
        UnionOrderListActivity.start(menu, null, null);
        UnionOrderListActivity list = open(UnionOrderListActivity.class, started(UnionOrderListActivity.class));
        assertSent(since(m), "/team-alliance/alliance-order-list");
        assertTrue(texts(list), texts(list).contains("翠湖花园|房号 3-1201|先锋战队 王小二|已认购|"));

        list.findViewById(R.id.tv_order_list_state).performClick();
        android.widget.ListView statuses = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_slide_select);
        statuses.performItemClick(statuses.getAdapter().getView(1, null, statuses), 1, 1);   // 已报备
        settle();
        assertTrue(texts(list), texts(list).contains("滨江一号|") && !texts(list).contains("翠湖花园|"));
    }

    @Test
    public void memberFilterListsThatMembersOrders() throws Exception {
        user();
        UnionOrderListActivity.start(open(MenuHActivity.class), new FiterResult("王五", "102", "3"), null);
        UnionOrderListActivity list = open(UnionOrderListActivity.class, started(UnionOrderListActivity.class));
        assertTrue(texts(list), texts(list).contains("滨江一号|") && !texts(list).contains("翠湖花园|"));
    }

    @Test
    public void teamManageLoadsSquadrons() throws Exception {
        user();
        int m = mark();
        open(UnionTeamManageActivity.class);
        assertSent(since(m), "/app/squadron/squadron-manager");
    }

    @Test
    public void teamManageCountsEachTeamsMembers() throws Exception {
        user();
        String got = texts(open(UnionTeamManageActivity.class));
        assertTrue(got, got.contains("先锋战队|队长：李四|小二：王小二|3人|") && got.contains("猛虎战队|队长：张三|小二：孙管家|9人|"));
    }

    @Test
    public void staffMapOpens() throws Exception {
        user();
        assertFalse(open(StaffPositionMapActivity.class).isFinishing());
    }

    @Test
    public void dateFilterShowsRanges() throws Exception {
        user();
        MenuHActivity menu = open(MenuHActivity.class);
        DateFiterActivity.startDefault(menu, null);
        DateFiterActivity d = open(DateFiterActivity.class, started(DateFiterActivity.class));
        assertFalse(texts(d), texts(d).isEmpty());
    }

    @Test
    public void hubOpensManagerDashboard() throws Exception {
        Intent i = fromHub(R.id.tv_manager, ManagerActivity.class);
        assertFalse(open(ManagerActivity.class, i).isFinishing());
    }

    @Test
    public void teamChartIsPushedOnceWhenThePageFinishesAgainBeforeItsAnswers() throws Exception {
        user();
        ManagerActivity a = open(ManagerActivity.class);
        ((RadioButton) a.findViewById(R.id.rb_manager_team)).setChecked(true);
        settle();
        android.support.v4.app.Fragment team = org.robolectric.util.ReflectionHelpers.getField(a, "teamFrag");
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) team.getView()
                .findViewById(R.id.webview)).getView();
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(page).getWebViewClient();
        client.onPageFinished(page, "");
        Thread.sleep(1000);   // the first load's answers wait in the main looper
        client.onPageFinished(page, "");
        settle();
        // each push is logged under this tag as "... 刷新数据：javascript:bridge.setChart2Data(...)"
        assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("FangZheGlory").size());
    }

    @Test
    public void managerOrdersPerAllianceThenProjects() throws Exception {
        user();
        int m = mark();
        MenuHActivity menu = open(MenuHActivity.class);
        ManagerOrderUnionListActivity.start(menu);
        open(ManagerOrderUnionListActivity.class, started(ManagerOrderUnionListActivity.class));
        ManagerUnionWorkspaceListActivity.start(menu, "3", "星河联盟");
        open(ManagerUnionWorkspaceListActivity.class, started(ManagerUnionWorkspaceListActivity.class));
        assertSent(since(m), "/app/skyeye/all-order-data-list", "/app/skyeye/alliance-project-data");
    }

    @Test
    public void unionProjectsFollowThePickedAlliance() throws Exception {
        user();
        ManagerUnionWorkspaceListActivity.start(open(MenuHActivity.class), "4", "南方联盟");
        ManagerUnionWorkspaceListActivity list = open(ManagerUnionWorkspaceListActivity.class, started(ManagerUnionWorkspaceListActivity.class));
        com.velletix.quanminsale.framework.callback.ResultCallback<FiterResult> pick =
                org.robolectric.util.ReflectionHelpers.getField(list, "filterCallback");
        pick.onSuccess(new FiterResult("珠江联盟", "3", "5"));
        settle();
        assertTrue(texts(list), texts(list).contains("翠湖花园|"));
    }

    @Test
    public void managerKojiList() throws Exception {
        user();
        int m = mark();
        MenuHActivity menu = open(MenuHActivity.class);
        ManagerOrderKojiListActivity.start(menu);
        open(ManagerOrderKojiListActivity.class, started(ManagerOrderKojiListActivity.class));
        assertSent(since(m), "/app/skyeye/koji-list-data");
    }

    @Test
    public void managerDrillDown() throws Exception {
        user();
        int m = mark();
        open(ManageUnionDataListActivity.class);
        open(ManageKojiDataListActivity.class, intent(ManageKojiDataListActivity.class).putExtra("qmmf_alliance_id", "3"));
        open(ManageTeamDataListActivity.class, intent(ManageTeamDataListActivity.class).putExtra("qmmf_user_id", "9"));
        assertSent(since(m), "/app/skyeye/squadron-alliance-data", "/app/skyeye/alliance-koji-data",
                "/app/skyeye/squadron-porject-data");
    }

    @Test
    public void kojiDataStartHelperPassesTheAlliance() throws Exception {
        user();
        int m = mark();
        ManageKojiDataListActivity.start(open(MenuHActivity.class), "3", "珠江联盟");
        assertFalse(open(ManageKojiDataListActivity.class, started(ManageKojiDataListActivity.class)).isFinishing());
        assertTrue(since(m), since(m).contains("\"qmmf_alliance_id\": \"3\""));
    }

    @Test
    public void teamDataStartHelperPassesTheUser() throws Exception {
        user();
        int m = mark();
        ManageTeamDataListActivity.start(open(MenuHActivity.class), "88", "王小二");
        ManageTeamDataListActivity a = open(ManageTeamDataListActivity.class, started(ManageTeamDataListActivity.class));
        assertEquals("王小二-小二战队楼盘数据", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(since(m), since(m).contains("\"qmmf_user_id\": \"88\""));
    }
}
