/*
 * Registers the 27 activity routes of group mod_order with the router. loadInto receives the
 * shared atlas and puts one RouteMeta per path, and lookups go by the exact key string. Several
 * keys name a screen differently from its class: /mod_order/OrderActivity opens OrderListActivity,
 * and /mod_order/PerformanceActivity opens WaiterPerformActivity. Because callers depend only on
 * these strings, the class behind a key can be renamed or swapped here without touching callers,
 * but a key cannot be changed without updating them. All entries share priority -1, extra
 * -2147483648 and a null parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_order.widget.AgentOrderDetailsActivity;
import com.mivatro.mod_order.widget.AgentPerformActivity;
import com.mivatro.mod_order.widget.AllianceCommActivity;
import com.mivatro.mod_order.widget.AllianceCommConfirmActivity;
import com.mivatro.mod_order.widget.AllianceCommDetailActivity;
import com.mivatro.mod_order.widget.AllianceCommHistoryActivity;
import com.mivatro.mod_order.widget.BatchCommConfirmActivity;
import com.mivatro.mod_order.widget.BatchCommDetailActivity;
import com.mivatro.mod_order.widget.BatchCommHistoryActivity;
import com.mivatro.mod_order.widget.BatchCommissionActivity;
import com.mivatro.mod_order.widget.CooperationActivity;
import com.mivatro.mod_order.widget.CooperationHistoryActivity;
import com.mivatro.mod_order.widget.JumpCommConfirmActivity;
import com.mivatro.mod_order.widget.JumpCommDetailActivity;
import com.mivatro.mod_order.widget.JumpCommHistoryActivity;
import com.mivatro.mod_order.widget.JumpCommissionActivity;
import com.mivatro.mod_order.widget.OrderCountDetailActivity;
import com.mivatro.mod_order.widget.OrderListActivity;
import com.mivatro.mod_order.widget.PerformDetailActivity;
import com.mivatro.mod_order.widget.PredictCommDetailActivity;
import com.mivatro.mod_order.widget.TheSceneConfirmVisitActivity;
import com.mivatro.mod_order.widget.TheSceneOrderDetailsActivity;
import com.mivatro.mod_order.widget.TheSceneSignActivity;
import com.mivatro.mod_order.widget.UnoperationOrderDetailActivity;
import com.mivatro.mod_order.widget.WaiterOrderDetailsActivity;
import com.mivatro.mod_order.widget.WaiterPerformActivity;
import com.mivatro.mod_order.widget.WaiterRoyaltyDetailActivity;

import java.util.Map;

/**
 * Holds no fields. Each call to loadInto writes the same 27 entries, so calling it twice on one
 * map replaces every value with a new RouteMeta built from the same arguments.
 */
