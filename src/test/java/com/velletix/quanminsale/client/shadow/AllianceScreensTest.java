package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.NoTeamActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowOuterUnionActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowUnionActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;

import org.junit.Test;

/** Outer alliance hub, alliance page: no caller, started as they are. */
public class AllianceScreensTest extends ScreenTest {

    @Test
    public void outerAllianceShowsTeamsThenOrdersWithSearchAndItsSettings() throws Exception {
        hub();
        ShadowOuterUnionActivity u = open(ShadowOuterUnionActivity.class);
        String got = server.received();
        assertTrue(got, got.contains("/team-alliance/alliance-info"));
        assertTrue(got, got.contains("/team-alliance/list"));
        assertTrue(shows(u, "猛虎战队"));
        assertEquals(View.GONE, u.findViewById(R.id.et_team_order_search).getVisibility());

        u.findViewById(R.id.rb_order).performClick();
        settle();
        assertEquals(View.VISIBLE, u.findViewById(R.id.et_team_order_search).getVisibility());
        assertTrue(server.received().contains("/teamorder/order-list"));

        u.findViewById(R.id.rb_mannager).performClick();
        settle();
        assertEquals("珠江联盟", text(u, R.id.tv_union_name));
    }

    @Test
    public void alliancePageListsTheTeamsAndOnlyATeamlessUserMayAddOne() throws Exception {
        hub();
        ShadowUnionActivity u = open(ShadowUnionActivity.class);
        assertTrue(server.received().contains("/team-alliance/list"));
        assertTrue(shows(u, "猛虎战队"));
        assertEquals(View.GONE, u.findViewById(R.id.tv_add_team).getVisibility());

        BaseApplication.getUserInfo().setUser_identity("3");
        u = open(ShadowUnionActivity.class);
        u.findViewById(R.id.tv_add_team).performClick();
        Intent next = nextStarted();
        assertEquals(NoTeamActivity.class.getName(), next.getComponent().getClassName());
    }
}
