/*
 * Registers eleven activity destinations of the mod_team_library group into the route table the
 * caller passes in. Every entry follows one pattern: the key is the target class's simple name
 * under the group prefix, the stored path is that key in lower case, and the group argument
 * repeats the prefix. No state is kept between calls; the map alone carries the result.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_team.widget.AddTeamActivity;
import com.mivatro.mod_team.widget.AddressSelectActivity;
import com.mivatro.mod_team.widget.AllMemberActivity;
import com.mivatro.mod_team.widget.ChannelActivity;
import com.mivatro.mod_team.widget.DepartmentActivity;
import com.mivatro.mod_team.widget.DepartmentInfoActivity;
import com.mivatro.mod_team.widget.MemberInfoActivity;
import com.mivatro.mod_team.widget.OrganizationMainActivity;
import com.mivatro.mod_team.widget.PolicyAddOrUpdateActivity;
import com.mivatro.mod_team.widget.TeamDetailsActivity;
import com.mivatro.mod_team.widget.TeamManagerActivity;

import java.util.Map;

public class ARouter$$Group$$mod_team_library implements IRouteGroup {
  /**
   * Writes straight into atlas; if atlas is null, the first put throws NullPointerException and
   * nothing is added.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mod_team_library/AddTeamActivity", RouteMeta.build(RouteType.ACTIVITY, AddTeamActivity.class, "/mod_team_library/addteamactivity", "mod_team_library", null, -1, -2147483648));
    // Entries appear in ascending String order of their keys, uppercase before lowercase: AddTeam
    // precedes Address because 'T' (84) sorts below 'r' (114). Insertion order has no effect on
    // lookup by key.
    atlas.put("/mod_team_library/AddressSelectActivity", RouteMeta.build(RouteType.ACTIVITY, AddressSelectActivity.class, "/mod_team_library/addressselectactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/AllMemberActivity", RouteMeta.build(RouteType.ACTIVITY, AllMemberActivity.class, "/mod_team_library/allmemberactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/ChannelActivity", RouteMeta.build(RouteType.ACTIVITY, ChannelActivity.class, "/mod_team_library/channelactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/DepartmentActivity", RouteMeta.build(RouteType.ACTIVITY, DepartmentActivity.class, "/mod_team_library/departmentactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/DepartmentInfoActivity", RouteMeta.build(RouteType.ACTIVITY, DepartmentInfoActivity.class, "/mod_team_library/departmentinfoactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/MemberInfoActivity", RouteMeta.build(RouteType.ACTIVITY, MemberInfoActivity.class, "/mod_team_library/memberinfoactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/OrganizationMainActivity", RouteMeta.build(RouteType.ACTIVITY, OrganizationMainActivity.class, "/mod_team_library/organizationmainactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/PolicyAddOrUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, PolicyAddOrUpdateActivity.class, "/mod_team_library/policyaddorupdateactivity", "mod_team_library", null, -1, -2147483648));
    atlas.put("/mod_team_library/TeamDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TeamDetailsActivity.class, "/mod_team_library/teamdetailsactivity", "mod_team_library", null, -1, -2147483648));
    // Last entry; the method returns nothing, so a caller learns of the added routes only by
    // reading atlas afterwards.
    atlas.put("/mod_team_library/TeamManagerActivity", RouteMeta.build(RouteType.ACTIVITY, TeamManagerActivity.class, "/mod_team_library/teammanageractivity", "mod_team_library", null, -1, -2147483648));
  }
}
