package com.mivatro.mod_statistic;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.mivatro.lib_common.utils.DateRangeUtils;

import org.junit.Test;

import java.util.Arrays;

/** The sales cockpit and its detail screens. */
public class CockpitTest extends ScreenTest {

    private static final int DAYS = java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

    @Test
    public void allianceCockpitZipsOverviewTrendAndRanks() throws Exception {
        Activity a = screen("/mod_statistic_library/SaleCockpitActivity", extras(), "app/data/order_data_general_situation");
        for (String p : new String[]{"app/data/order_sale_trend", "app/data/order_project_rank", "app/data/order_squadron_rank", "app/data/order_alliance_user_rank"})
            assertFalse(p, calls(p).isEmpty());
        assertShows(a, val("app/data/order_data_general_situation", "0", "title"), val("app/data/order_data_general_situation", "0", "now"));
        // no period sent: this month's, as the screens label it: each day of it, and its kept orders per
        // project and per waiter (none: the kept ones are of 2024-05 and 2026-11)
        assertEquals(DAYS, ys(a.findViewById(R.id.lineChart), 1).size());
        assertEquals(Arrays.asList(0f, 0f, 0f), ys(a.findViewById(R.id.estateBarChart), 0));
        assertEquals(Arrays.asList(0f, 0f), ys(a.findViewById(R.id.waiterBarChart), 1));
        assertEquals(View.GONE, a.findViewById(R.id.rlayAgentRank).getVisibility());
    }

    @Test
    public void captainCockpitShowsAgentRankInstead() throws Exception {
        role("is_alliance", "0", "is_squadron", "1");
        int waiterRanks = calls("app/data/order_alliance_user_rank").size();     // asked by the class's earlier tests
        Activity a = screen("/mod_statistic_library/SaleCockpitActivity", extras(), "app/data/order_squadron_user_rank");
        assertEquals(waiterRanks, calls("app/data/order_alliance_user_rank").size());
        assertEquals(View.GONE, a.findViewById(R.id.rlayWaiterRank).getVisibility());
        // this month's kept orders per member: none
        assertEquals(Arrays.asList(0f, 0f, 0f), ys(a.findViewById(R.id.agentBarChart), 0));
    }

    @Test
    public void saleTrendCockpit() throws Exception {
        Activity a = screen("/mod_statistic_library/SaleTrendCockpitActivity", extras(), "app/data/order_sale_trend");
        // no period sent: each day of this month
        assertEquals(DAYS, ys(a.findViewById(R.id.lineChart), 1).size());
    }

    @Test
    public void aStoreManagersSaleTrendIsOfHisOwnStore() throws Exception {
        // November 2026 picked: 李四's store 2 reported 5 orders, 刘店长's store 1 none
        assertEquals(0f, novemberReports("13800000002"), 0f);
        assertEquals(5f, novemberReports("13800000005"), 0f);
    }

    /** That user's 销售趋势 cockpit with November 2026 picked in the date range screen: its reports added up. */
    private float novemberReports(String mobile) throws Exception {
        logInAs(mobile);
        role();
        Activity a = screen("/mod_statistic_library/SaleTrendCockpitActivity", extras(), "app/data/order_sale_trend");
        android.content.Intent range = new android.content.Intent().putExtra("statisticTimeMill", com.blankj.utilcode.util.TimeUtils.string2Millis("2026-11-01 00:00:00")
                + "-" + com.blankj.utilcode.util.TimeUtils.string2Millis("2026-11-30 23:59:59"));
        java.lang.reflect.Method result = a.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
        result.setAccessible(true);
        result.invoke(a, 100, Activity.RESULT_OK, range);
        settle();
        return ys(a.findViewById(R.id.lineChart), 1).stream().reduce(0f, Float::sum);
    }

    @Test
    public void estateRankCockpit() throws Exception {
        Activity a = screen("/mod_statistic_library/EstateCockpitActivity", extras(), "app/data/order_project_rank");
        assertEquals(Arrays.asList(0f, 0f, 0f), ys(first(a.getWindow().getDecorView(), BarChart.class), 0));
        assertShows(a, "阳光花园");
    }

    @Test
    public void storeRankCockpit() throws Exception {
        Activity a = screen("/mod_statistic_library/StoreCockpitActivity", extras(), "app/data/order_squadron_rank");
        // this month's kept orders per store: none arrived
        assertEquals(Arrays.asList(0f, 0f), ys(first(a.getWindow().getDecorView(), BarChart.class), 1));
        assertShows(a, "二分队门店");
    }

