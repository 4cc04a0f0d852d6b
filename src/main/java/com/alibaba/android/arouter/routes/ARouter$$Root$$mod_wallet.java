/*
 * Maps group mod_wallet to ARouter$$Group$$mod_wallet, whose 21 activity routes the router loads
 * on demand when a mod_wallet path is first opened.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mod_wallet implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mod_wallet", ARouter$$Group$$mod_wallet.class);
  }
}
