/*
 * Routes one Baidu map between a primary and a secondary marker controller according to an integer
 * mode. The constructor builds both controllers with this switcher and then installs map listeners
 * that forward every camera-change, map-click and marker-click event to whichever controller
 * matches mapMode when the event arrives. switchMode hides the overlays of the outgoing mode at
 * once and shows those of the incoming mode 300 ms later through the map view. release disposes
 * the shared disposables and tears down both controllers.
 */
package com.mivatro.lib_common.platform.baidu

import android.content.Context
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import io.reactivex.disposables.CompositeDisposable

/**
 * 描述：百度地图模式切换管理器
 */
class MapModeSwitcher(context: Context, mapView: TextureMapView) {
    companion object {
        private const val PRIMARY = 1 // 1级标注
    }

    val disposables = CompositeDisposable()
    /**
     * Only PRIMARY selects the primary controller; every other value, not just 2, goes to the
     * secondary controller in all branches below.
     */
    private var mapMode: Int = PRIMARY // 模式 1：1级标注 2：集群标注
    /**
     * The lambda reads mapMode when it runs, not when it is created, so after switchMode it shows
     * the overlays of the mode that was just set.
     */
    private val pendingShowTask = Runnable { showOverlays(mapMode) } // 延迟显示图层任务
    var mapView: TextureMapView
        private set
    val primaryController: BaiduMapOverlayManager
    val secondaryController: SquadronMarkerManager

    init {
        this.mapView = mapView

        primaryController = BaiduMapOverlayManager(context, this)
        secondaryController = SquadronMarkerManager(context, this)

        bindMapListeners(mapView)
    }

    fun getMode(): Int {
        return mapMode
    }

    fun switchMode(mode: Int) { // 切换模式
        // hideOverlays branches on mapMode, which still holds the old mode here, so the overlays
        // being left are hidden; mapMode is reassigned only after posting. Example: in mode 1,
        // switchMode(2) calls primaryController.hideAllMarkers() now and
        // secondaryController.reportMapBounds() about 300 ms later.
        hideOverlays(mode) // 隐藏图层
        val showTask = pendingShowTask // 延迟显示图层
        // Removing the pending task first means several switches within 300 ms show overlays only
        // once, for the last mode set.
        mapView.removeCallbacks(showTask)
        mapView.postDelayed(showTask, 300) // 延迟
        mapMode = mode
    }

    fun release() {
        // Once disposed, the composite also disposes anything added to it later.
        disposables.dispose()
        primaryController.clearMarkers()
        secondaryController.detachMapView()
    }

    private fun hideOverlays(mode: Int) { // 隐藏图层
        if (mapMode == PRIMARY) { // 如果是1级标注
            primaryController.hideAllMarkers() // 隐藏所有
        } else { // 如果是集群标注
            secondaryController.clearAll()
        }
    }

    private fun showOverlays(mode: Int) { // 显示图层
        if (mapMode == PRIMARY) { // 如果是1级标注
            primaryController.resetMarkers()
        } else { // 如果是2级标注
            secondaryController.reportMapBounds()
        }
    }

    private fun bindMapListeners(mapView: TextureMapView) { // 绑定地图事件监听器
        val baiduMap = mapView.map
        // Every callback below checks mapMode per event, so a mode switch reroutes events
        // immediately, even before the delayed show has run.
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
                if (mapMode == PRIMARY) {
                    primaryController.mapStatusChangeListener.onMapStatusChangeStart(mapStatus)
                } else {
                    secondaryController.onMapStatusChangeListener.onMapStatusChangeStart(mapStatus)
                }
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, i: Int) {
                if (mapMode == PRIMARY) {
                    primaryController.mapStatusChangeListener.onMapStatusChangeStart(mapStatus, i)
                } else {
                    secondaryController.onMapStatusChangeListener.onMapStatusChangeStart(mapStatus, i)
                }
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
                if (mapMode == PRIMARY) {
                    primaryController.mapStatusChangeListener.onMapStatusChange(mapStatus)
                } else {
                    secondaryController.onMapStatusChangeListener.onMapStatusChange(mapStatus)
                }
            }

            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                if (mapMode == PRIMARY) {
                    primaryController.mapStatusChangeListener.onMapStatusChangeFinish(mapStatus)
                } else {
                    secondaryController.onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus)
                }
            }
        })
        baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapPoiClick(mapPoi: MapPoi?): Boolean {
                // The chosen controller's return value goes straight back to the map, so that
                // controller alone decides whether the click is consumed.
                return if (mapMode == PRIMARY) {
                    primaryController.mapClickListener.onMapPoiClick(mapPoi)
                } else {
                    secondaryController.onMapClickListener.onMapPoiClick(mapPoi)
                }
            }

            override fun onMapClick(latLng: LatLng?) {
                if (mapMode == PRIMARY) {
                    primaryController.mapClickListener.onMapClick(latLng)
                } else {
                    secondaryController.onMapClickListener.onMapClick(latLng)
                }
            }
        })
        baiduMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                return if (mapMode == PRIMARY) {
                    primaryController.markerClickListener.onMarkerClick(marker)
                } else {
                    secondaryController.onMarkerClickListener.onMarkerClick(marker)
                }
            }
        })
    }
}