    @Test
    public void waiterRankCockpit() throws Exception {
        Activity a = screen("/mod_statistic_library/WaiterCockpitActivity", extras(), "app/data/order_alliance_user_rank");
        assertEquals(Arrays.asList(0f, 0f), ys(first(a.getWindow().getDecorView(), BarChart.class), 0));
        assertShows(a, "王驻场");
    }

    @Test
    public void agentRankCockpit() throws Exception {
        Activity a = screen("/mod_statistic_library/AgentCockpitActivity", extras(), "app/data/order_squadron_user_rank");
        assertEquals(Arrays.asList(0f, 0f, 0f), ys(first(a.getWindow().getDecorView(), BarChart.class), 0));
        assertShows(a, "李四");
    }

    @Test
    public void sortKeepsTheDirectionAndTheUncheckedSeries() throws Exception {
        Activity a = screen("/mod_statistic_library/AgentCockpitActivity", extras(), "app/data/order_squadron_user_rank");
        ((android.widget.CheckBox) a.findViewById(R.id.cbAgentReport)).setChecked(false);
        a.findViewById(R.id.llReportTitle).performClick();
        settle();
        java.util.List<com.google.gson.JsonObject> asked = calls("app/data/order_squadron_user_rank");
        assertEquals("desc", asked.get(asked.size() - 1).get("sort_type").getAsString());
        assertFalse(((BarChart) a.findViewById(R.id.agentBarChart)).getData().getDataSetByIndex(0).isVisible());
    }

    @Test
    public void aStoreManagersAgentRankIsOfHisOwnStore() throws Exception {
        // 刘店长's store 1 ranks him and 张三, 李四's store 2 李四 alone
        String first = agentRank("13800000002"), second = agentRank("13800000005");
        assertTrue(first, first.contains("张三") && !first.contains("李四"));
        assertTrue(second, second.contains("李四") && !second.contains("张三"));
    }

    private String agentRank(String mobile) throws Exception {
        logInAs(mobile);
        role();
        return text(screen("/mod_statistic_library/AgentCockpitActivity", extras(), "app/data/order_squadron_user_rank"));
    }

    @Test
    public void orderFunnelCockpit() throws Exception {
        Activity a = screen("/mod_statistic_library/OrderCockpitActivity", extras(), "app/data/order_view");
        // opened labelled 本月, sending no period: this month's kept orders (none)
        assertFalse(calls("app/data/order_view").get(0).has("start_time"));
        assertShows(a, "本月", "暂无订单数据哦~");
    }

    @Test
    public void rowOfASearchOpensItsOwnOrder() throws Exception {
        Activity a = lastMonthsOrders();
        search(a, "郑");
        started();
        item(a.findViewById(R.id.rvOrderList), 0).performClick();
        assertEquals("10", started().getExtras().getString("orderId"));
    }

    @Test
    public void firstRowShowsItsDateAfterTheSearchIsCleared() throws Exception {
        Activity a = lastMonthsOrders();
        item(a.findViewById(R.id.rvOrderList), 0);
        search(a, "吴");       // 吴一 alone, of 2026-11-03, the first of the full list too
        item(a.findViewById(R.id.rvOrderList), 0);
        a.findViewById(R.id.ibtnRemove).performClick();
        settle();
        assertEquals(View.VISIBLE, item(a.findViewById(R.id.rvOrderList), 0).findViewById(R.id.tvTime).getVisibility());
    }

    /** The order cockpit with 上月 picked in the date range screen, whose result the cockpit takes. */
    private Activity lastMonthsOrders() throws Exception {
        Activity a = screen("/mod_statistic_library/OrderCockpitActivity", extras(), "app/data/order_view");
        android.content.Intent range = new android.content.Intent().putExtra("statisticTimeMill",
                DateRangeUtils.INSTANCE.getRangeStart("last_month") + "-" + DateRangeUtils.INSTANCE.getRangeEnd("last_month"));
        java.lang.reflect.Method result = a.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
        result.setAccessible(true);
        result.invoke(a, 100, Activity.RESULT_OK, range);
        settle();
        return a;
    }

    private static void search(Activity a, String text) throws Exception {
        android.widget.EditText search = a.findViewById(R.id.etSearch);
        search.setText(text);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }
}
