/*
 * Registers one route, /mod_fast_input/FastInputActivity, mapping it to FastInputActivity in group
 * mod_fast_input; loadInto only writes into the map it is given and keeps no state.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_fast_input.FastInputActivity;

import java.util.Map;

public class ARouter$$Group$$mod_fast_input implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mod_fast_input/FastInputActivity", RouteMeta.build(RouteType.ACTIVITY, FastInputActivity.class, "/mod_fast_input/fastinputactivity", "mod_fast_input", null, -1, -2147483648));
  }
}
