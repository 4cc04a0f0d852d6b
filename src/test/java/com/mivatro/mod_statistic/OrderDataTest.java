package com.mivatro.mod_statistic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivatro.lib_common.utils.DateRangeUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Order data, trends and rankings, opened as their callers open them. */
public class OrderDataTest extends ScreenTest {

    private static Object[] thisMonth() {
        return new Object[]{"statisticTimeMill", DateRangeUtils.INSTANCE.formatDateRange("this_month"),
                "statisticTime", DateRangeUtils.INSTANCE.getRangeLabel("this_month"), "statisticViewId", R.id.tvThisMonth};
    }

    private static Object[] november() {
        return new Object[]{"statisticTimeMill", com.blankj.utilcode.util.TimeUtils.string2Millis("2026-11-01 00:00:00") + "-"
                + com.blankj.utilcode.util.TimeUtils.string2Millis("2026-11-30 23:59:59"),
                "statisticTime", "2026.11.01至2026.11.30", "statisticViewId", -1};
    }

    private static Object[] with(Object[] a, Object... b) {
        Object[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Test
    public void orderOverviewShowsCountsTrendAndProjectRankForAlliance() throws Exception {
        int allianceRanks = calls("app/data/alliance_rank").size();
        Activity a = screen("/mod_statistic_library/OrderGatherActivity", extras(), "app/data/order_data");
        assertShows(a, val("app/data/order_data", "0", "name"), val("app/data/order_data", "0", "num"), "翠湖花园");
        // this month's trend: one point per day of it so far, counted from the kept orders of that day
        assertTrue(calls("app/data/sale_trend").get(0).has("start_time"));
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH), ys(a.findViewById(R.id.lineChart), 1).size());
        assertEquals(allianceRanks, calls("app/data/alliance_rank").size());
    }

    @Test
    public void superAdminGetsAllianceRank() throws Exception {
        role("admin_role", "1", "is_alliance", "0");
        Activity a = screen("/mod_statistic_library/OrderGatherActivity", extras(), "app/data/alliance_rank");
        assertShows(a, "天河联盟");
    }

    @Test
    public void orderListWithCounts() throws Exception {
        // November 2026: the kept orders reported in that month, and their counts
        Activity a = screen("/mod_statistic_library/OrderModDataActivity", extras(november()), "app/data/order_list");
        assertFalse(calls("app/data/order_count").isEmpty());
        assertShows(a, "吴一", "报备数：5", "到访数：4", "成交数：2");
    }

    @Test
    public void saleTrendDetailDrawsTrend() throws Exception {
        // each day of November 2026, from the kept orders reported that day
        Activity a = screen("/mod_statistic_library/SaleTrendModDataActivity", extras(november()), "app/data/sale_trend");
        List<Float> reports = ys(a.findViewById(R.id.lineChart), 1);
        assertEquals(30, reports.size());
        assertEquals(Arrays.asList(1f, 0f, 1f), reports.subList(2, 5));
    }

    @Test
    public void fromMessageUsesPerformanceTrend() throws Exception {
        // 张三's 业绩通知 of November 2026, as the message list opens it: each day of its month, from his own
        // orders of that day (none: store 2's are 李四's)
        List<Float> reports = november(true);
        assertEquals(30, reports.size());
        assertEquals(0f, reports.stream().reduce(0f, Float::sum), 0f);
    }

    @Test
    public void aStoreManagersTrendsAreOfHisOwnStore() throws Exception {
        // November 2026 on 销售趋势 and 业绩趋势: 李四's store 2 reported on the 3rd and 5th, 刘店长's store 1 none
        for (boolean fromMessage : new boolean[]{false, true}) {
            logInAs("13800000002");
            assertEquals(0f, november(fromMessage).stream().reduce(0f, Float::sum), 0f);
            logInAs("13800000005");
            assertEquals(Arrays.asList(1f, 0f, 1f), november(fromMessage).subList(2, 5));
        }
    }

