package com.mivatro.lib_common.platform.baidu

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ZoomControls

import androidx.annotation.DrawableRes

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.offline.MKOfflineMap
import com.baidu.mapapi.map.offline.MKOfflineMapListener
import com.baidu.mapapi.model.LatLng
import com.mivatro.lib_common.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 百度地图封装类
 */
class BaiduMapManager {

    private var map: BaiduMap? = null
    private var locationClient: LocationClient? = null
    private var context: Context? = null
    private var offlineMap: MKOfflineMap? = null
    private var cityId = -1

    /**
     * One shared no-op listener, because init needs a non-null listener.
     */
    private object EmptyOfflineListener : MKOfflineMapListener {
        override fun onGetOfflineMapState(type: Int, state: Int) {}
    }

    fun setCustomStyle(context: Context): BaiduMapManager {
        copyCustomStyle(context, "custom_map_config.json")
        return this
    }

    fun bindMapView(context: Context?, mapView: TextureMapView?): BaiduMapManager {
        // Every bind creates and inits a new offline map. Its listener ignores state changes, so
        // download progress is not reported.
        offlineMap?.destroy()
        offlineMap = MKOfflineMap()
        offlineMap?.init(EmptyOfflineListener)
        this.context = context
        map = mapView?.map
        // Child index 1 of the map view is hidden only when it is an ImageView or ZoomControls.
        // INVISIBLE keeps its layout space.
        val childAt = mapView?.getChildAt(1)
        if (childAt != null && (childAt is ImageView || childAt is ZoomControls)) {
            childAt.visibility = View.INVISIBLE
        }
        return this
    }

    fun showInfoWindow(view: View, latLng: LatLng?, yOffset: Int) {
        val infoWindow = InfoWindow(view, latLng, yOffset)
        map?.showInfoWindow(infoWindow)
    }

    fun addMarker(latLng: LatLng, @DrawableRes icon: Int) {
        val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(icon))
        map?.addOverlay(markerOptions)
    }

    fun disableGestures(): BaiduMapManager {
        val settings = map?.uiSettings
        settings?.setScrollGesturesEnabled(false)
        settings?.setZoomGesturesEnabled(false)
        settings?.setOverlookingGesturesEnabled(false)
        settings?.setRotateGesturesEnabled(false)
        return this
    }

    fun enableMyLocation(fixMode: Boolean): BaiduMapManager {
        map?.isMyLocationEnabled = fixMode
        return this
    }

    /**
     * Default zoom level is 12.5.
     */
    fun startLocation(callback: LocationCallback?): BaiduMapManager {
        return startLocationWithZoom(callback, 12.5f)
    }

    /**
     * 定位并获取经纬度后回调给调用者
     */
    fun startLocationWithZoom(callback: LocationCallback?, zoomLevel: Float): BaiduMapManager {
        // Uses the context stored by bindMapView, so bind must come first. Each call stops and
        // replaces the previous locationClient.
        locationClient?.stop()
        locationClient = LocationClient(context)
        locationClient?.locOption  = LocationClientOption().apply {
            openGps = true
            setIsNeedAddress(true)
            setIsNeedLocationDescribe(true)
            // bd09ll is the coordinate type the Baidu map draws in, so fixes are placed without
            // conversion.
            coorType = "bd09ll"
        }
        val settings = map?.uiSettings
        settings?.setRotateGesturesEnabled(false)
        settings?.setOverlookingGesturesEnabled(false)
        val configuration = MyLocationConfiguration(
            MyLocationConfiguration.LocationMode.NORMAL, false,
            BitmapDescriptorFactory.fromResource(
                R.mipmap.home_main_my_location
            )
        )
        map?.setMyLocationConfiguration(configuration)

        val listener = MapLocationListener(map, callback, zoomLevel)
        locationClient?.apply {
            registerLocationListener(listener)
            start()
        }
        return this
    }

    class MapLocationListener(
        private val map: BaiduMap?,
        private val callback: LocationCallback?,
        private val zoomLevel: Float
    ) :
        BDAbstractLocationListener() {
        /**
         * Every fix moves the location dot. Only the first one calls back and animates the camera,
         * once per listener.
         */
        private var firstFix = true
        override fun onReceiveLocation(location: BDLocation?) {
            if (location != null) {
                val data = MyLocationData.Builder()
                    .accuracy(location.radius)
                    .direction(location.direction)
                    .latitude(location.latitude)
                    .longitude(location.longitude)
                    .build()
                map?.setMyLocationData(data)
                if (firstFix) {
                    callback?.onLocation(location)
                    firstFix = false
                    val latLng = LatLng(data.latitude, data.longitude)
                    val builder = MapStatus.Builder()
                    builder.target(latLng).zoom(zoomLevel)
                    map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                }
            }
        }
    }

    interface LocationCallback {
        fun onLocation(location: BDLocation)
    }

    fun downloadCity(cityName: String) {
        val results = offlineMap?.searchCity(cityName)
        // Only an exact single match is downloaded. No result or several results do nothing.
        if (results != null && results.size == 1) {
            cityId = results[0].cityID
            // A city listed in allUpdateInfo counts as already present, so it is updated instead
            // of started.
            if (isCityDownloaded(cityId)) {
                offlineMap?.update(cityId)
            } else {
                offlineMap?.start(cityId)
            }
        }
    }

    private fun isCityDownloaded(cityId: Int): Boolean {
        val updateInfos = offlineMap?.allUpdateInfo
        if (updateInfos != null) {
            for (updateInfo in updateInfos) {
                if (updateInfo.cityID == cityId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 释放地图
     */
    fun release() {
        // Location is stopped before the location layer is disabled and the references are
        // dropped. After this, map calls on this manager do nothing.
        context = null
        locationClient?.stop()
        map?.isMyLocationEnabled = false
        locationClient = null
        map = null
        // cityId stays -1 until downloadCity finds a match. The download is paused rather than
        // removed.
        if (cityId != -1) {
            offlineMap?.pause(cityId)
        }
        offlineMap?.destroy()
        offlineMap = null
    }

    fun animateTo(latLng: LatLng, zoomLevel: Float) {
        val builder = MapStatus.Builder()
        builder.target(latLng).zoom(zoomLevel)
        map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    private fun copyCustomStyle(context: Context, styleFileName: String) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var destDir: String? = null
        try {
            inputStream = context.assets.open("customConfigDir/$styleFileName")
            // The whole asset is read into memory before the destination file is touched.
            val data = ByteArray(inputStream!!.available())
            inputStream.read(data)
            destDir = context.filesDir.absolutePath
            val customFile = File("$destDir/$styleFileName")
            // The old copy is replaced so the file always matches the current asset.
            if (customFile.exists()) {
                customFile.delete()
            }
            customFile.createNewFile()
            outputStream = FileOutputStream(customFile)
            outputStream.write(data)
        } catch (exception: IOException) {
            exception.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }

        // Static setter, so the path applies to TextureMapView as a whole, not just the view bound
        // here.
        TextureMapView.setCustomMapStylePath("$destDir/$styleFileName")
    }
}
