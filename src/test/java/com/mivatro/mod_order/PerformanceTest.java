package com.mivatro.mod_order;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JO-22..JO-27: bonus and performance screens. */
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
}
