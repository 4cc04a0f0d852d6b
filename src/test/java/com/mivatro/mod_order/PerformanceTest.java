package com.mivatro.mod_order;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bonus and performance screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PerformanceTest extends AppTest {

    @Test
    public void storePerformanceShowsPeriods() throws Exception {
        Activity a = route(build("/mod_order/AgentPerformActivity"));
        assertTrue(received(), received().contains("/app/squadron_performance/person_performance_info"));
        assertTrue(text(a), text(a).contains("张三"));
    }

    @Test
    public void storePerformanceWithoutAMemberIsTheUsersOwn() throws Exception {
        logIn("13800000005");
        String t = text(route(build("/mod_order/AgentPerformActivity")));
        logIn("13800000000");
        assertTrue(t, t.contains("李四") && !t.contains("张三") && !t.contains("3000"));
    }

    @Test
    public void storeManagerSeesPeriodsUnderTheRankTabs() throws Exception {
        logIn("13800000002");
        Activity a = route(build("/mod_order/AgentPerformActivity"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.flayRank).getVisibility());
        assertTrue(a.findViewById(R.id.tvStartTime).getHeight() > 0);
    }

    @Test
    public void waiterPerformanceShowsPeriods() throws Exception {
        Activity a = route(build("/mod_order/PerformanceActivity"));
        assertTrue(received(), received().contains("/app/performance/list"));
        assertTrue(text(a), text(a).contains("张三"));
    }

    @Test
    public void kojiWithoutAMemberSeesHisOwnBonus() throws Exception {
        logIn("13800000001");
        String t = text(route(build("/mod_order/PerformanceActivity")));
        logIn("13800000000");
        assertTrue(t, t.contains("王驻场") && !t.contains("张三"));
    }

    @Test
    public void storeManagerWithoutAMemberSeesHisOwnBonus() throws Exception {
        logIn("13800000002");
        String t = text(route(build("/mod_order/PerformanceActivity")));
        logIn("13800000000");
        assertTrue(t, t.contains("刘店长") && t.contains("1500") && !t.contains("张三") && !t.contains("3000"));
    }

    @Test
    public void aPickedMemberShowsHisOwnChart() throws Exception {
        logIn("13800000001");
        Activity bonus = route(build("/mod_order/PerformanceActivity"));
        String zhang = chartOf(bonus, "销售一组", "张三"), liu = chartOf(bonus, "刘店长");
        logIn("13800000002");
        Activity store = route(build("/mod_order/AgentPerformActivity"));
        String zhang2 = chartOf(store, "销售一组", "张三"), liu2 = chartOf(store, "刘店长");
        logIn("13800000000");
        assertEquals("张三[3000000.0, 1500000.0, 3000000.0]", zhang);
        assertEquals("刘店长[1500000.0]", liu);
        assertEquals(zhang, zhang2);
        assertEquals(liu, liu2);
    }

    /** Taps the rows of the organization picker that show those names; then the name shown and the chart's money points. */
    private static String chartOf(Activity a, String... rows) throws Exception {
        click(a, R.id.tvTeamDepartment);
        for (String row : rows) {
            View found = null;
            for (int i = 0; i < 20 && found == null; i++) {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                RecyclerView list = d == null || !d.isShowing() ? null : d.findViewById(R.id.rvData);
                for (int n = 0; list != null && n < list.getChildCount(); n++)
                    if (text(list.getChildAt(n)).contains(row)) found = list.getChildAt(n);
                if (found == null) settle();
            }
            found.performClick();
            settle();
        }
        TextView shown = a.findViewById(R.id.tvUserName);
        for (int i = 0; i < 20 && !shown.getText().toString().equals(rows[rows.length - 1]); i++) settle();
        java.util.List<Float> ys = new java.util.ArrayList<>();
        for (Object e : ((com.github.mikephil.charting.charts.LineChart) a.findViewById(R.id.lineChart)).getData().getDataSetByIndex(1).getValues())
            ys.add(((com.github.mikephil.charting.data.Entry) e).getY());
        return shown.getText() + ys.toString();
    }

    @Test
    public void waiterRankMonthFollowsThePeriodLabel() throws Exception {
        Activity a = route(build("/mod_order/PerformanceActivity"));
        click(a, R.id.btnTeamRank);
        click(a, R.id.ibtnBeforeMonth);
        String month = java.time.YearMonth.now().minusMonths(1).toString();
        assertTrue(received(), received().contains("\"/app/performance/rank_list\", {\"month\": \"" + month + "\"}"));
    }

    @Test
    public void bonusDetailShowsRank() throws Exception {
        Activity a = route(build("/mod_order/PerformanceDetailActivity").withString("id", "1").withBoolean("isAgent", true));
        assertTrue(received(), received().contains("\"/app/squadron_performance/person_commission_info\", {\"performance_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("张三"));
    }

    @Test
    public void orderCountDetailOpensTheOrder() throws Exception {
        Activity a = route(build("/mod_order/OrderCountDetailActivity").withString("id", "1").withBoolean("isAgent", false));
        assertTrue(received(), received().contains("\"/app/performance/order_info\", {\"performance_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }

    @Test
    public void predictedCommissionDetailShowsOrders() throws Exception {
        Activity a = route(build("/mod_order/PredictCommDetailActivity").withString("id", "1").withBoolean("isAgent", true));
        assertTrue(received(), received().contains("\"/app/squadron_performance/person_expected_commission\", {\"performance_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }

    @Test
    public void royaltyDetailShowsOrders() throws Exception {
        Activity a = route(build("/mod_order/RoyaltyDetailActivity").withString("id", "1"));
        assertTrue(received(), received().contains("\"/app/performance/commission_info\", {\"performance_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }

    @Test
    public void royaltyRowsReadAsTheOrdersTheyOpen() throws Exception {
        try {
            assertEquals("NO202405010001 2024-05|NO202405020001 2024-05", royaltyRowsAndTheirOrders("13800000000"));
            assertEquals("NO202405030004 2024-05", royaltyRowsAndTheirOrders("13800000002"));
        } finally {
            logIn("13800000000");
        }
    }

    /** The user's 奖金提成 → first 提成详情: each row's 订单号 and month, each checked against the order the row opens. */
    private static String royaltyRowsAndTheirOrders(String phone) throws Exception {
        logIn(phone);
        click(route(build("/mod_order/PerformanceActivity")), R.id.tvRealMoney);
        Activity detail = open(nextStarted());
        RecyclerView rows = detail.findViewById(R.id.rvData);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int n = 1; n < rows.getAdapter().getItemCount(); n++) {
            View row = rows.findViewHolderForAdapterPosition(n).itemView;
            String sn = ((TextView) row.findViewById(R.id.tvShowSn)).getText().toString(), month = ((TextView) row.findViewById(R.id.tvOrderMonth)).getText().toString();
            row.performClick();
            settle();
            String order = text(open(nextStarted()));
            assertTrue(order, order.contains("订单号：" + sn) && order.contains(month));
            out.add(sn + " " + month);
        }
        return String.join("|", out);
    }
}
