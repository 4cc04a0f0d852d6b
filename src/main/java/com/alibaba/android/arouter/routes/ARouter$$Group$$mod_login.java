/*
 * Adds four activity routes for group mod_login to the atlas passed to loadInto, so that each path
 * key resolves to its activity class. Every entry uses the same priority -1, extra -2147483648 and
 * null parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_login.widget.AppInfoActivity;
import com.mivatro.mod_login.widget.CreateAllianceActivity;
import com.mivatro.mod_login.widget.CreateAllianceHelperActivity;
import com.mivatro.mod_login.widget.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$mod_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mod_login/AppInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AppInfoActivity.class, "/mod_login/appinfoactivity", "mod_login", null, -1, -2147483648));
    atlas.put("/mod_login/CreateAllianceActivity", RouteMeta.build(RouteType.ACTIVITY, CreateAllianceActivity.class, "/mod_login/createallianceactivity", "mod_login", null, -1, -2147483648));
    atlas.put("/mod_login/CreateAllianceHelperActivity", RouteMeta.build(RouteType.ACTIVITY, CreateAllianceHelperActivity.class, "/mod_login/createalliancehelperactivity", "mod_login", null, -1, -2147483648));
    // Callers look this screen up by the key, not the class, so changing the string breaks every
    // caller still using the old path, even if the class stays the same.
    atlas.put("/mod_login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/mod_login/loginactivity", "mod_login", null, -1, -2147483648));
  }
}
