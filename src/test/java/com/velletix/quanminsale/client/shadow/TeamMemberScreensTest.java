package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowPersonalDataActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowRankListActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowTeacherStudentActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowTeamDataActivity;
import com.velletix.quanminsale.client.shadow.dialog.ShadowMoneyRoleDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.me.activity.ExploitListActivity;
import com.velletix.quanminsale.horizontal.me.activity.MyChengJiaoActivity;
import com.velletix.quanminsale.horizontal.me.activity.MyScoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rank list, personal data, mentor and students, member data: from the team's members tab. */
public class TeamMemberScreensTest extends ScreenTest {

    private static ShadowActivity members() throws Exception {
        ShadowActivity team = fromHub(R.id.ll_menu_zd, ShadowActivity.class);
        team.findViewById(R.id.rb_home_page).performClick();
        settle();
        while (nextStarted() != null) { }
        return team;
    }

    /** The members list as the screen lays it out: one child view per row the server sent. */
    private static ListView memberRows(ShadowActivity team) {
        ListView list = ((PullToRefreshLayout) team.findViewById(R.id.pl_shadow_home)).getListView();
        assertEquals(3, list.getChildCount());
        return list;
    }

    /** Taps the view and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity a, int id, Class<T> cls) throws Exception {
        a.findViewById(id).performClick();
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    private static int rows(Activity a, int list) {
        return ((PullToRefreshLayout) a.findViewById(list)).getAdapter().getCount();
    }

    @Test
    public void rankListShowsOwnTeamHeaderAndRanking() throws Exception {
        ShadowRankListActivity rank = tap(members(), R.id.iv_shadow_ranking_list, ShadowRankListActivity.class);
        String got = server.received();
        assertTrue(got, got.contains("/team/team-rank"));
        assertFalse(got.contains("\": \"rank "));
        assertEquals("第2名", text(rank, R.id.tv_me_team_rank));
        assertEquals("先锋", text(rank, R.id.tv_me_team_rank_name));
        assertEquals(2, rows(rank, R.id.pl_shadow_rank));
        assertEquals(View.GONE, rank.findViewById(R.id.view_no_data).getVisibility());
    }

    /** 王五 removes 李四 (the team screen's first row), handing team 7 over to the member of that row of the pick list. */
    private void handOverFromWangWu(int heir) throws Exception {
        handOver(0, heir);
    }

    /** The user logs in anew: the hub and the team screen are opened again for him. */
    private static void logInAgain(String mobile) throws Exception {
        logIn(mobile);
        anew();
    }

