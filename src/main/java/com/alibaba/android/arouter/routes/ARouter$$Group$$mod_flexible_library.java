/*
 * Puts the two activity routes of group mod_flexible_library into the supplied atlas, each keyed
 * by its exact mixed-case path, so later lookups resolve to the activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_flexible.FlexibleActivity;
import com.mivatro.mod_flexible.FlexibleWelcomeActivity;

import java.util.Map;

public class ARouter$$Group$$mod_flexible_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument equals the path's first segment, mod_flexible_library, which is how the
    // router finds this group from a path.
    atlas.put("/mod_flexible_library/FlexibleActivity", RouteMeta.build(RouteType.ACTIVITY, FlexibleActivity.class, "/mod_flexible_library/flexibleactivity", "mod_flexible_library", null, -1, -2147483648));
    atlas.put("/mod_flexible_library/FlexibleWelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, FlexibleWelcomeActivity.class, "/mod_flexible_library/flexiblewelcomeactivity", "mod_flexible_library", null, -1, -2147483648));
  }
}
