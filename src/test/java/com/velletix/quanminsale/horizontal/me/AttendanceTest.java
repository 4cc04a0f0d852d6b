package com.velletix.quanminsale.horizontal.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.me.activity.PersonalDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The attendance pages in the personal centre's attendance tab, opened by the sign-in push. */
public class AttendanceTest extends HubTest {

    @Before
    @After
    public void noFix() throws Exception {
        // the device reports no position until a test gives one; the app's locator starts afresh
        // (and later test classes find it so too)
        LocationClient.setDeviceLocation(null);
        java.lang.reflect.Field f = LocationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void fix() {
        BDLocation l = new BDLocation();
        l.setLatitude(23.13);
        l.setLongitude(113.33);
        l.setLocationDescribe("翠湖花园附近");
        l.setAddr(new Address.Builder().province("广东省").city("广州市").district("天河区").address("广州市天河区翠湖路1号").build());
        LocationClient.setDeviceLocation(l);
    }

    /** The sign-in push opens the personal centre on its attendance tab. */
    private PersonalDataActivity attendance() throws Exception {
        hub();
        return open(PersonalDataActivity.class, push("qian_dao_page", ""));
    }

    private static View v(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = v(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view with that id (the hidden pages' views are not shown). */
    private static View v(Activity a, int id) {
        View found = v(a.getWindow().getDecorView(), id);
        assertNotNull("not shown: " + a.getResources().getResourceEntryName(id), found);
        return found;
    }

    private static void press(Activity a, int id) throws Exception {
        v(a, id).performClick();
        settle();
    }

    /** Taps the grid's add slot and returns one photo from the album. */
    private static void addPhoto(Activity a) throws Exception {
        RecyclerView grid = (RecyclerView) v(a, R.id.rv_pic);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1200, 400);
        grid.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("visit", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic_path_list", paths));
        settle();
    }

    @Test
    public void signInWithTheFixANoteAndAPhoto() throws Exception {
        fix();
        String before = server.received();
        PersonalDataActivity a = attendance();
        assertEquals("今日你还未签到", ((TextView) v(a, R.id.tv_sign_times)).getText().toString());
        ((EditText) v(a, R.id.et_vis)).setText("陈先生");
        press(a, R.id.ll_attendce_submit);
        assertEquals("广州市天河区翠湖路1号", ((TextView) v(a, R.id.tv_sign_addr)).getText().toString());
        assertEquals("09:05", ((TextView) v(a, R.id.tv_sign_time)).getText().toString());
        ((EditText) v(a, R.id.et_note)).setText("拜访客户");
        addPhoto(a);
        press(a, R.id.tv_commit);
        String got = since(before);
        assertTrue(got, got.contains("/upload-base64-image"));
        assertTrue(got, called(got, "/app/attendance/attendance-info-add", "imgs", "61"));
        assertTrue(got, called(got, "/app/attendance/attendance-info-add", "visited_info", "陈先生"));
        assertTrue(got, called(got, "/app/attendance/attendance-info-add", "place", "翠湖花园附近"));
        assertTrue(got, called(got, "/app/attendance/attendance-info-add", "lat", "23.13"));
        assertNotNull("back on the main page", v(a, R.id.ll_attendce_submit));
        assertEquals("今日你已签到1次", ((TextView) v(a, R.id.tv_sign_times)).getText().toString());
        press(a, R.id.tv_attendance_history);
        android.widget.ListView l = ((PullToRefreshLayout) v(a, R.id.ptf_attendance_history)).getListView();
        assertTrue(row(l, 1), row(l, 1).contains("翠湖花园附近"));
    }

    @Test
    public void signInNeedsAFixThenANoteThenAPhoto() throws Exception {
        String before = server.received();
        PersonalDataActivity a = attendance();
        press(a, R.id.ll_attendce_submit);
        assertEquals("正在获取定位信息，请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull("no sign page without a fix", v(a.getWindow().getDecorView(), R.id.tv_commit));
        fix();
        press(a, R.id.tv_reLocation);
        press(a, R.id.ll_attendce_submit);
        press(a, R.id.tv_commit);
        assertEquals("请填写备注！", ShadowToast.getTextOfLatestToast());
        ((EditText) v(a, R.id.et_note)).setText("拜访客户");
        press(a, R.id.tv_commit);
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        press(a, R.id.iv_back);
        assertNotNull("back leaves the sign page", v(a, R.id.ll_attendce_submit));
        assertFalse(since(before).contains("attendance-info-add"));
    }

    @Test
    public void historyListsTheServersRecordsAndFeedbackIsSent() throws Exception {
        PersonalDataActivity a = attendance();
        String before = server.received();
        press(a, R.id.tv_attendance_history);
        assertTrue(since(before).contains("/app/attendance/attendance-history-list"));
        android.widget.ListView l = ((PullToRefreshLayout) v(a, R.id.ptf_attendance_history)).getListView();
        int last = l.getAdapter().getCount() - 1;
        assertTrue(row(l, last), row(l, last).contains("翠湖花园\n"));
        press(a, R.id.tv_attendance_feedback);
        press(a, R.id.tv_commit);
        assertEquals("请填写反馈原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) v(a, R.id.et_note)).setText("定位不准");
        addPhoto(a);
        before = server.received();
        press(a, R.id.tv_commit);
        assertTrue(called(since(before), "/app/attendance-feedback/add", "note", "定位不准"));
        assertEquals("", ((EditText) v(a, R.id.et_note)).getText().toString());
    }

    @Test
    public void feedbackClosedWhileItsPhotoUploadsIsNotSent() throws Exception {
        PersonalDataActivity a = attendance();
        press(a, R.id.tv_attendance_history);
        press(a, R.id.tv_attendance_feedback);
        ((EditText) v(a, R.id.et_note)).setText("定位不准");
        addPhoto(a);
        String before = server.received();
        v(a, R.id.tv_commit).performClick();
        a.finish();
        settle();
        assertFalse(since(before), since(before).contains("/app/attendance-feedback/add"));
    }

    @Test
    public void signInClosedWhileItsPhotoUploadsIsNotSent() throws Exception {
        fix();
        PersonalDataActivity a = attendance();
        press(a, R.id.ll_attendce_submit);
        ((EditText) v(a, R.id.et_note)).setText("拜访客户");
        addPhoto(a);
        String before = server.received();
        v(a, R.id.tv_commit).performClick();
        a.finish();
        settle();
        assertFalse(since(before), since(before).contains("attendance-info-add"));
    }

    @Test
    public void historyRowOpensItsDetailAndTheHeaderTheDayMap() throws Exception {
        PersonalDataActivity a = attendance();
        press(a, R.id.tv_attendance_history);
        android.widget.ListView l = ((PullToRefreshLayout) v(a, R.id.ptf_attendance_history)).getListView();
        String before = server.received();
        l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).performClick();
        settle();
        assertTrue(called(since(before), "/app/attendance/attendance-detail", "id", "61"));
        assertEquals("备注:拜访客户", ((TextView) v(a, R.id.tv_note)).getText().toString());
        press(a, R.id.iv_back);
        l.getAdapter().getView(0, null, l).findViewById(R.id.tv_attendance_map).performClick();
        settle();
        assertEquals("李四", ((TextView) v(a, R.id.tv_name)).getText().toString());
        assertEquals("今日签到:1次", ((TextView) v(a, R.id.tv_sign_times)).getText().toString());
    }

    /** A clock-in is its user's own: 郑小兵's heads his history, counts and opens its detail; 李四's history has none of it. */
    @Test
    public void aClockInIsKeptForItsUser() throws Exception {
        fix();
        logIn("13900000008");                                   // 郑小兵, who has none yet
        PersonalDataActivity a = attendance();
        ((EditText) v(a, R.id.et_vis)).setText("郑客户");
        press(a, R.id.ll_attendce_submit);
        ((EditText) v(a, R.id.et_note)).setText("拜访郑客户");
        addPhoto(a);
        press(a, R.id.tv_commit);
        assertEquals("今日你已签到1次", ((TextView) v(a, R.id.tv_sign_times)).getText().toString());
        press(a, R.id.tv_attendance_history);
        android.widget.ListView l = ((PullToRefreshLayout) v(a, R.id.ptf_attendance_history)).getListView();
        assertTrue(row(l, 0), row(l, 0).startsWith("郑小兵\n考勤 1 次\n"));
        assertEquals(2, l.getAdapter().getCount());
        l.getAdapter().getView(1, null, l).performClick();
        settle();
        assertEquals("郑小兵", ((TextView) v(a, R.id.tv_name)).getText().toString());
        assertEquals("备注:拜访郑客户", ((TextView) v(a, R.id.tv_note)).getText().toString());
        logIn("13900000000");                                   // 李四, the stand-in's user for the other tests
        a = attendance();
        press(a, R.id.tv_attendance_history);
        l = ((PullToRefreshLayout) v(a, R.id.ptf_attendance_history)).getListView();
        assertTrue(row(l, 0), row(l, 0).startsWith("李四\n"));
        for (int n = 1; n < l.getAdapter().getCount(); n++) {
            assertFalse(row(l, n), row(l, n).contains("郑客户"));
        }
    }
}
