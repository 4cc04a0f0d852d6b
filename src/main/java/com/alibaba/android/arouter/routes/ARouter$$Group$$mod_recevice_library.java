/*
 * Registers seven activity destinations of the mod_recevice_library group into a route table
 * supplied by the caller, keyed by path string. Each entry pairs a mixed-case path key with a
 * RouteMeta that names the activity class, repeats the path in lower case and records the group.
 * The class keeps no state, so loading it twice only writes the same seven keys again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_recevice.widget.AddTallyRecordActivity;
import com.mivatro.mod_recevice.widget.ReceviceApplyActivity;
import com.mivatro.mod_recevice.widget.ReceviceCustomQueryActivity;
import com.mivatro.mod_recevice.widget.ReceviceMainActivity;
import com.mivatro.mod_recevice.widget.ReceviceRecordActivity;
import com.mivatro.mod_recevice.widget.TallyBookMainActivity;
import com.mivatro.mod_recevice.widget.TallyRecordDetailActivity;

import java.util.Map;

public class ARouter$$Group$$mod_recevice_library implements IRouteGroup {
  /**
   * Adds to atlas without clearing it first; Map.put replaces any earlier value under the same
   * key, so an existing route with one of these exact paths would be overwritten here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class-name casing while the third argument is its lowercase copy; String
    // keys match case-sensitively, so callers must use the form on the left. Every entry passes
    // null for the parameter-type map and the same -1 and Integer.MIN_VALUE pair.
    atlas.put("/mod_recevice_library/AddTallyRecordActivity", RouteMeta.build(RouteType.ACTIVITY, AddTallyRecordActivity.class, "/mod_recevice_library/addtallyrecordactivity", "mod_recevice_library", null, -1, -2147483648));
    atlas.put("/mod_recevice_library/ReceviceApplyActivity", RouteMeta.build(RouteType.ACTIVITY, ReceviceApplyActivity.class, "/mod_recevice_library/receviceapplyactivity", "mod_recevice_library", null, -1, -2147483648));
    atlas.put("/mod_recevice_library/ReceviceCustomQueryActivity", RouteMeta.build(RouteType.ACTIVITY, ReceviceCustomQueryActivity.class, "/mod_recevice_library/recevicecustomqueryactivity", "mod_recevice_library", null, -1, -2147483648));
    atlas.put("/mod_recevice_library/ReceviceMainActivity", RouteMeta.build(RouteType.ACTIVITY, ReceviceMainActivity.class, "/mod_recevice_library/recevicemainactivity", "mod_recevice_library", null, -1, -2147483648));
    atlas.put("/mod_recevice_library/ReceviceRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ReceviceRecordActivity.class, "/mod_recevice_library/recevicerecordactivity", "mod_recevice_library", null, -1, -2147483648));
    atlas.put("/mod_recevice_library/TallyBookMainActivity", RouteMeta.build(RouteType.ACTIVITY, TallyBookMainActivity.class, "/mod_recevice_library/tallybookmainactivity", "mod_recevice_library", null, -1, -2147483648));
    atlas.put("/mod_recevice_library/TallyRecordDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TallyRecordDetailActivity.class, "/mod_recevice_library/tallyrecorddetailactivity", "mod_recevice_library", null, -1, -2147483648));
  }
}