    /** The reports per day of November 2026 on the trend screen (as the 业绩通知 opens it, or 销售趋势). */
    private List<Float> november(boolean fromMessage) throws Exception {
        Activity a = screen("/mod_statistic_library/SaleTrendModDataActivity", extras(with(november(), "isFormMsg", fromMessage)),
                fromMessage ? "app/rank/performance_check" : "app/data/sale_trend");
        return ys(a.findViewById(R.id.lineChart), 1);
    }

    @Test
    public void anAgentPicksAnOrderStatus() throws Exception {
        // as 销售趋势 opens it for an agent (经纪人)
        Activity a = screen("/mod_statistic_library/OrderModDataActivity", extras("orderType", "order_type_agent", "statisticUserId", "3", "statisticUserName", "张三"), "app/data/order_list");
        androidx.recyclerview.widget.RecyclerView tiles = a.findViewById(R.id.rvScreen);
        item(tiles, tiles.getAdapter().getItemCount() - 1).performClick();
        settle();
        com.mivatro.lib_common.customview.dialog.SinglePickerDialog picker = (com.mivatro.lib_common.customview.dialog.SinglePickerDialog) dialog();
        picker.getOnSinglePickListener().onPick(picker, "已到访", 3);
        settle();
        List<com.google.gson.JsonObject> asked = calls("app/data/order_list");
        assertEquals("40", asked.get(asked.size() - 1).get("status").getAsString());
        assertShows(a, "已到访");
    }

    @Test
    public void allianceRank() throws Exception {
        Activity a = screen("/mod_statistic_library/AllianceRankActivity", extras(thisMonth()), "app/data/alliance_rank");
        assertShows(a, "天河联盟");
    }

    @Test
    public void projectRankOfAnAlliance() throws Exception {
        Activity a = screen("/mod_statistic_library/ProjectRankActivity", extras(with(thisMonth(), "allianceId", "1", "allianceName", "示例联盟")), "app/data/project_rank");
        assertEquals("1", calls("app/data/project_rank").get(0).get("alliance_id").getAsString());
        assertShows(a, "翠湖花园");
    }

    @Test
    public void waiterRankOfAnAlliance() throws Exception {
        Activity a = screen("/mod_statistic_library/WaiterRankActivity", extras(with(thisMonth(), "allianceId", "1", "allianceName", "示例联盟")), "app/data/koji_rank");
        assertEquals("1", calls("app/data/koji_rank").get(0).get("alliance_ids").getAsString());
        assertShows(a, "王驻场");
    }

    @Test
    public void waitersGroupedByAlliance() throws Exception {
        Activity a = screen("/mod_statistic_library/WaiteGroupByAlliancerActivity", extras(thisMonth()), "app/data/alliance_koji");
        assertShows(a, "天河联盟");
    }

    @Test
    public void memberRank() throws Exception {
        Activity a = screen("/mod_statistic_library/MemberRankActivity", extras(thisMonth()), "app/data/user_rank");
        assertShows(a, "刘店长");
    }

    @Test
    public void theMemberBoardIsTitledWithTheLogInsStoreAsItIsNamedNow() throws Exception {
        try {
            logIn("13800000002");
            assertEquals("一分队门店成员排行", boardTitle());
            logIn("13800000005");
            java.util.HashMap<String, Object> rename = new java.util.HashMap<>();
            rename.put("squadron_name", "花都六店");
            com.mivatro.lib_common.api.Api.Companion.getINSTANCE().getApiService().changeUserInfo(com.mivatro.lib_common.helper.LoginStore.getToken(), rename).blockingFirst();
            logIn("13800000005");
            assertEquals("花都六店成员排行", boardTitle());
        } finally {
            logIn("13800000000");
        }
    }

