package com.mivatro.mod_medium;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** Attendance, store detail and member trace. */
public class MediumTest extends ScreenTest {

    @Test
    public void todaysAttendance() throws Exception {
        Activity a = screen("/mod_mediun_library/WorkManagerActivity", extras(), "app/check/current_date_check_info");
        assertShows(a, "09:00~18:00", "张三", "下班打卡");
    }

    @Test
    public void clockInSaysDoneAndReloadsTheDay() throws Exception {
        Activity a = screen("/mod_mediun_library/WorkManagerActivity", extras(), "app/check/current_date_check_info");
        int loads = calls("app/check/current_date_check_info").size();
        // at the rule's place (the store, 天河路1号), so the punch is no 外勤 one
        com.mivatro.lib_common.shared.MapState.INSTANCE.setLatitude(23.1291);
        com.mivatro.lib_common.shared.MapState.INSTANCE.setLongitude(113.3244);
        // the punch's type follows the kept rule: with 下班 at 00:00 no clock-out is early, whatever the hour
        rule("ended_at=00:00");
        try {
            a.findViewById(R.id.btnWorkCard).performClick();
            settle();
        } finally {
            rule("ended_at=18:00");
        }
        assertEquals("0", calls("app/check/attendance").get(0).get("check_type").getAsString());
        assertEquals("打卡成功", toast());
        assertEquals(loads + 1, calls("app/check/current_date_check_info").size());
    }

    /** Keeps the attendance rule's field at the server, as the rule screen's save does. */
    private static void rule(String field) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url + "app/check/update_check_info").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(field.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void attendanceRule() throws Exception {
        screen("/mod_mediun_library/AttendanceRuleActivity", extras(), "app/check/check_info");
    }

    @Test
    public void aRuleSavedByAManagerIsHisStoresAndEachDayIsItsUsersOwn() throws Exception {
        try {
            logInAs("13800000002");   // 刘店长 (store 1) saves 800 m and a rule
            Activity a = screen("/mod_mediun_library/AttendanceRuleActivity", extras(), "app/check/check_info");
            ((TextView) a.findViewById(R.id.extDistance)).setText("800");
            ((TextView) a.findViewById(R.id.extRule)).setText("一店新规");
            a.findViewById(R.id.btnOk).performClick();
            settle();
            assertEquals("更新成功", toast());
            logInAs("13800000000");   // 张三, of his store, reads it
            assertShows(go("/mod_mediun_library/AttendanceRuleActivity"), "800", "一店新规");
            logInAs("13800000005");   // 李四 (store 2): his own day, nobody's punch, and his store's rule
            String day = text(go("/mod_mediun_library/WorkManagerActivity"));
            assertTrue(day, day.contains("李四") && day.contains("上班打卡") && !day.contains("张三") && !day.contains("08:55"));
            String rule = text(go("/mod_mediun_library/AttendanceRuleActivity"));
            assertTrue(rule, rule.contains("体育西路3号") && !rule.contains("800") && !rule.contains("一店新规"));
        } finally {
            logIn();
        }
    }

    @Test
    public void monthlyAttendance() throws Exception {
        Activity a = screen("/mod_mediun_library/AttendanceListActivity", extras(), "app/check/attendance_statistic");
        assertShows(a, "张三", "刘店长");
    }

    @Test
    public void aLeadersRowRecycledForAStoreManagerLosesTheHighlight() throws Exception {
        Activity a = screen("/mod_mediun_library/AttendanceListActivity", extras(), "app/check/attendance_statistic");
        RecyclerView list = a.findViewById(R.id.list);
        View row = item(list, 0);   // 张三, role 1
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(row), 1);
        TextView role = row.findViewById(R.id.role);
        assertEquals("店长", role.getText().toString());
        assertEquals(0xFF333333, role.getCurrentTextColor());
        assertNull(role.getBackground());
    }

    @Test
    public void attendanceDetail() throws Exception {
        screen("/mod_mediun_library/AttendanceDetailsActivity", extras("user_id", "1", "date", "2024-05", "user_name", "张三",
                "users", "[{\"qmmf_user_id\":\"1\",\"name\":\"张三\"}]"), "app/check/attendance_statistic_detail");
    }

    @Test
    public void storeDetail() throws Exception {
        Activity a = screen("/mod_mediun_library/StoreDetailActivity", extras("team_squadron_id", "1"), "app/squadron/squadron_detail");
        assertShows(a, "一分队门店");
    }

    @Test
    public void traceOfAStoresMembersShowsThemSideBySide() throws Exception {
        Activity a = screen("/mod_mediun_library/TraceInfoActivity", extras("medium_squadron_id", "1"), "app/alliance/squadron_user_all");
        RecyclerView members = a.findViewById(R.id.rvMembers);
        View first = item(members, 0);
        assertEquals("both members are shown", 2, members.getChildCount());
        assertTrue(members.getChildAt(1).getLeft() >= first.getRight());
        assertEquals("查看轨迹 on one line", 1, ((TextView) first.findViewById(R.id.tvLookTrace)).getLineCount());
    }
}
