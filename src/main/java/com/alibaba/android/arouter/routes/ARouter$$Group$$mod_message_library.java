/*
 * Registers one route, mapping /mod_message_library/MessageActivity to MessageActivity in group
 * mod_message_library with priority -1, extra -2147483648 and no parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_message.widget.MessageActivity;

import java.util.Map;

public class ARouter$$Group$$mod_message_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mod_message_library/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/mod_message_library/messageactivity", "mod_message_library", null, -1, -2147483648));
  }
}
