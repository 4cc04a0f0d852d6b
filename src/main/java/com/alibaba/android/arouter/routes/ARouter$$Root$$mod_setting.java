/*
 * Maps group mod_setting to ARouter$$Group$$mod_setting, whose loadInto the router calls to fill
 * the route table when a mod_setting path is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mod_setting implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mod_setting", ARouter$$Group$$mod_setting.class);
  }
}
