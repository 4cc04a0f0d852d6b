/*
 * Registers the two activity routes of group mod_card_library: loadInto fills the
 * path-to-RouteMeta atlas it is given, keyed by the exact path string, so a navigation request for
 * either path finds its activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_card.widget.CardMainActivity;
import com.mivatro.mod_card.widget.CardVerificationActivity;

import java.util.Map;

public class ARouter$$Group$$mod_card_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its capitals, while the RouteMeta's own path is lowercased; priority -1
    // and extra -2147483648 (Integer.MIN_VALUE) are the same for both entries.
    atlas.put("/mod_card_library/CardMainActivity", RouteMeta.build(RouteType.ACTIVITY, CardMainActivity.class, "/mod_card_library/cardmainactivity", "mod_card_library", null, -1, -2147483648));
    atlas.put("/mod_card_library/CardVerificationActivity", RouteMeta.build(RouteType.ACTIVITY, CardVerificationActivity.class, "/mod_card_library/cardverificationactivity", "mod_card_library", null, -1, -2147483648));
  }
}
