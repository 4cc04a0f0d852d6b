/*
 * Registers six activity routes under group mod_mediun_library, a spelling that differs from the
 * classes' package mod_medium. The router finds these entries by that group string, taken from the
 * first segment of each path, so callers must use it exactly as written. loadInto puts each
 * path-to-RouteMeta pair into the supplied atlas in key order.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_medium.widget.AttendanceDetailsActivity;
import com.mivatro.mod_medium.widget.AttendanceListActivity;
import com.mivatro.mod_medium.widget.AttendanceRuleActivity;
import com.mivatro.mod_medium.widget.StoreDetailActivity;
import com.mivatro.mod_medium.widget.TraceInfoActivity;
import com.mivatro.mod_medium.widget.WorkManagerActivity;

import java.util.Map;

public class ARouter$$Group$$mod_mediun_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every path in this group begins with /mod_mediun_library/ and passes the same group
    // argument. A path under another prefix would be looked up in a different group and would
    // never reach this table.
    atlas.put("/mod_mediun_library/AttendanceDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceDetailsActivity.class, "/mod_mediun_library/attendancedetailsactivity", "mod_mediun_library", null, -1, -2147483648));
    atlas.put("/mod_mediun_library/AttendanceListActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceListActivity.class, "/mod_mediun_library/attendancelistactivity", "mod_mediun_library", null, -1, -2147483648));
    atlas.put("/mod_mediun_library/AttendanceRuleActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceRuleActivity.class, "/mod_mediun_library/attendanceruleactivity", "mod_mediun_library", null, -1, -2147483648));
    atlas.put("/mod_mediun_library/StoreDetailActivity", RouteMeta.build(RouteType.ACTIVITY, StoreDetailActivity.class, "/mod_mediun_library/storedetailactivity", "mod_mediun_library", null, -1, -2147483648));
    atlas.put("/mod_mediun_library/TraceInfoActivity", RouteMeta.build(RouteType.ACTIVITY, TraceInfoActivity.class, "/mod_mediun_library/traceinfoactivity", "mod_mediun_library", null, -1, -2147483648));
    // Each put stores a new RouteMeta, so the lowercased /mod_mediun_library/workmanageractivity
    // lives only inside the meta, while the mixed-case string is the map key.
    atlas.put("/mod_mediun_library/WorkManagerActivity", RouteMeta.build(RouteType.ACTIVITY, WorkManagerActivity.class, "/mod_mediun_library/workmanageractivity", "mod_mediun_library", null, -1, -2147483648));
  }
}
