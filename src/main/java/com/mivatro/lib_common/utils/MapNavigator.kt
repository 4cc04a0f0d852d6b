/*
 * Opens driving directions to a destination in an installed third-party map app. showMapPicker
 * shows MapPickerDialog, and the package name the user picks selects one of three private openers.
 * Each opener builds that app's URI scheme from the latitude, longitude and place-name strings and
 * starts it from the Activity. The Amap and Tencent paths first parse the strings to doubles and
 * pass them through Baidu's CoordinateConverter, while the Baidu path sends the strings unchanged.
 */
package com.mivatro.lib_common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.blankj.utilcode.util.AppUtils
import com.mivatro.lib_common.customview.dialog.mod_home.MapPickerDialog

/**
 * <pre>
 *     desc   : app 跳第三方 map导航
 * </pre>
 */
object MapNavigator {

    fun showMapPicker(context: Activity, lat: String?, lng: String?, name: String?) {
        val dialog = MapPickerDialog(context)
        dialog.listener = object : MapPickerDialog.OnOutSideMapSelectListener{
            override fun mapType(map: String) {
                // Only these three package names are handled, and any other value from the dialog
                // does nothing.
                when(map){
                    "com.tencent.map" -> openQqMap(context, lat, lng, name)
                    "com.baidu.BaiduMap" -> openBaiduMap(context, lat, lng, name)
                    "com.autonavi.minimap" -> openAmap(context, lat, lng, name)
                }
            }
        }
        dialog.show()
    }


    /**
     * 是否安装指定包名的APP
     *
     * @return true ：已安装 false ：不安装
     */
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        var packageInfo: PackageInfo? = null
        if (packageName == null || packageName.isEmpty()) return false

        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which leaves
            // packageInfo null, so the method returns false.
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return packageInfo != null
    }


    /**
     * 以BD09LL为源坐标类型进行坐标转换
     */
    private fun convertToBd09(latLng: LatLng): LatLng {
        // Declares BD09LL as the source coordinate type for Baidu's converter.
        return CoordinateConverter()
                .from(CoordinateConverter.CoordType.BD09LL)// 待转换坐标类型
                .coord(latLng)// 待转换坐标点
                .convert()
    }

    private fun openBaiduMap(activity: Activity, lat: String?, lng: String?, name: String?) {
        // An empty or null latitude or longitude returns silently, without starting anything.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return
        val intent = Intent()
        intent.data = Uri.parse("baidumap://map/direction?destination=latlng:" +
                "$lat,$lng|name:" + name +
                "&mode=driving&src=" + AppUtils.getAppPackageName())
        // The intent names no package and relies on the baidumap scheme resolving. startActivity
        // throws ActivityNotFoundException if no app handles it.
        activity.startActivity(intent)
    }

    private fun openAmap(activity: Activity, lat: String?, lng: String?, name: String?) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return
        var newLatLng: LatLng? = null
        try {
            // The !! cannot fail here, because the empty checks above exclude null. Only malformed
            // numbers reach the catch.
            val mLat = lat!!.toDouble()
            val mLng = lng!!.toDouble()
            newLatLng = convertToBd09(LatLng(mLat, mLng))
        } catch (e: NumberFormatException) {
            // 坐标无法解析时不转换，继续跳转
        }

        val uri = Uri.parse("amapuri://route/plan/?" +
                "dlat=" + newLatLng?.latitude +
                "&dlon=" + newLatLng?.longitude +
                "&dname=" + name +
                "&dev=0" +
                "&t=0")
        val intent = Intent("android.intent.action.VIEW", uri)
        intent.addCategory("android.intent.category.DEFAULT")
        // Pins the intent to the Amap package, so only that app can handle the route URI.
        intent.setPackage("com.autonavi.minimap")
        activity.startActivity(intent)
    }

    private fun openQqMap(activity: Activity, lat: String?, lng: String?, name: String?) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return

        var newLatLng: LatLng? = null
        try {
            val mLat = lat!!.toDouble()
            val mLng = lng!!.toDouble()
            newLatLng = convertToBd09(LatLng(mLat, mLng))
        } catch (e: NumberFormatException) {
            // 坐标无法解析时不转换，继续跳转
        }

        // tocoord takes latitude first and longitude second, separated by a comma.
        val uri = Uri.parse("qqmap://map/routeplan?type=drive" +
                "&tocoord=" + newLatLng?.latitude + "," + newLatLng?.longitude +
                "&to=" + name)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        activity.startActivity(intent)
    }
}