    /** The program is started anew (its hub then reads the user's info again). */
    private static void anew() {
        LoginHActivity.isAlive = MenuHActivity.isAlive = false;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** 王五, the 副队长, removes the captain in that row of the team screen, handing team 7 over to the member of that row of the pick list. */
    private void handOver(int row, int heir) throws Exception {
        logInAgain("13900000002");
        ListView list = ((PullToRefreshLayout) members().findViewById(R.id.pl_shadow_home)).getListView();
        list.performItemClick(list.getChildAt(row), row, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_kick_team).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_slide_select)).performItemClick(null, heir, heir);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
    }

    /** 王五 removes 李四, handing team 7 over to himself: the rank list, opened anew, names 王五 its captain. */
    @Test
    public void rankListNamesTheCaptainAfterAHandOver() throws Exception {
        try {
            handOverFromWangWu(0);
            ShadowRankListActivity rank = tap(members(), R.id.iv_shadow_ranking_list, ShadowRankListActivity.class);
            assertEquals("王五", text(rank, R.id.tv_me_captain_nickname));
        } finally {     // the hand-over is kept by the stand-in: the other tests start from 李四's team
            freshServer();
        }
    }

    /** 王五 removes 李四, handing team 7 over to 郑小兵: 郑小兵, logged in, has the captain's tabs and is 队长 in his info. */
    @Test
    public void aCaptainMadeByAHandOverHasTheCaptainsTabs() throws Exception {
        try {
            handOverFromWangWu(1);
            logIn("13900000008");
            LoginHActivity.isAlive = MenuHActivity.isAlive = false;
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ShadowActivity team = members();
            assertEquals(View.VISIBLE, team.findViewById(R.id.rb_shadow_moneybag).getVisibility());
            assertEquals(View.GONE, team.findViewById(R.id.tv_exit_team).getVisibility());
            assertEquals("队长", BaseApplication.getUserInfo().getSquadron_role());
        } finally {     // the hand-over is kept by the stand-in: the other tests start from 李四's team
            freshServer();
        }
    }

    /** One captain at a time: 王五, 副队长, hands 李四's team to 郑小兵 and has no captain's tabs himself; he then
     *  hands it on from 郑小兵 to himself: 郑小兵 has lost role and tabs, 王五 has them. */
    @Test
    public void eachHandOverLeavesTheTeamOneCaptain() throws Exception {
        try {
            handOverFromWangWu(1);
            assertEquals("副队长", BaseApplication.getUserInfo().getSquadron_role());
            anew();
            assertEquals(View.GONE, members().findViewById(R.id.rb_shadow_moneybag).getVisibility());
            handOver(1, 0);
            logInAgain("13900000008");
            hub();
            assertEquals("", BaseApplication.getUserInfo().getSquadron_role());
            assertEquals("3", BaseApplication.getUserInfo().getUser_identity());
            logInAgain("13900000002");
            assertEquals(View.VISIBLE, members().findViewById(R.id.rb_shadow_moneybag).getVisibility());
            assertEquals("队长", BaseApplication.getUserInfo().getSquadron_role());
        } finally {     // the hand-overs are kept by the stand-in: the other tests start from 李四's team
            freshServer();
        }
    }

    /** The captain's 影子钱包: 提现 of 300 opens the choice of accounts (公司转账, 个人). */
    private static View withdrawalAccounts() throws Exception {
        ShadowActivity team = members();
        team.findViewById(R.id.rb_shadow_moneybag).performClick();
        settle();
        ((EditText) team.findViewById(R.id.et_money)).setText("300");
        team.findViewById(R.id.btn_money_pull).performClick();
        settle();
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShadowMoneyRoleDialog).reduce((a, b) -> b).get()
                .getWindow().getDecorView();
    }

    /** The 个人 account of 影子钱包 is the captain's own card: 李四's his; 王五, who removes 李四 and keeps the team,
     *  is offered his own and withdraws to it. */
    @Test
    public void eachCaptainWithdrawsToHisOwnCard() throws Exception {
        try {
            assertEquals("李四 建设银行 尾号5678", text(withdrawalAccounts(), R.id.tv_personal_name));
            handOverFromWangWu(0);
            logInAgain("13900000002");
            View accounts = withdrawalAccounts();
            assertEquals("王五 农业银行 尾号2468", text(accounts, R.id.tv_personal_name));
            String before = server.received();
            accounts.findViewById(R.id.tv_personal).performClick();
            settle();
            assertTrue(since(before).contains("\"bank_id\": \"13\""));
        } finally {     // the hand-over is kept by the stand-in: the other tests start from 李四's team
            freshServer();
        }
    }

    @Test
    public void rankRegionsGoFromProvinceDownAndFilterByName() throws Exception {
        ShadowRankListActivity rank = tap(members(), R.id.iv_shadow_ranking_list, ShadowRankListActivity.class);
        rank.findViewById(R.id.tv_rank_city).performClick();
        assertEquals("请选择省份！", ShadowToast.getTextOfLatestToast());

        rank.findViewById(R.id.tv_rank_province).performClick();
        settle();
        assertTrue(server.received().contains("\"parent_id\": \"0\""));
        ListView provinces = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the rows get room for their words, not the narrow anchor's width
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getWidth() > rank.findViewById(R.id.tv_rank_province).getWidth());
        // "不限" comes first
        String before = server.received();
        provinces.performItemClick(provinces.getChildAt(1), 1, 0);
        settle();
        assertTrue(since(before).contains("\"province\": \"广东省\""));

        rank.findViewById(R.id.tv_rank_city).performClick();
        settle();
        assertTrue(since(before).contains("\"parent_id\": \"440000\""));
    }

    @Test
    public void ownRowOpensPersonalDataWithScoreDealAndExploitRecords() throws Exception {
        ShadowActivity team = members();
        ListView list = memberRows(team);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(ShadowPersonalDataActivity.class.getName(), next.getComponent().getClassName());
        ShadowPersonalDataActivity data = open(ShadowPersonalDataActivity.class, next);
        assertTrue(server.received().contains("/app/team/member-info"));
        assertEquals("李四", text(data, R.id.tv_user_name));
        assertEquals("13900000000", text(data, R.id.tv_job_phone));
        assertEquals(View.VISIBLE, data.findViewById(R.id.rl_broker).getVisibility());

        MyScoreActivity score = tap(data, R.id.tv_broker_all_score_detail, MyScoreActivity.class);
        assertTrue(server.received().contains("\"qmmf_user_id\": \"101\""));
        assertEquals("服务口碑：90　　专业能力：88", text(score, R.id.tv_record_summary));
        assertEquals(1, ((ListView) score.findViewById(R.id.lv_record)).getAdapter().getCount());
        MyChengJiaoActivity deals = tap(data, R.id.tv_broker_chengjiao_detail, MyChengJiaoActivity.class);
        assertTrue(server.received().contains("\"user_type\": \"2\""));
        assertEquals("总成交：6　　战队成交：4", text(deals, R.id.tv_record_summary));
        ExploitListActivity exploits = tap(data, R.id.tv_kaituo_detail, ExploitListActivity.class);
        assertEquals("开拓记录", text(exploits, R.id.tv_record_title));
        assertEquals("共开拓：1 人", text(exploits, R.id.tv_record_summary));

        data.findViewById(R.id.rb_house_type).performClick();
        settle();
        CheckBox flats = data.findViewById(R.id.cb_purchase_1), offices = data.findViewById(R.id.cb_purchase_3);
        assertTrue(flats.isChecked() && ((CheckBox) data.findViewById(R.id.cb_purchase_5)).isChecked());
        assertFalse(offices.isChecked());
        assertFalse(flats.isEnabled());
    }

    @Test
    public void mentorScreenShowsMentorRewardAndStudents() throws Exception {
        ShadowTeacherStudentActivity t = tap(members(), R.id.iv_shadow_teacher_student, ShadowTeacherStudentActivity.class);
        assertEquals("王师傅", text(t, R.id.tv_shadow_teacher_name));
        assertEquals("2026-03-01", text(t, R.id.tv_shadow_teacher_create_time));
        assertEquals("360 元", text(t, R.id.tv_shadow_student_total_reward));
        assertEquals("我的徒弟\n(2)", text(t, R.id.tv_shadow_student));
        assertEquals(2, rows(t, R.id.pl_shadow_teacher_student));
    }

    /** 王五 has no mentor, students or reward: the empty state; 李四 then reads his own. */
    @Test
    public void eachUserReadsHisOwnMentorAndStudents() throws Exception {
        logInAgain("13900000002");
        ShadowTeacherStudentActivity t = tap(members(), R.id.iv_shadow_teacher_student, ShadowTeacherStudentActivity.class);
        assertEquals(View.GONE, t.findViewById(R.id.ll_shadow_teacher).getVisibility());
        assertEquals("0 元", text(t, R.id.tv_shadow_student_total_reward));
        assertEquals(0, rows(t, R.id.pl_shadow_teacher_student));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        logInAgain("13900000000");
        t = tap(members(), R.id.iv_shadow_teacher_student, ShadowTeacherStudentActivity.class);
        assertEquals("王师傅 360 元", text(t, R.id.tv_shadow_teacher_name) + " " + text(t, R.id.tv_shadow_student_total_reward));
    }

    @Test
    public void onlyAStudentWithARewardOpensTheRewardDialog() throws Exception {
        ShadowTeacherStudentActivity t = tap(members(), R.id.iv_shadow_teacher_student, ShadowTeacherStudentActivity.class);
        ListView list = ((PullToRefreshLayout) t.findViewById(R.id.pl_shadow_teacher_student)).getListView();
        int h = list.getHeaderViewsCount();
        ShadowDialog.reset();
        list.performItemClick(list.getChildAt(h + 1), h + 1, 0);
        assertNull(ShadowDialog.getLatestDialog());
        list.performItemClick(list.getChildAt(h), h, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void memberDataShowsCountsAndOrdersOfThatMember() throws Exception {
        ShadowActivity team = members();
        Object wang = ((PullToRefreshLayout) team.findViewById(R.id.pl_shadow_home)).getAdapter().getItem(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShadowTeamDataActivity.class)
                .putExtra(ShadowTeamDataActivity.TEAM_KEY, (java.io.Serializable) wang);
        ShadowTeamDataActivity data = open(ShadowTeamDataActivity.class, i);
        String got = server.received();
        assertTrue(got, got.contains("/app/team/order-status-count") && got.contains("\"uid\": \"102\""));
        assertTrue(got, got.contains("/app/team/squadron-member-month"));
        assertEquals("王五(102)的业绩", text(data, R.id.tv_shadow_team_data_performance));
        assertEquals("已报备\n(4)", text(data, R.id.rb_shadow_team_data_send_order));
        assertTrue(shows(data, "滨江一号"));

        String before = server.received();
        data.findViewById(R.id.rb_shadow_team_data_dealed).performClick();
        settle();
        assertTrue(since(before).contains("\"status\": \"60\""));
        assertEquals("已成交\n(4)", text(data, R.id.rb_shadow_team_data_dealed));
        assertEquals("已报备  ", text(data, R.id.rb_shadow_team_data_send_order));
    }
}
