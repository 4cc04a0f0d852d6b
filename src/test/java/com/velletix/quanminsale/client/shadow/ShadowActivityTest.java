package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionUploadPicActivity;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Team hub, alliance tab, members tab, commission request tab: from the hub's team tile. */
public class ShadowActivityTest extends ScreenTest {

    private static ShadowActivity team() throws Exception {
        return fromHub(R.id.ll_menu_zd, ShadowActivity.class);
    }

    @Test
    public void hubTeamTileShowsOwnTeamAndMembers() throws Exception {
        ShadowActivity team = team();
        // the own team opens on the alliance tab
        assertTrue(shows(team.findViewById(R.id.pl_shadow_union), "猛虎战队"));
        assertEquals("2个战队", text(team, R.id.tv_rank_count));
        team.findViewById(R.id.rb_home_page).performClick();
        settle();

        String got = server.received();
        assertTrue(got, got.contains("/team/info"));
        assertTrue(got, got.contains("/team/list-two"));
        assertEquals("先锋", text(team, R.id.tv_shadow_name));
        assertEquals("黄金战队", text(team, R.id.tv_shadow_info_level));
        // integral / upgrade integral, and the progress is their percentage
        assertEquals("30/120", text(team, R.id.tv_integral_progress));
        assertEquals(25, ((android.widget.ProgressBar) team.findViewById(R.id.pb_integral)).getProgress());
        assertEquals("第2名", text(team, R.id.tv_team_person_number));
        PullToRefreshLayout members = (PullToRefreshLayout) team.findViewById(R.id.pl_shadow_home);
        assertEquals(3, members.getAdapter().getCount());
        assertEquals("王五", ((ShadowTeamList.ShadowTeamListData.ShadowTeamData) members.getAdapter().getItem(1)).getOperate_name());
    }

    @Test
    public void membersSearchIconFiltersByName() throws Exception {
        ShadowActivity team = team();
        team.findViewById(R.id.rb_home_page).performClick();
        settle();
        View home = (View) team.findViewById(R.id.pl_shadow_home).getParent();
        ((android.widget.EditText) home.findViewById(R.id.et_search)).setText("王五");
        home.findViewById(R.id.iv_search).performClick();
        settle();
        assertEquals(1, ((PullToRefreshLayout) home.findViewById(R.id.pl_shadow_home)).getAdapter().getCount());
    }

    @Test
    public void commissionStepOneNeedsAnOrderThenStepTwoShowsIt() throws Exception {
        ShadowActivity team = team();
        team.findViewById(R.id.rb_shadow_commission).performClick();
        settle();

        assertTrue(server.received().contains("\"type\": \"8\""));
        assertTrue(server.received().contains("\"squadron_id\": \"7\""));
        PullToRefreshLayout list = (PullToRefreshLayout) team.findViewById(R.id.pl_select_order);
        assertTrue(shows(list, "赵六"));
        team.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());

        ListView lv = list.getListView();
        lv.performItemClick(lv.getChildAt(1 - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount()), 1 + lv.getHeaderViewsCount(), 0);
        assertEquals("已选1个订单", text(team, R.id.tv_selected_count));
        team.findViewById(R.id.tv_next).performClick();
        settle();

        ListView two = (ListView) team.findViewById(R.id.lv_selected_orders);
        assertEquals(1, two.getAdapter().getCount());
        assertEquals("钱七", ((OrderBean.Data.DataList) two.getAdapter().getItem(0)).getCustomer_name());
        assertEquals("佣金结算表照片（0张）", text(team, R.id.tv_upload_commission));
        String before = server.received();
        team.findViewById(R.id.tv_sumbit).performClick();
        settle();
        assertEquals("请上传佣金结算表照片", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("squadron-order-apply-add"));

        team.findViewById(R.id.tv_upload_commission).performClick();
        ShadowCommissionUploadPicActivity up = open(ShadowCommissionUploadPicActivity.class,
                shadowOf(team).getNextStartedActivityForResult().intent);
        assertEquals("上传佣金结算表照片", text(up, R.id.tv_comm_title));
        // the reviewer's buttons are not the team's
        assertFalse(up.findViewById(R.id.tv_examine_pass).isShown());
        assertFalse(up.findViewById(R.id.tv_binding_order).isShown());

        team.findViewById(R.id.tv_prev).performClick();
        settle();
        assertTrue(shows(team.findViewById(R.id.pl_select_order), "赵六"));
    }

    @Test
    public void submittedApplicationShowsInTheRequestHistory() throws Exception {
        ShadowActivity team = team();
        team.findViewById(R.id.rb_shadow_commission).performClick();
        settle();
        ListView lv = ((PullToRefreshLayout) team.findViewById(R.id.pl_select_order)).getListView();
        lv.performItemClick(lv.getChildAt(1 - lv.getFirstVisiblePosition() + lv.getHeaderViewsCount()), 1 + lv.getHeaderViewsCount(), 0);
        team.findViewById(R.id.tv_next).performClick();
        settle();
        team.findViewById(R.id.tv_upload_commission).performClick();
        // the photo page hands back the uploaded settlement photo
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(ShadowCommissionUploadPicActivity.UPLOAD_RESULT_KEY,
                        new com.velletix.quanminsale.client.shadow.model.CommissionUploadPicResult(java.util.Collections.singletonList(server.url + "pic/c1.jpg"))));
        settle();
        String before = server.received();
        team.findViewById(R.id.tv_sumbit).performClick();
        settle();
        assertTrue(since(before), since(before).contains("squadron-order-apply-add"));
        // 申请记录 opens and lists the new application above the earlier two
        PullToRefreshLayout history = (PullToRefreshLayout) team.findViewById(R.id.pl_commission_req_history);
        assertEquals(3, history.getAdapter().getCount());
        assertTrue(shows(team, "3个"));
    }

    /** 王五 (open_allot_order 1) taps the commission total when his team could not be loaded. */
    @Test
    public void commissionTotalTappedWhenTheTeamFailedToLoad() throws Exception {
        logIn("13900000002");
        com.velletix.quanminsale.framework.util.PreferenceUtils.getInstance().put("server_url", "http://127.0.0.1:9/");
        ShadowActivity team = open(ShadowActivity.class);
        team.findViewById(R.id.tv_shadow_commission_all_money).performClick();
    }
}
