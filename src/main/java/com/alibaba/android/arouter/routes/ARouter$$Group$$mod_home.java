/*
 * Registers the eight activity screens of group mod_home with the router. loadInto is called with
 * the router's shared atlas and adds one RouteMeta per path, each carrying the activity class, a
 * lowercased copy of the path, the group name, no parameter-type map, priority -1 and extra
 * -2147483648. It reads nothing from the map and returns nothing.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_home.widget.AppDetailActivity;
import com.mivatro.mod_home.widget.AppManagerActivity;
import com.mivatro.mod_home.widget.EstateDetailsActivity;
import com.mivatro.mod_home.widget.HomeActivity;
import com.mivatro.mod_home.widget.PreviewBigQrCodeActivity;
import com.mivatro.mod_home.widget.PreviewImgsActivity;
import com.mivatro.mod_home.widget.ReadFileActivity;
import com.mivatro.mod_home.widget.ReportActivity;

import java.util.Map;

/**
 * Every key here starts with /mod_home/ and differs from the others, so none of these puts
 * overwrites another entry within the group.
 */
public class ARouter$$Group$$mod_home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mod_home/AppDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AppDetailActivity.class, "/mod_home/appdetailactivity", "mod_home", null, -1, -2147483648));
    atlas.put("/mod_home/AppManagerActivity", RouteMeta.build(RouteType.ACTIVITY, AppManagerActivity.class, "/mod_home/appmanageractivity", "mod_home", null, -1, -2147483648));
    atlas.put("/mod_home/EstateDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, EstateDetailsActivity.class, "/mod_home/estatedetailsactivity", "mod_home", null, -1, -2147483648));
    // Callers navigate by the key string, not the class, so this screen is reached only through
    // /mod_home/HomeActivity spelled exactly so; only the RouteMeta's path field is lowercased.
    atlas.put("/mod_home/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/mod_home/homeactivity", "mod_home", null, -1, -2147483648));
    atlas.put("/mod_home/PreviewBigQrCodeActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewBigQrCodeActivity.class, "/mod_home/previewbigqrcodeactivity", "mod_home", null, -1, -2147483648));
    atlas.put("/mod_home/PreviewImgsActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewImgsActivity.class, "/mod_home/previewimgsactivity", "mod_home", null, -1, -2147483648));
    atlas.put("/mod_home/ReadFileActivity", RouteMeta.build(RouteType.ACTIVITY, ReadFileActivity.class, "/mod_home/readfileactivity", "mod_home", null, -1, -2147483648));
    // Entries follow the alphabetical order of their keys, but placement has no effect on lookups
    // by key, so a new screen can be added anywhere in this method.
    atlas.put("/mod_home/ReportActivity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/mod_home/reportactivity", "mod_home", null, -1, -2147483648));
  }
}