    /** Logs in on the app's log-in screen with the code the server sent to that phone. */
    private void logIn(String mobile) throws Exception {
        Activity login = go("/mod_login/LoginActivity");
        ((android.widget.EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        login.findViewById(R.id.btnSendSms).performClick();
        settle();
        ((android.widget.EditText) login.findViewById(R.id.etSmsCode)).setText(start.Server.sms(server.url, mobile));
        ((android.widget.CheckBox) login.findViewById(R.id.cbLogin)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        started();   // the home it opens is not looked at
    }

    /** The member board's title, its count left off. */
    private String boardTitle() throws Exception {
        Activity a = screen("/mod_statistic_library/MemberRankActivity", extras(thisMonth()), "app/data/user_rank");
        return ((android.widget.TextView) a.findViewById(R.id.tvCompanyName)).getText().toString().replaceAll("\\(\\d+个\\)$", "");
    }

    @Test
    public void storeRankOfAnAlliance() throws Exception {
        Activity a = screen("/mod_statistic_library/StoreRankActivity", extras(with(thisMonth(), "userType", "alliance", "allianceId", "1", "allianceName", "示例联盟")), "app/data/koji_squadron");
        assertShows(a, "王驻场");
    }

    @Test
    public void userTypePicksTheStoreList() throws Exception {
        screen("/mod_statistic_library/StoreRankActivity", extras(with(thisMonth(), "userType", "super_admin")), "app/data/alliance_squadron");
        Activity a = screen("/mod_statistic_library/StoreRankActivity", extras(with(thisMonth(), "userType", "waiter", "userID", "2")), "app/data/squadron_list");
        assertEquals("2", calls("app/data/squadron_list").get(0).get("koji_id").getAsString());
        assertShows(a, "一分队门店");
    }

    @Test
    public void presetRangeIsReturned() throws Exception {
        Activity a = go("/mod_statistic_library/ScreenTimeActivity", extras(thisMonth()));
        a.findViewById(R.id.tvLastMonth).performClick();
        a.findViewById(R.id.btnComfirm).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(DateRangeUtils.INSTANCE.getRangeLabel("last_month"), result.getStringExtra("statisticTime"));
        assertEquals(DateRangeUtils.INSTANCE.getRangeStart("last_month") / 1000, Long.parseLong(result.getStringExtra("statisticTimeMill").split("-")[0]) / 1000);
        assertEquals(R.id.tvLastMonth, result.getIntExtra("statisticViewId", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void customRangeNeedsAnEnd() throws Exception {
        Activity a = go("/mod_statistic_library/ScreenTimeActivity", extras());
        ((android.widget.TextView) a.findViewById(R.id.tvStartTime)).setText("2024-05-01");
        a.findViewById(R.id.btnComfirm).performClick();
        assertEquals("请设置结束时间", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void endBeforeACustomStartClearedByAPreset() throws Exception {
        Activity a = go("/mod_statistic_library/ScreenTimeActivity", extras("statisticTime", "2026.11.20 00:00至2026.11.25 23:59", "statisticViewId", -1));
        a.findViewById(R.id.tvThisMonth).performClick();
        a.findViewById(R.id.llEndTime).performClick();
        com.mivatro.lib_common.customview.dialog.TimePickerDialog picker = (com.mivatro.lib_common.customview.dialog.TimePickerDialog) dialog();
        picker.getOnTimePickerListener().picker(picker, "2026-11-10");
        assertEquals("2026.11.10 23:59", ((android.widget.TextView) a.findViewById(R.id.tvEndTime)).getText().toString());
    }

    @Test
    public void rangePickerListsProjectsForAnAlliance() throws Exception {
        Activity a = screen("/mod_statistic_library/ScreenRangeActivity", extras(), "app/data/project_select");
        assertShows(a, "阳光花园");
    }

    @Test
    public void allianceOnlyRangeListsAlliances() throws Exception {
        Activity a = screen("/mod_statistic_library/ScreenRangeActivity", extras("rangeIsOnlyAlliance", true), "app/data/alliance_select");
        assertShows(a, "南方联盟");
    }

    @Test
    public void lastMonthRangeRunsFromItsFirstToItsLastDay() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(DateRangeUtils.INSTANCE.getRangeStart("last_month"));
        assertEquals(1, c.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(DateRangeUtils.INSTANCE.getRangeEnd("last_month"));
        assertEquals(end.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), end.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(c.get(java.util.Calendar.MONTH), end.get(java.util.Calendar.MONTH));
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.add(java.util.Calendar.MONTH, -1);
        assertEquals(now.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.MONTH));
    }
}