public class ARouter$$Group$$mod_order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // To see which screen a key opens, read the class argument rather than the key. Here the two
    // match, but further down many do not.
    atlas.put("/mod_order/AgentPerformActivity", RouteMeta.build(RouteType.ACTIVITY, AgentPerformActivity.class, "/mod_order/agentperformactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/AllianceCommActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCommActivity.class, "/mod_order/alliancecommactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/AllianceCommConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCommConfirmActivity.class, "/mod_order/alliancecommconfirmactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/AllianceCommDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCommDetailActivity.class, "/mod_order/alliancecommdetailactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/AllianceCommHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCommHistoryActivity.class, "/mod_order/alliancecommhistoryactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/BatchCommHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, BatchCommHistoryActivity.class, "/mod_order/batchcommhistoryactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/BatchCommissionActivity", RouteMeta.build(RouteType.ACTIVITY, BatchCommissionActivity.class, "/mod_order/batchcommissionactivity", "mod_order", null, -1, -2147483648));
    // The key spells Comfirm and says Commission, while the class is BatchCommConfirmActivity;
    // navigation must use the key exactly as written here.
    atlas.put("/mod_order/BatchCommissionComfirmActivity", RouteMeta.build(RouteType.ACTIVITY, BatchCommConfirmActivity.class, "/mod_order/batchcommissioncomfirmactivity", "mod_order", null, -1, -2147483648));
    // Same pattern: /mod_order/BatchCommissionDetailActivity opens BatchCommDetailActivity.
    atlas.put("/mod_order/BatchCommissionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BatchCommDetailActivity.class, "/mod_order/batchcommissiondetailactivity", "mod_order", null, -1, -2147483648));
    // The key ends in Actiivty, not Activity, so a caller passing /mod_order/CooperationActivity
    // finds no entry under that string in this group.
    atlas.put("/mod_order/CooperationActiivty", RouteMeta.build(RouteType.ACTIVITY, CooperationActivity.class, "/mod_order/cooperationactiivty", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/CooperationHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, CooperationHistoryActivity.class, "/mod_order/cooperationhistoryactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/JumpCommHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, JumpCommHistoryActivity.class, "/mod_order/jumpcommhistoryactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/JumpCommissionActivity", RouteMeta.build(RouteType.ACTIVITY, JumpCommissionActivity.class, "/mod_order/jumpcommissionactivity", "mod_order", null, -1, -2147483648));
    // The key says JumpCommissionConfirmActivity but the class is JumpCommConfirmActivity. The
    // next entry does the same, with /mod_order/JumpCommissionDetailActivity opening
    // JumpCommDetailActivity.
    atlas.put("/mod_order/JumpCommissionConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, JumpCommConfirmActivity.class, "/mod_order/jumpcommissionconfirmactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/JumpCommissionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, JumpCommDetailActivity.class, "/mod_order/jumpcommissiondetailactivity", "mod_order", null, -1, -2147483648));
    // /mod_order/OrderActivity opens OrderListActivity. The RouteMeta path is the key lowercased,
    // /mod_order/orderactivity, and is not derived from the class name.
    atlas.put("/mod_order/OrderActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/mod_order/orderactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/OrderCountDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderCountDetailActivity.class, "/mod_order/ordercountdetailactivity", "mod_order", null, -1, -2147483648));
    // The key OrderDetailsActivity is bound to AgentOrderDetailsActivity, while
    // WaiterOrderDetailsActivity has a key of its own at the end of the method.
    atlas.put("/mod_order/OrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, AgentOrderDetailsActivity.class, "/mod_order/orderdetailsactivity", "mod_order", null, -1, -2147483648));
    // PerformanceActivity opens WaiterPerformActivity, whereas AgentPerformActivity is reached
    // through its own class-named key.
    atlas.put("/mod_order/PerformanceActivity", RouteMeta.build(RouteType.ACTIVITY, WaiterPerformActivity.class, "/mod_order/performanceactivity", "mod_order", null, -1, -2147483648));
    // PerformanceDetailActivity opens PerformDetailActivity.
    atlas.put("/mod_order/PerformanceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PerformDetailActivity.class, "/mod_order/performancedetailactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/PredictCommDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PredictCommDetailActivity.class, "/mod_order/predictcommdetailactivity", "mod_order", null, -1, -2147483648));
    // RoyaltyDetailActivity opens WaiterRoyaltyDetailActivity.
    atlas.put("/mod_order/RoyaltyDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WaiterRoyaltyDetailActivity.class, "/mod_order/royaltydetailactivity", "mod_order", null, -1, -2147483648));
    // TeamOrderDetailsActivity opens UnoperationOrderDetailActivity. Key and class share no common
    // name, so search by the key string when tracing how this screen is reached.
    atlas.put("/mod_order/TeamOrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, UnoperationOrderDetailActivity.class, "/mod_order/teamorderdetailsactivity", "mod_order", null, -1, -2147483648));
    // Three keys in a row are spelled unlike their classes: Sigh for TheSceneSignActivity,
    // VisitComfirm for TheSceneConfirmVisitActivity, and Sence for TheSceneOrderDetailsActivity.
    // Callers must use these keys letter for letter.
    atlas.put("/mod_order/TheSceneSighActivity", RouteMeta.build(RouteType.ACTIVITY, TheSceneSignActivity.class, "/mod_order/thescenesighactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/TheSceneVisitComfirmActivity", RouteMeta.build(RouteType.ACTIVITY, TheSceneConfirmVisitActivity.class, "/mod_order/thescenevisitcomfirmactivity", "mod_order", null, -1, -2147483648));
    atlas.put("/mod_order/TheSenceOrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TheSceneOrderDetailsActivity.class, "/mod_order/thesenceorderdetailsactivity", "mod_order", null, -1, -2147483648));
    // With this last put the atlas holds all 27 mod_order paths, and a path not listed here yields
    // no RouteMeta from this group.
    atlas.put("/mod_order/WaiterOrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, WaiterOrderDetailsActivity.class, "/mod_order/waiterorderdetailsactivity", "mod_order", null, -1, -2147483648));
  }
}
