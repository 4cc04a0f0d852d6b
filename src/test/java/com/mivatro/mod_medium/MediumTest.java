package com.mivatro.mod_medium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_medium.widget.AbnormalCheckDialog;
import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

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

    @Test
    public void aPictureTappedInThePickerAndCancelledIsNeitherUploadedNorSentOnlyAConfirmedOneIs() throws Exception {
        File f = new File(app.getCacheDir(), "IMG_1.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Robolectric.setupContentProvider(start.Media.class, MediaStore.AUTHORITY).insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        Activity a = go("/mod_mediun_library/WorkManagerActivity");
        List<Map<String, String>> sent = new ArrayList<>();
        AbnormalCheckDialog.Companion.show(a, "迟到打卡备注", "1", "迟到打卡", m -> { sent.add(m); return Unit.INSTANCE; });
        View dialog = dialog().getWindow().getDecorView();
        for (boolean confirm : new boolean[]{false, true}) {
            dialog.findViewById(R.id.img).performClick();
            Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
            Activity picker = open(asked);
            GridView grid = picker.findViewById(android.R.id.list);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            settle();
            ArrayList<View> button = new ArrayList<>();
            picker.getWindow().getDecorView().findViewsWithText(button, confirm ? "确定" : "返回", View.FIND_VIEWS_WITH_TEXT);
            button.get(0).performClick();
            shadowOf(a).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            settle();
            assertEquals(confirm ? 1 : 0, calls("common/upload-base64-image").size());
        }
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("1", sent.get(0).get("imgs"));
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
