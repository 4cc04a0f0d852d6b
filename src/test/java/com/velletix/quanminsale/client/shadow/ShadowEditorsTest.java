package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.ShadowModifyTeamNoticeActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowTeamLeaderRuleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Team notice editor (30-char counter, result to the hub), team leader rule. */
public class ShadowEditorsTest extends ScreenTest {

    @Test
    public void noticeCountsDownAndReturnsTheTrimmedText() throws Exception {
        hub();
        ShadowModifyTeamNoticeActivity a = open(ShadowModifyTeamNoticeActivity.class);
        ((EditText) a.findViewById(R.id.et_shadow_modify_team_notice)).setText(" 周末团建 ");
        assertEquals("您还可以输入24字", text(a, R.id.tv_notice_input_surplus));
        a.findViewById(R.id.tv_shadow_modify_team_notice_sure).performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("周末团建", shadowOf(a).getResultIntent().getStringExtra("notice"));
    }

    @Test
    public void blankNoticeStaysOpen() throws Exception {
        hub();
        ShadowModifyTeamNoticeActivity a = open(ShadowModifyTeamNoticeActivity.class);
        ((EditText) a.findViewById(R.id.et_shadow_modify_team_notice)).setText("   ");
        a.findViewById(R.id.tv_shadow_modify_team_notice_sure).performClick();

        assertEquals("请修改告示内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leaderRuleIsSentAndClosesOrAskedFor() throws Exception {
        hub();
        ShadowTeamLeaderRuleActivity a = open(ShadowTeamLeaderRuleActivity.class);
        String before = server.received();
        a.findViewById(R.id.tv_team_rule_sure).performClick();
        settle();
        assertEquals("请先填写队规", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("/team/edit-rule"));

        ((EditText) a.findViewById(R.id.et_team_rule)).setText("准时到岗");
        a.findViewById(R.id.tv_team_rule_sure).performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("/team/edit-rule"));
        assertTrue(got, got.contains("\"rule\": \"准时到岗\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
