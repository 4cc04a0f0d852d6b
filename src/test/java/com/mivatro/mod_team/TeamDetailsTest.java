package com.mivatro.mod_team;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** The store-details tabs of the leader's own store, and the policy form. */
public class TeamDetailsTest extends ScreenTest {

    /** The name of that kept invitee of the server's data (user_join_list lists them). */
    private static String invitee(int n) throws Exception {
        try (java.io.FileReader r = new java.io.FileReader("stubs/server/data.json")) {
            return com.google.gson.JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("collections")
                    .getAsJsonArray("squadron_invites").get(n).getAsJsonObject().get("user_name").getAsString();
        }
    }

    /** The leader's own store, with the menu row n tapped. */
    private Activity tab(int n) throws Exception {
        role("is_alliance", "0", "is_squadron", "1");
        Activity a = go("/mod_team_library/TeamDetailsActivity", extras("team_squadron_id", "1"));
        item(a.findViewById(R.id.rvMenu), n).performClick();
        settle();
        return a;
    }

    /** The view of the shown tab's fragment of that class, the screen laid out at a phone's 320x470. */
    private static View shown(Activity a, Class<?> cls) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 320, 470);
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        return null;
    }

    /** Whether the user sees the view once it is brought into view (a scrolling parent scrolls to it). */
    private static boolean reachable(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    @Test
    public void storeInfoLinesHaveRoomAndScroll() throws Exception {
        View f = shown(tab(0), com.mivatro.mod_team.fragment.TeamDetailsStoreInfoFragment.class);
        assertTrue(reachable(f.findViewById(R.id.tvUserName)));
    }

    @Test
    public void storeOrdersTabDrawsTrendAndLists() throws Exception {
        Activity a = tab(1);
        assertEquals("1", calls("app/squadron/squadron_order").get(0).get("squadron_id").getAsString());
        assertFalse(calls("app/squadron/order_trend").isEmpty());
        assertEquals(2f, ys(a.findViewById(R.id.lineChart), 1).get(0), 0f);
        assertShows(a, "李四");
        assertTrue(shown(a, com.mivatro.mod_team.fragment.TeamDetailsOrderFragment.class).findViewById(R.id.rvOrderList).getHeight() > 0);
    }

    @Test
    public void eachManagersOrdersTrendIsOfHisOwnStore() throws Exception {
        // 刘店长's store: 2024-05-01 .. 05-03, two reported on its first day; 李四's: 2026-11-03 .. 11-22, one
        assertEquals(java.util.Arrays.asList(3, 2f), trend("13800000002", "1"));
        assertEquals(java.util.Arrays.asList(20, 1f), trend("13800000005", "2"));
    }

    /** That store manager's own store, its 门店订单 tab: the trend's days and its first day's reports. */
    private java.util.List<Object> trend(String mobile, String store) throws Exception {
        com.mivatro.lib_common.helper.LoginStore.INSTANCE.saveLogin(new com.google.gson.Gson().fromJson(logInAs(mobile),
                com.mivatro.lib_common.bean.response.mod_login.LoginResponse.class));
        role();
        Activity a = go("/mod_team_library/TeamDetailsActivity", extras("team_squadron_id", store));
        item(a.findViewById(R.id.rvMenu), 1).performClick();
        settle();
        java.util.List<Float> reports = ys(a.findViewById(R.id.lineChart), 1);
        return java.util.Arrays.asList(reports.size(), reports.get(0));
    }

    @Test
    public void organizationTabShowsDepartments() throws Exception {
        Activity a = tab(2);
        assertFalse(calls("app/framework_squadron/index").isEmpty());
        assertShows(a, "销售一组");
    }

    @Test
    public void anEditedDepartmentKeepsItsParent() throws Exception {
        View f = shown(tab(2), com.mivatro.mod_team.fragment.TeamOrganizationFragment.class);
        item(f.findViewById(R.id.rvDepartment), 0).findViewById(R.id.tvEdit).performClick();
        settle();
        dialog().findViewById(R.id.btnConfirm).performClick();
        settle();
        com.google.gson.JsonObject sent = calls("app/framework_squadron/department_add").get(0);
        assertEquals("11 1", sent.get("department_id").getAsString() + " " + sent.get("parent_id").getAsString());
    }

    @Test
    public void pendingInviteesListed() throws Exception {
        Activity a = tab(3);
        assertFalse(calls("app/squadron/user_join_list").isEmpty());
        assertShows(a, invitee(0));
    }

    @Test
    public void selectAllThenARowKeepTheBoxInStep() throws Exception {
        View f = shown(tab(3), com.mivatro.mod_team.fragment.InviteMemberListFragment.class);
        f.findViewById(R.id.btnCheck).performClick();
        assertTrue(((CompoundButton) f.findViewById(R.id.check)).isChecked());
        item(f.findViewById(R.id.rvData), 0).findViewById(R.id.btnCheck).performClick();
        assertFalse(((CompoundButton) f.findViewById(R.id.check)).isChecked());
    }

    @Test
    public void captainClosingATransferDialogKeepsTheTransfer() throws Exception {
        ask("POST", "app/squadron/change_manager", "new_manager_user_id=2");
        try {
            tab(0);
            dialog().findViewById(R.id.btnTipsCancle).performClick();
            settle();
            assertTrue(calls("app/squadron/change_manager_operator").isEmpty());
        } finally {
            ask("POST", "app/squadron/change_manager_operator", "type=4");
        }
    }

    @Test
    public void policyTabsShowHistoryOrSettings() throws Exception {
        View f = shown(tab(4), com.mivatro.mod_team.fragment.TeamPolicyFragment.class);
        assertEquals(View.GONE, f.findViewById(R.id.svSetting).getVisibility());
        ((com.google.android.material.tabs.TabLayout) f.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, f.findViewById(R.id.svSetting).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void policySwitchSendsSetting() throws Exception {
        Activity a = tab(4);
        RecyclerView rv = a.findViewById(R.id.rvOpenClose);
        ((CompoundButton) item(rv, 0).findViewById(R.id.cbCheck)).setChecked(false);
        settle();
        assertEquals("0", calls("app/squadron_performance/setting").get(0).get("is_ranking").getAsString());
    }

    @Test
    public void historyRowOpensPolicyFormWhichSubmits() throws Exception {
        Activity a = tab(4);
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof com.mivatro.mod_team.fragment.TeamPolicyFragment) item(f.getView().findViewById(R.id.rvData), 0).performClick();
        settle();
        Activity form = next();
        assertShows(form, "2026-12");
        form.findViewById(R.id.btnConfirm).performClick();
        settle();
        com.google.gson.JsonObject sent = calls("app/squadron_performance/add").get(0);
        assertEquals("1", sent.get("id").getAsString());
        assertEquals("2026-12", sent.get("month").getAsString());
    }
}
