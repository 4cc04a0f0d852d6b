package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.InvitedKoJiListActivity;
import com.velletix.quanminsale.client.shadow.activity.InvitedShadowListActivity;
import com.velletix.quanminsale.client.shadow.activity.KoJiInvitedListActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionDetailActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowInvitedListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Invite rankings and lists (started by intent as KoJiHActivity does), captain commission by month. */
public class InvitedListsTest extends ScreenTest {

    private static <T extends Activity> T after(Class<T> cls) throws Exception {
        hub();
        nextStarted();
        return open(cls);
    }

    @Test
    public void kojiRankingShowsKojiAndCycle() throws Exception {
        InvitedKoJiListActivity a = after(InvitedKoJiListActivity.class);
        assertTrue(server.received().contains("/app/invite/invite-koji-rank-list"));
        assertTrue(shows(a.findViewById(R.id.pl_order_list), "1. 王小二"));
        assertEquals("12月01日-12月31日", text(a, R.id.tv_tips_right));
    }

    @Test
    public void teamRankingShowsTeams() throws Exception {
        InvitedShadowListActivity a = after(InvitedShadowListActivity.class);
        assertTrue(server.received().contains("/app/invite/invite-squadron-rank-list"));
        assertTrue(shows(a.findViewById(R.id.pl_order_list), "猛虎战队"));
    }

    @Test
    public void teamsInvitedByKojiShowKoji() throws Exception {
        KoJiInvitedListActivity a = after(KoJiInvitedListActivity.class);
        assertTrue(server.received().contains("/app/invite/koji-invite-squadron-list"));
        assertTrue(shows(a.findViewById(R.id.pl_order_list), "赵管家"));
    }

    @Test
    public void kojiInvitedByTeamShowTeams() throws Exception {
        ShadowInvitedListActivity a = after(ShadowInvitedListActivity.class);
        assertTrue(server.received().contains("/app/invite/squadron-invite-koji-list"));
        assertTrue(shows(a.findViewById(R.id.pl_order_list), "飞鹰战队"));
    }

    @Test
    public void captainCommissionShowsMonthAndTotal() throws Exception {
        hub();
        nextStarted();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShadowCommissionDetailActivity.class);
        i.putExtra("money", "880");
        ShadowCommissionDetailActivity a = open(ShadowCommissionDetailActivity.class, i);

        assertTrue(server.received().contains("/app/team/captain-commission-list"));
        assertEquals("880元", text(a, R.id.tv_shadow_commission_money));
        assertEquals("2026-12 (880元)", text(a, R.id.tv_shadow_month_title));
        assertTrue(shows(a.findViewById(R.id.pl_shadow_commission), "阳光花园"));
    }

    @Test
    public void captainCommissionOfOneMonthShowsItsMonthHeader() throws Exception {
        hub();
        nextStarted();
        ShadowCommissionDetailActivity a = open(ShadowCommissionDetailActivity.class);
        assertTrue(a.findViewById(R.id.fl_shadow_month_title).isShown());
    }
}
