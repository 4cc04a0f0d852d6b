package com.mivatro.mod_team;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** JS-22 … JS-26: the store-details tabs of the leader's own store, and the policy form. */
public class TeamDetailsTest extends ScreenTest {

    /** The leader's own store, with the menu row n tapped. */
    private Activity tab(int n) throws Exception {
        role("is_alliance", "0", "is_squadron", "1");
        Activity a = go("/mod_team_library/TeamDetailsActivity", extras("team_squadron_id", "1"));
        item(a.findViewById(R.id.rvMenu), n).performClick();
        settle();
        return a;
    }

    @Test
    public void js22_storeOrdersTabDrawsTrendAndLists() throws Exception {
        Activity a = tab(1);
        assertEquals("1", calls("app/squadron/squadron_order").get(0).get("squadron_id").getAsString());
        assertFalse(calls("app/squadron/order_trend").isEmpty());
        assertEquals(1f, ys(a.findViewById(R.id.lineChart), 1).get(0), 0f);
        assertShows(a, val("app/squadron/squadron_order", "list", "0", "customer_name"));
    }

    @Test
    public void js23_organizationTabShowsDepartments() throws Exception {
        Activity a = tab(2);
        assertFalse(calls("app/framework_squadron/index").isEmpty());
        assertShows(a, val("app/framework_squadron/index", "departments", "0", "class_name"));
    }

    @Test
    public void js24_pendingInviteesListed() throws Exception {
        Activity a = tab(3);
        assertFalse(calls("app/squadron/user_join_list").isEmpty());
        assertShows(a, val("app/squadron/user_join_list", "0", "user_name"));
    }

    @Test
    public void js25_policySwitchSendsSetting() throws Exception {
        Activity a = tab(4);
        RecyclerView rv = a.findViewById(R.id.rvOpenClose);
        ((CompoundButton) item(rv, 0).findViewById(R.id.cbCheck)).setChecked(false);
        settle();
        assertEquals("0", calls("app/squadron_performance/setting").get(0).get("is_ranking").getAsString());
    }

    @Test
    public void js26_historyRowOpensPolicyFormWhichSubmits() throws Exception {
        Activity a = tab(4);
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof com.mivatro.mod_team.fragment.TeamPolicyFragment) item(f.getView().findViewById(R.id.rvData), 0).performClick();
        settle();
        Activity form = next();
        assertShows(form, val("app/squadron_performance/list", "list", "0", "month"));
        form.findViewById(R.id.btnConfirm).performClick();
        settle();
        com.google.gson.JsonObject sent = calls("app/squadron_performance/add").get(0);
        assertEquals("1", sent.get("id").getAsString());
        assertEquals(val("app/squadron_performance/list", "list", "0", "month"), sent.get("month").getAsString());
    }
}
