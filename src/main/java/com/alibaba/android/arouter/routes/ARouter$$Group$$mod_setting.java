/*
 * Registers seven activity destinations of the mod_setting group into a caller-supplied route
 * table. Several keys here differ from the class they open, so the key, not the class name, is
 * what a caller must ask for.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_setting.widget.AllianceSettingActivity;
import com.mivatro.mod_setting.widget.FingerSettingActivity;
import com.mivatro.mod_setting.widget.HelperActivity;
import com.mivatro.mod_setting.widget.MsgSettingActivity;
import com.mivatro.mod_setting.widget.PersonSettingActivity;
import com.mivatro.mod_setting.widget.SafeManagerActivity;
import com.mivatro.mod_setting.widget.SettingManagerActivity;

import java.util.Map;

public class ARouter$$Group$$mod_setting implements IRouteGroup {
  /**
   * Changes only the passed map; nothing is cleared first, and a later put with the same key would
   * win.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mod_setting/AllianceSettingActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceSettingActivity.class, "/mod_setting/alliancesettingactivity", "mod_setting", null, -1, -2147483648));
    atlas.put("/mod_setting/FingerSettingActivity", RouteMeta.build(RouteType.ACTIVITY, FingerSettingActivity.class, "/mod_setting/fingersettingactivity", "mod_setting", null, -1, -2147483648));
    atlas.put("/mod_setting/HelperActivity", RouteMeta.build(RouteType.ACTIVITY, HelperActivity.class, "/mod_setting/helperactivity", "mod_setting", null, -1, -2147483648));
    atlas.put("/mod_setting/MsgSettingActivity", RouteMeta.build(RouteType.ACTIVITY, MsgSettingActivity.class, "/mod_setting/msgsettingactivity", "mod_setting", null, -1, -2147483648));
    // The key and the lowercase path spell Sefe while the target class is SafeManagerActivity;
    // renaming the key breaks any caller that navigates by the current string.
    atlas.put("/mod_setting/SefeManagerActivity", RouteMeta.build(RouteType.ACTIVITY, SafeManagerActivity.class, "/mod_setting/sefemanageractivity", "mod_setting", null, -1, -2147483648));
    atlas.put("/mod_setting/SetManagerActivity", RouteMeta.build(RouteType.ACTIVITY, SettingManagerActivity.class, "/mod_setting/setmanageractivity", "mod_setting", null, -1, -2147483648));
    // SettingActivity opens PersonSettingActivity, and SetManagerActivity above opens
    // SettingManagerActivity, so in this group keys cannot be derived from class names.
    atlas.put("/mod_setting/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, PersonSettingActivity.class, "/mod_setting/settingactivity", "mod_setting", null, -1, -2147483648));
  }
}
