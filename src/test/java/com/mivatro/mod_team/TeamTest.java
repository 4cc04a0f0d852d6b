package com.mivatro.mod_team;

import static org.junit.Assert.*;

import android.app.Activity;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** Teams, channels and the organization. */
public class TeamTest extends ScreenTest {

    @Test
    public void allianceSeesChannelListOfItsTeams() throws Exception {
        Activity a = screen("/mod_team_library/TeamManagerActivity", extras(), "app/squadron/alliance_squadron_list");
        assertEquals("1", calls("app/squadron/alliance_squadron_list").get(0).get("page").getAsString());
        assertShows(a, "渠道管理", "一分队门店", "刘店长");
    }

    @Test
    public void otherRolesSeeTeamManagement() throws Exception {
        role("is_alliance", "0", "is_koji", "1");
        Activity a = screen("/mod_team_library/TeamManagerActivity", extras(), "app/squadron/alliance_squadron_list");
        assertShows(a, "团队管理");
    }

    @Test
    public void aStoreRenamedOnItsPageIsRenamedOnTheList() throws Exception {
        renameTheFirstStore("越秀二店");
        try {
            Activity a = screen("/mod_team_library/TeamManagerActivity", extras(), "app/squadron/alliance_squadron_list");
            assertShows(a, "越秀二店");
            assertFalse(text(a).contains("一分队门店"));
        } finally {
            renameTheFirstStore("一分队门店");
        }
    }

    @Test
    public void teamDetailsLoadsTheStore() throws Exception {
        Activity a = screen("/mod_team_library/TeamDetailsActivity", extras("team_squadron_id", "1"), "app/squadron/index");
        assertFalse(a.isFinishing());
    }

    @Test
    public void aStorePageNamesTheWaiterItsRowNames() throws Exception {
        Activity list = screen("/mod_team_library/TeamManagerActivity", extras(), "app/squadron/alliance_squadron_list");
        assertShows(list, "二分队门店", "王小二");
        item(list.findViewById(R.id.rvData), 1).performClick();
        settle();
        assertShows(next(), "二分队门店", "服务小二：王小二");
    }

    @Test
    public void allMembersRaiseNoDepartmentDialogOverTheTeam() throws Exception {
        role("is_squadron", "1");
        screen("/mod_team_library/TeamDetailsActivity", extras("team_squadron_id", "1"), "app/squadron/index");
        screen("/mod_team_library/AllMemberActivity", extras("teamName", "一分队"), "app/framework/member_all");
        assertFalse(String.valueOf(dialog()), dialog() instanceof com.mivatro.lib_common.customview.dialog.mod_team.TeamDepartCtrlDialog);
    }

    @Test
    public void channelShowsStoresAndSignCount() throws Exception {
        Activity a = screen("/mod_team_library/ChannelActivity", extras(), "app/squadron/alliance_of_squadron_list");
        // opened labelled 本月, sending no period: the stores opened this month (none)
        assertShows(a, "本月");
        assertEquals("0", ((android.widget.TextView) a.findViewById(R.id.tvStoreNum)).getText().toString());
    }

    @Test
    public void organizationOverview() throws Exception {
        Activity a = screen("/mod_team_library/OrganizationMainActivity", extras(), "app/framework/index");
        assertShows(a, "销售一组");
    }

    @Test
    public void departmentBrowserWalksIntoSubDepartments() throws Exception {
        Activity org = screen("/mod_team_library/OrganizationMainActivity", extras(), "app/framework/index");
        item(org.findViewById(R.id.rvDepartment), 0).performClick();
        settle();
        Activity a = next();
        android.widget.LinearLayout crumbs = a.findViewById(R.id.llScrollContent);
        assertEquals(3, crumbs.getChildCount());
        assertShows(a, "一分队门店", "张三");
        item(a.findViewById(R.id.rvDepartment), 0).performClick();
        settle();
        assertEquals(5, crumbs.getChildCount());
        assertEquals("销售二组", ((android.widget.TextView) crumbs.getChildAt(4)).getText().toString());
    }

    @Test
    public void departmentInfo() throws Exception {
        Activity a = screen("/mod_team_library/DepartmentInfoActivity", extras("TEAM_DEPARTMENT_ID", "11"), "app/framework/department_info");
        assertShows(a, "销售一组");
    }

    @Test
    public void memberInfo() throws Exception {
        Activity a = screen("/mod_team_library/MemberInfoActivity", extras("userID", "1"), "app/framework/member_info");
        assertShows(a, "张三");
    }

    @Test
    public void allMembersJoined() throws Exception {
        Activity a = screen("/mod_team_library/AllMemberActivity", extras("teamName", "一分队"), "app/framework/member_all");
        assertShows(a, "刘店长");
    }
}
