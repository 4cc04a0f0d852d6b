package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.NoTeamActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowKojiManageActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowListActivity;

import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** No-team hall, koji's team list, alliance koji list (the screens the hub's team tile starts for those roles). */
public class ShadowTeamFindTest extends ScreenTest {

    @Test
    public void noTeamListsSquadronsAndSearchesByName() throws Exception {
        hub();
        nextStarted();
        NoTeamActivity a = open(NoTeamActivity.class);
        assertTrue(server.received().contains("/team/squadron-list"));
        PullToRefreshLayout list = (PullToRefreshLayout) a.findViewById(R.id.lv_no_team_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("猛虎战队", ((com.velletix.quanminsale.client.shadow.model.TeamList.TeamData.Data) list.getAdapter().getItem(0)).getSquadron_name());

        String before = server.received();
        ((EditText) a.findViewById(R.id.edt_no_team_search)).setText("猛虎");
        a.findViewById(R.id.btn_no_team_search).performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("\"squadron_name\": \"猛虎\""));
    }

    @Test
    public void kojiTeamListShowsTeamsAndCount() throws Exception {
        hub();
        nextStarted();
        ShadowListActivity a = open(ShadowListActivity.class);
        assertTrue(server.received().contains("/app/koji/koji-squadron"));
        assertEquals("2个战队", text(a, R.id.tv_rank_count));
        assertTrue(shows(a.findViewById(R.id.pl_shadow_union), "猛虎战队"));
    }

    @Test
    public void kojiTeamListReadsTheRenamedTeamAndCountsItsMembers() throws Exception {
        ShadowActivity team = fromHub(R.id.ll_menu_zd, ShadowActivity.class);
        team.findViewById(R.id.rb_shadow_mange).performClick();
        settle();
        team.findViewById(R.id.tv_update_name).performClick();
        ViewGroup rename = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) rename.getChildAt(2)).setText("先锋突击");
        rename.getChildAt(3).performClick();
        settle();

        PullToRefreshLayout list = (PullToRefreshLayout) open(ShadowListActivity.class).findViewById(R.id.pl_shadow_union);
        ViewGroup row = (ViewGroup) list.getListView().getChildAt(1);
        assertTrue(shows(row, "先锋突击战队"));
        assertEquals("3", text(row, R.id.tv_member));
    }

    @Test
    public void allianceKojiListShowsKoji() throws Exception {
        hub();
        nextStarted();
        ShadowKojiManageActivity a = open(ShadowKojiManageActivity.class);
        assertTrue(server.received().contains("/team-alliance/alliance-koji-list"));
        assertTrue(shows(a.findViewById(R.id.lv_koji), "孙管家"));
    }
}
