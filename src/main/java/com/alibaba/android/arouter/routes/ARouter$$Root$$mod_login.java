/*
 * Registers group mod_login, telling the router that ARouter$$Group$$mod_login supplies its routes
 * the first time a path in that group is resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mod_login implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mod_login", ARouter$$Group$$mod_login.class);
  }
}
