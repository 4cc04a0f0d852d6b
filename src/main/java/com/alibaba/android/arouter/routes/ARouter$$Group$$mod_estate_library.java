/*
 * Adds the three mod_estate_library activity routes to the atlas the router consults when a path
 * in this group is requested. Each entry pairs a case-sensitive key with a RouteMeta that names
 * the activity class, a lowercased copy of the path and the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_estatelibrary.widget.EstateHangDishActivity;
import com.mivatro.mod_estatelibrary.widget.EstateLibDetailActivity;
import com.mivatro.mod_estatelibrary.widget.EstateLibManagerActivity;

import java.util.Map;

public class ARouter$$Group$$mod_estate_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null is passed for the parameter-type map, so these metas record no typed parameters. A
    // second put with the same key would replace the first, and the three keys here all differ.
    atlas.put("/mod_estate_library/EstateHangDishActivity", RouteMeta.build(RouteType.ACTIVITY, EstateHangDishActivity.class, "/mod_estate_library/estatehangdishactivity", "mod_estate_library", null, -1, -2147483648));
    atlas.put("/mod_estate_library/EstateLibDetailActivity", RouteMeta.build(RouteType.ACTIVITY, EstateLibDetailActivity.class, "/mod_estate_library/estatelibdetailactivity", "mod_estate_library", null, -1, -2147483648));
    atlas.put("/mod_estate_library/EstateLibManagerActivity", RouteMeta.build(RouteType.ACTIVITY, EstateLibManagerActivity.class, "/mod_estate_library/estatelibmanageractivity", "mod_estate_library", null, -1, -2147483648));
  }
}
