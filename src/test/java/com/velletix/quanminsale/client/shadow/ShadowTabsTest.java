package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionHistoryDetailActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowListOrderActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowOrderDetailActivity;
import com.velletix.quanminsale.client.shadow.dialog.ShadowMoneyRoleDialog;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Manage, messages, orders and order detail, statistics and its order list, wallet and the commission applications: tabs of the team hub. */
public class ShadowTabsTest extends ScreenTest {

    private static ShadowActivity tab(int radio) throws Exception {
        ShadowActivity team = fromHub(R.id.ll_menu_zd, ShadowActivity.class);
        team.findViewById(radio).performClick();
        settle();
        return team;
    }

    private static View center(ShadowActivity team) {
        return team.findViewById(R.id.fl_shadow_center);
    }

    @Test
    public void manageTabLoadsTheTeamByItsId() throws Exception {
        String before = server.received();
        ShadowActivity team = tab(R.id.rb_shadow_mange);

        assertTrue(since(before).contains("\"squadron_id\": \"7\""));
        assertEquals("先锋", text(center(team), R.id.tv_shadow_name));
    }

    @Test
    public void messagesTabListsMessagesAndCountsApplications() throws Exception {
        ShadowActivity team = tab(R.id.rb_home_message);

        String got = server.received();
        assertTrue(got, got.contains("/team/squadron-message"));
        assertTrue(got, got.contains("/team/apply-list"));
        PullToRefreshLayout list = (PullToRefreshLayout) center(team).findViewById(R.id.prl_shadow_msg);
        assertTrue(list.getAdapter().getCount() > 0);
        assertEquals(list.getAdapter().getCount(), list.getListView().getChildCount());
        assertEquals(View.GONE, center(team).findViewById(R.id.ll_shadow_msg_empty).getVisibility());
        assertEquals("1", text(center(team), R.id.tv_point_head));
    }

    @Test
    public void ordersByStatusOpenTheOrderDetail() throws Exception {
        hub();
        nextStarted();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShadowActivity.class);
        i.putExtra(ShadowActivity.EXTRA_TO_ORDER_LIST_INT, 1);
        ShadowActivity team = open(ShadowActivity.class, i);

        assertTrue(server.received().contains("/teamorder/order-list"));
        GridView grid = (GridView) center(team).findViewById(R.id.gv_order_list);
        assertTrue(grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(ShadowOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("mId"));

        String before = server.received();
        ShadowOrderDetailActivity detail = open(ShadowOrderDetailActivity.class, next);
        String got = since(before);
        assertTrue(got, got.contains("/teamorder/order-detail"));
        assertTrue(got, got.contains("\"order_id\": \"501\""));
        // the order's rows stand one under another
        android.widget.LinearLayout rows = (android.widget.LinearLayout) detail.findViewById(R.id.ll_order_detail);
        assertTrue(rows.getChildCount() > 1);
        assertTrue(rows.getChildAt(1).getTop() > rows.getChildAt(0).getTop());
    }

    @Test
    public void statisticsTabAsksForTheTeamData() throws Exception {
        ShadowActivity team = tab(R.id.rb_shadow_order);
        android.webkit.WebView page = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) center(team).findViewById(R.id.webview)).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/assets/fzry-chart/index.html"));
        // the chart data is asked for once the page has loaded
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        settle();

        assertTrue(server.received().contains("/app/squadron/squadron-data"));
        assertTrue(server.received().contains("/app/squadron/squadron-user-rank"));
        // the member ranking lists each of the team's members (郑小兵 too)
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("郑小兵"));
    }

    @Test
    public void statisticsDataListOpensTheFilteredOrders() throws Exception {
        ShadowActivity team = tab(R.id.rb_shadow_order);
        center(team).findViewById(R.id.tv_data_list).performClick();
        Intent next = nextStarted();
        assertEquals(ShadowListOrderActivity.class.getName(), next.getComponent().getClassName());

        String before = server.received();
        ShadowListOrderActivity list = open(ShadowListOrderActivity.class, next);
        assertTrue(since(before).contains("/teamorder/order-list"));
        assertTrue(((PullToRefreshLayout) list.findViewById(R.id.pl_order_list)).getAdapter().getCount() > 0);
    }

    @Test
    public void walletIncomeRecordsShowTheTotal() throws Exception {
        ShadowActivity team = tab(R.id.rb_shadow_moneybag);
        center(team).findViewById(R.id.rb_income_recode).performClick();
        settle();

        assertTrue(server.received().contains("/app/wallet/squadron-wallet-history"));
        assertEquals("880.00", text(center(team), R.id.tv_income_all_money));
    }

    @Test
    public void leavingWhileIncomeRecordsLoadDoesNotCrash() throws Exception {
        MenuHActivity menu = hub();
        nextStarted();
        menu.findViewById(R.id.ll_menu_zd).performClick();
        org.robolectric.android.controller.ActivityController<ShadowActivity> c =
                org.robolectric.Robolectric.buildActivity(ShadowActivity.class, nextStarted()).setup();
        settle();
        c.get().findViewById(R.id.rb_shadow_moneybag).performClick();
        settle();
        center(c.get()).findViewById(R.id.rb_income_recode).performClick();
        // the records page opens and asks for its first page; the screen closes before the answer
        for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) f.getChildFragmentManager().executePendingTransactions();
        }
        c.pause().stop().destroy();
        settle();
    }

    @Test
    public void aWithdrawalLowersTheTeamWalletAsItIsReadAgain() throws Exception {
        logIn("13900000000");    // 李四, the captain of team 7: the wallet tab is his
        LoginHActivity.isAlive = MenuHActivity.isAlive = false;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowActivity team = tab(R.id.rb_shadow_moneybag);
        assertEquals("800.00元", text(center(team), R.id.tv_money_all));
        ((EditText) center(team).findViewById(R.id.et_money)).setText("300");
        center(team).findViewById(R.id.btn_money_pull).performClick();
        settle();
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShadowMoneyRoleDialog).findFirst().get()
                .findViewById(R.id.tv_personal).performClick();    // 个人账户
        settle();
        assertEquals("500.00元", text(center(team), R.id.tv_money_all));

        logIn("13900000000");    // a new log-in reads the team's wallet from the stand-in again
        LoginHActivity.isAlive = MenuHActivity.isAlive = false;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals("500.00元", text(center(tab(R.id.rb_shadow_moneybag)), R.id.tv_money_all));
    }

    @Test
    public void commissionHistoryRowOpensItsApplication() throws Exception {
        ShadowActivity team = tab(R.id.rb_shadow_commission);
        center(team).findViewById(R.id.rb_req_history).performClick();
        settle();
        nextStarted();

        PullToRefreshLayout list = (PullToRefreshLayout) center(team).findViewById(R.id.pl_commission_req_history);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("佣金结算表：申请不通过", text(row, R.id.tv_commission_status));
        assertEquals("发票：待上传", text(row, R.id.tv_bill_status));
        row.performClick();
        Intent next = nextStarted();
        assertEquals(ShadowCommissionHistoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("801", next.getStringExtra(ShadowCommissionHistoryDetailActivity.EXTRA_APPLY_ID));
        assertEquals("7", next.getStringExtra(ShadowCommissionHistoryDetailActivity.EXTRA_TEAM_ID));
    }
}
