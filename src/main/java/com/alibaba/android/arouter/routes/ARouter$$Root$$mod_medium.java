/*
 * Maps group mod_mediun_library, spelled as it stands, to ARouter$$Group$$mod_mediun_library;
 * callers' paths must use exactly this group spelling to resolve.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mod_medium implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mod_mediun_library", ARouter$$Group$$mod_mediun_library.class);
  }
}
