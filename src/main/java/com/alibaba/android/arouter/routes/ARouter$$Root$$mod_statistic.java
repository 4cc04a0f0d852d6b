/*
 * Records group mod_statistic_library, which differs from the module name mod_statistic, with
 * ARouter$$Group$$mod_statistic_library as the class that loads its routes on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mod_statistic implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mod_statistic_library", ARouter$$Group$$mod_statistic_library.class);
  }
}
