/*
 * Registers the nineteen activity destinations of the mod_statistic_library group into a route
 * table handed in by the caller. Each put builds a RouteMeta of type ACTIVITY whose path is the
 * lowercase form of its key and whose group equals the key's first segment. The table is the only
 * shared state: the method writes into it, reads nothing back and keeps no fields. The order of
 * the puts would matter only if two keys collided, and none here do.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_statistic.widget.AgentCockpitActivity;
import com.mivatro.mod_statistic.widget.AllianceRankActivity;
import com.mivatro.mod_statistic.widget.EstateCockpitActivity;
import com.mivatro.mod_statistic.widget.MemberRankActivity;
import com.mivatro.mod_statistic.widget.OrderCockpitActivity;
import com.mivatro.mod_statistic.widget.OrderGatherActivity;
import com.mivatro.mod_statistic.widget.OrderModDataActivity;
import com.mivatro.mod_statistic.widget.ProjectRankActivity;
import com.mivatro.mod_statistic.widget.SaleCockpitMainActivity;
import com.mivatro.mod_statistic.widget.SaleTrendCockpitActivity;
import com.mivatro.mod_statistic.widget.SaleTrendModDataActivity;
import com.mivatro.mod_statistic.widget.ScreenRangeActivity;
import com.mivatro.mod_statistic.widget.ScreenTimeActivity;
import com.mivatro.mod_statistic.widget.StatisticMainActivity;
import com.mivatro.mod_statistic.widget.StoreCockpitActivity;
import com.mivatro.mod_statistic.widget.StoreRankActivity;
import com.mivatro.mod_statistic.widget.WaiteGroupByAlliancerActivity;
import com.mivatro.mod_statistic.widget.WaiterCockpitActivity;
import com.mivatro.mod_statistic.widget.WaiterRankActivity;

import java.util.Map;

/**
 * Each entry's group argument matches the first segment of its key; keep the two equal when adding
 * an entry.
 */
public class ARouter$$Group$$mod_statistic_library implements IRouteGroup {
  /**
   * Worked example: the key /mod_statistic_library/OrderCockpitActivity yields the path
   * /mod_statistic_library/ordercockpitactivity and the group mod_statistic_library, with no
   * parameter-type map and the same -1 and Integer.MIN_VALUE ints that every entry in this table
   * passes.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mod_statistic_library/AgentCockpitActivity", RouteMeta.build(RouteType.ACTIVITY, AgentCockpitActivity.class, "/mod_statistic_library/agentcockpitactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/AllianceRankActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceRankActivity.class, "/mod_statistic_library/alliancerankactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/EstateCockpitActivity", RouteMeta.build(RouteType.ACTIVITY, EstateCockpitActivity.class, "/mod_statistic_library/estatecockpitactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/MemberRankActivity", RouteMeta.build(RouteType.ACTIVITY, MemberRankActivity.class, "/mod_statistic_library/memberrankactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/OrderCockpitActivity", RouteMeta.build(RouteType.ACTIVITY, OrderCockpitActivity.class, "/mod_statistic_library/ordercockpitactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/OrderGatherActivity", RouteMeta.build(RouteType.ACTIVITY, OrderGatherActivity.class, "/mod_statistic_library/ordergatheractivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/OrderModDataActivity", RouteMeta.build(RouteType.ACTIVITY, OrderModDataActivity.class, "/mod_statistic_library/ordermoddataactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/ProjectRankActivity", RouteMeta.build(RouteType.ACTIVITY, ProjectRankActivity.class, "/mod_statistic_library/projectrankactivity", "mod_statistic_library", null, -1, -2147483648));
    // The key SaleCockpitActivity opens SaleCockpitMainActivity, and the lowercase path follows
    // the key, not the class, so a caller asking for the class name would find no entry.
    atlas.put("/mod_statistic_library/SaleCockpitActivity", RouteMeta.build(RouteType.ACTIVITY, SaleCockpitMainActivity.class, "/mod_statistic_library/salecockpitactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/SaleTrendCockpitActivity", RouteMeta.build(RouteType.ACTIVITY, SaleTrendCockpitActivity.class, "/mod_statistic_library/saletrendcockpitactivity", "mod_statistic_library", null, -1, -2147483648));
    // SaleTrendModDataActivity and OrderModDataActivity share a suffix but are distinct keys and
    // classes, so neither put overwrites the other.
    atlas.put("/mod_statistic_library/SaleTrendModDataActivity", RouteMeta.build(RouteType.ACTIVITY, SaleTrendModDataActivity.class, "/mod_statistic_library/saletrendmoddataactivity", "mod_statistic_library", null, -1, -2147483648));
    // ScreenRangeActivity and the ScreenTimeActivity entry below are separate keys for separate
    // classes; each put adds a new entry rather than replacing one.
    atlas.put("/mod_statistic_library/ScreenRangeActivity", RouteMeta.build(RouteType.ACTIVITY, ScreenRangeActivity.class, "/mod_statistic_library/screenrangeactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/ScreenTimeActivity", RouteMeta.build(RouteType.ACTIVITY, ScreenTimeActivity.class, "/mod_statistic_library/screentimeactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/StatisticMainActivity", RouteMeta.build(RouteType.ACTIVITY, StatisticMainActivity.class, "/mod_statistic_library/statisticmainactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/StoreCockpitActivity", RouteMeta.build(RouteType.ACTIVITY, StoreCockpitActivity.class, "/mod_statistic_library/storecockpitactivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/StoreRankActivity", RouteMeta.build(RouteType.ACTIVITY, StoreRankActivity.class, "/mod_statistic_library/storerankactivity", "mod_statistic_library", null, -1, -2147483648));
    // The key WaiteGroupByAlliancerActivity is spelled exactly like its class, so callers must
    // reproduce that spelling; the two entries below use Waiter, not Waite.
    atlas.put("/mod_statistic_library/WaiteGroupByAlliancerActivity", RouteMeta.build(RouteType.ACTIVITY, WaiteGroupByAlliancerActivity.class, "/mod_statistic_library/waitegroupbyallianceractivity", "mod_statistic_library", null, -1, -2147483648));
    atlas.put("/mod_statistic_library/WaiterCockpitActivity", RouteMeta.build(RouteType.ACTIVITY, WaiterCockpitActivity.class, "/mod_statistic_library/waitercockpitactivity", "mod_statistic_library", null, -1, -2147483648));
    // This is the last of nineteen puts. Afterwards the map holds these nineteen keys plus
    // whatever it held before, and no count or check is returned to the caller.
    atlas.put("/mod_statistic_library/WaiterRankActivity", RouteMeta.build(RouteType.ACTIVITY, WaiterRankActivity.class, "/mod_statistic_library/waiterrankactivity", "mod_statistic_library", null, -1, -2147483648));
  }
}
