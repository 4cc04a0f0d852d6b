/*
 * Draws squadron stores and district clusters on a Baidu map and tracks which store is selected.
 * At district zoom (14.8), showClusters replaces every overlay with one cluster marker per region.
 * At store zoom (15.9), showStores queues stores in pendingStores, and scheduleRefresh drains that
 * queue a few at a time on an Rx interval, recording each marker in markerMap by id. The three
 * listeners built in init are handed out for the map to call: they drop the selection when the map
 * starts moving, report the new bounds to callback when it stops, and turn marker taps into zooms
 * or selections. Selecting a store hides its own marker and draws a separate check marker on top.
 */
package com.mivatro.lib_common.platform.baidu

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.Flowable
import io.reactivex.subscribers.DisposableSubscriber
import com.baidu.mapapi.animation.AlphaAnimation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.ScreenUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.mod_home.DistrictStatistic
import com.mivatro.lib_common.bean.response.mod_home.SquadronStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Relies on manager for the map view, the current mode (showClusters, showStores and the refresh
 * loop only act while getMode() is 2) and the disposables collection that also holds the refresh
 * subscription.
 */
class SquadronMarkerManager(private val context: Context,
                            private val manager: MapModeSwitcher){
    /**
     * Nullable so detachMapView can drop it; reportMapBounds returns early and addStoreMarker
     * posts no retry once it is null, while baiduMap below keeps the map captured at construction.
     */
    private var mapView : TextureMapView? = manager.mapView

    private val baiduMap: BaiduMap = manager.mapView.map

    /**
     * Assigned in init, so always set after construction; they only take effect once the caller
     * registers them on the map.
     */
    lateinit var onMapStatusChangeListener:BaiduMap.OnMapStatusChangeListener
    lateinit var onMarkerClickListener:BaiduMap.OnMarkerClickListener
    lateinit var onMapClickListener:BaiduMap.OnMapClickListener

    private var selectedStore : SquadronStore? = null
    /**
     * The check marker drawn for selectedStore, not the store's own marker in markerMap, which
     * stays hidden while selected.
     */
    private var selectedMarker : Marker? = null
    /**
     * Layout views inflated once and rewritten for every icon; fromView snapshots the current
     * content, so reuse does not alter markers already drawn.
     */
    private var checkMarkerView : View? = null
    private var clusterView: View? = null
    private var storeMarkerView: View? = null
    /**
     * One-shot flag set just before a programmatic animation; the next status-finish event
     * consumes it and is skipped entirely.
     */
    private var suppressStatusCallback = false

    private var refreshDisposable : DisposableSubscriber<Long>? = null

    var callback : MapCallback? = null
    /**
     * Keyed by region_id for clusters and squadron_id for stores; cleared together with
     * baiduMap.clear() so it never outlives the overlays it points to.
     */
    private val markerMap = LinkedHashMap<String, Marker>()

    /**
     * Only ever 14.8 (cluster mode) or 15.9 (store mode), so it works as a mode flag rather than
     * the live zoom.
     */
    private var currentZoom = 14.8f

    private var pendingStores : MutableList<SquadronStore> = ArrayList()

    /**
     * Last zoom the user settled on at or above 14.8, reused when centring on a tapped store so
     * the user's zoom is kept.
     */
    private var storeZoom = 15.9f
    
    init {
        onMapStatusChangeListener = object : BaiduMap.OnMapStatusChangeListener{
            override fun onMapStatusChangeStart(status: MapStatus?) {
            }

            // Any movement clears the selection, drops queued stores and stops the refresh timer;
            // only gesture-driven moves also tell callback that nothing is selected.
            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
                clearSelectedMarker()
                pendingStores.clear()
                refreshDisposable?.dispose()

                if (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE){
                    callback?.onStoreSelected(false,null)
                }
            }

            override fun onMapStatusChange(status: MapStatus?) {

            }

            override fun onMapStatusChangeFinish(status: MapStatus?) {
                //拖拽结束回调
                status ?: return
                // Skips one finish after a store-centring animation: storeZoom is not updated,
                // markers are not hidden and no bounds are reported.
                if ( suppressStatusCallback){
                    suppressStatusCallback = false
                    return
                }
                // E.g. a pinch ending at 16.5 sets storeZoom to 16.5 and the next store tap zooms
                // to 16.5; a finish at 13.0 leaves it unchanged.
                if (status.zoom >= 14.8f){
                    storeZoom = status.zoom
                }
                hideMarkersOutOfBounds()
                // The last flag is true at zoom 14.8 or below.
                callback?.onBoundsChanged(status.bound.northeast.latitude,
                        status.bound.northeast.longitude,
                        status.bound.southwest.latitude,
                        status.bound.southwest.longitude,
                        status.zoom <= 14.8f)
            }

        }

        onMarkerClickListener = object : BaiduMap.OnMarkerClickListener{
            // Consumes the tap (true) only for visible markers carrying a bean that are not check
            // markers; taps on the check marker return false. A missing coordinate ends handling
            // early with true.
            override fun onMarkerClick(marker: Marker): Boolean {
                var flag = false
                // Every marker added by this class carries a bundle from createMarkerBundle,
                // holding the "bean" and "isCheckMarker" keys read here.
                val bundle = marker.extraInfo
                val bean = bundle.getSerializable("bean")
                val isCheckMarker = bundle.getBoolean("isCheckMarker",false)
                if (bean != null && marker.isVisible && !isCheckMarker){
                    when(bean){
                        is DistrictStatistic ->{
                            // A district tap wipes all overlays and zooms to 15.9 on the region,
                            // so the following finish reports bounds with the zoomed-out flag
                            // false (15.9 > 14.8).
                            baiduMap.clear()
                            markerMap.clear()
                            animateToLocation(bean.lat?.toDouble()?:return true,
                                bean.lng?.toDouble()?:return true,15.9f)
                        }
                        is SquadronStore ->{
                            // Set before animating so the finish caused by this animation is not
                            // reported as a user move.
                            suppressStatusCallback = true
                            animateToLocation(bean.lat?.toDouble() ?:return true,
                                bean.lng?.toDouble()?:return true,
                                storeZoom,
                                true)
                            selectStore(bean)
                            callback?.onStoreSelected(true,bean)
                        }
                    }
                    flag = true
                }
                return flag
            }
        }

        onMapClickListener = object : BaiduMap.OnMapClickListener{
            override fun onMapClick(point: LatLng?) {
                clearSelectedMarker()
                callback?.onStoreSelected(false,null)
            }

            override fun onMapPoiClick(p0: MapPoi?): Boolean = false

        }
    }

    /**
     * Rebuilds the cluster layer from scratch each call; entries with a null lat or lng are
     * skipped.
     */
    fun showClusters(list:List<DistrictStatistic>) {
        if (manager.getMode() != 2) return
        if (currentZoom != 14.8f){
            currentZoom = 14.8f
        }

        markerMap.clear()
        baiduMap.clear()

        for (bean in list){
            // Because the map was just cleared, this only matches a region_id repeated within the
            // list: the first entry keeps the marker and later duplicates only make it visible.
            if (markerMap.containsKey(bean.region_id)){
                markerMap[bean.region_id]?.isVisible = true
                continue
            }
            val options = createClusterOptions(bean.region_name,
                    bean.total,
                    bean.lat?.toDouble()?: continue,
                    bean.lng?.toDouble()?: continue)
                    .extraInfo(createMarkerBundle(bean))
            val marker = baiduMap.addOverlay(options)  as Marker
            marker.setToTop()
            markerMap[bean.region_id] = marker
        }
    }

    /**
     * Coming from cluster mode or with showNow, the map is wiped first; otherwise the call is
     * incremental, re-showing known markers and queueing only stores without one.
     */
    fun showStores(list: List<SquadronStore>,showNow:Boolean = false) {
        if (manager.getMode() != 2) return

        if (currentZoom != 15.9f || showNow){
            currentZoom = 15.9f
            baiduMap.clear()
            markerMap.clear()
        }

        for (bean in list){
            if (markerMap.containsKey(bean.squadron_id)){

                val marker = markerMap[bean.squadron_id]
                marker?:continue
                // A selected store's marker stays hidden because the check marker is drawn in its
                // place.
                if (!marker.isVisible && !isSelectedStore(bean.squadron_id)){
                    marker.isVisible = true
                }
                continue
            }
            pendingStores.add(bean)
        }

        // Limit the queue of stores still waiting for a marker
        pendingStores = if (pendingStores.size > 10 && isLowMemory()){
            // With low memory, more than 10 queued keep the first 10; otherwise more than 50 keep
            // the first 50, e.g. 60 queued become 50 and 30 stay as they are.
            pendingStores.subList(0,10)
        }else if (pendingStores.size > 50){
            pendingStores.subList(0,50)
        }else{
            pendingStores
        }
        // Restarts the batch timer so the new queue starts draining at once.
        scheduleRefresh()

    }

    private fun isSelectedStore(squadronId: String?): Boolean {
        selectedMarker?:return false
        // Compares against the bean stored in the check marker's bundle, not against
        // selectedStore.
        val serializable = (selectedMarker as Overlay).extraInfo.getSerializable("bean")
        return if (serializable is SquadronStore){
            serializable.squadron_id == squadronId
        }else false
    }

    /**
     * Shows the side tag when any of the four flags is "1"; its text comes from the first flag,
     * checked in the order alliance, koji, my, my_on, whose matching user permission also holds.
     */
    private fun createStoreIcon(bean: SquadronStore): BitmapDescriptor {
        if (storeMarkerView == null){
            storeMarkerView = LayoutInflater.from(context).inflate(R.layout.common_baidumap_squadron_store_marker,null)
            val layoutParams = RelativeLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.dp_140),context.resources.getDimensionPixelOffset(R.dimen.dp_40))
            storeMarkerView?.layoutParams = layoutParams
        }
        storeMarkerView?.findViewById<TextView>(R.id.tvStoreName)?.text = bean.squsdron_name_short
        storeMarkerView?.findViewById<ImageView>(R.id.imgIcon)?.setImageResource(
                if (bean.is_cooperate == "1") R.mipmap.common_baidumap_store_marker_cooperation
                else R.mipmap.common_baidumap_store_marker_uncooperation
        )
        val rightIcon = storeMarkerView?.findViewById<TextView>(R.id.tvRightIcon)
        rightIcon?.visibility = if (
                bean.is_alliance_squadron == "1"
                || bean.is_koji_squadron == "1"
                || bean.is_my_squadron == "1"
                || bean.is_my_squadron_on == "1"
        ) View.VISIBLE else View.GONE

        if (bean.is_alliance_squadron == "1" && UserPermissionStore.isAlliance()){
            rightIcon?.text = "加盟我的"
        }else if  (bean.is_koji_squadron == "1" && UserPermissionStore.isKoji() ){
            rightIcon?.text = "我开通的"
        }else if  (bean.is_my_squadron == "1" && UserPermissionStore.isSquadron() ){
            rightIcon?.text = "我的门店"
        }else if  (bean.is_my_squadron_on == "1" && UserPermissionStore.isSquadronUser() ){
            rightIcon?.text = "我所在门店"
        }
        // Snapshot of the shared view as it stands now; later edits to storeMarkerView do not
        // change this icon.
        return BitmapDescriptorFactory.fromView(storeMarkerView)
    }

    private fun selectStore(bean: SquadronStore) {
        // Switching to another store restores the previous store's marker first; reselecting the
        // same store only replaces its check marker below.
        if (selectedStore?.squadron_id != bean.squadron_id){
            clearSelectedMarker()
        }
        selectedMarker?.remove()
        selectedStore = bean

        // Hide the store marker and show the check marker in its place
        val marker = markerMap[bean.squadron_id]
        marker?.setToTop()
        marker?.alpha = 0.5f
        marker?.isVisible = false
        // Nothing is drawn when the store has no marker in markerMap yet.
        marker?.let { createCheckMarker(it) }
    }

    private fun createCheckMarker(marker: Marker) {
        val bean = marker.extraInfo.getSerializable("bean")
        // Only store beans get a check marker; a district bundle or a missing bean leaves the
        // selection without one.
        if (bean == null || bean !is SquadronStore)return
        if (checkMarkerView == null){
            checkMarkerView = LayoutInflater.from(context).inflate(R.layout.common_baidumap_check_marker,null)
            val layoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.dp_140),context.resources.getDimensionPixelSize(R.dimen.dp_64))
            checkMarkerView?.layoutParams = layoutParams
            checkMarkerView?.findViewById<ImageView>(R.id.imgIcon)?.setImageResource(R.mipmap.common_baidumap_store_check_icon)
        }
        checkMarkerView?.findViewById<TextView>(R.id.tvProjectName)?.text = bean.squsdron_name
        val icon = BitmapDescriptorFactory.fromView(checkMarkerView)

        // A null lat or lng falls back to "0"; the bundle is flagged isCheckMarker so
        // onMarkerClickListener ignores taps on it.
        val options = MarkerOptions()
                .position(LatLng((bean.lat?:"0").toDouble(),(bean.lng?:"0").toDouble()))
                .icon(icon)
                .extraInfo(
                    createMarkerBundle(bean,true)
                )
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        selectedMarker = baiduMap.addOverlay(options) as Marker
        selectedMarker?.setToTop()
    }

    private fun clearSelectedMarker() {
        // Does nothing without a selected store; otherwise removes the check marker and makes the
        // store's own marker visible again.
        if (selectedStore != null){
            selectedMarker?.remove()
            selectedMarker = null
            val marker = markerMap[selectedStore?.squadron_id]
            marker?.isVisible = true
            selectedStore = null
        }
    }

    private fun createClusterOptions(name: String, count:String, lat: Double, lng: Double): MarkerOptions {
        if (clusterView == null){
            clusterView = LayoutInflater.from(context).inflate(R.layout.common_baidumap_cluster_marker,null)
            val layoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.dp_75),context.resources.getDimensionPixelSize(R.dimen.dp_75))
            clusterView?.layoutParams = layoutParams
        }

        // Names longer than five characters get a line break after the fifth, e.g. a
        // seven-character name becomes five characters, a newline and the last two.
        val showName = if (name.length > 5){
            val builder = StringBuffer(name)
            builder.insert(5,"\n")
            builder.toString()
        }else name

        clusterView?.findViewById<TextView>(R.id.tvCityArea)?.text = showName
        clusterView?.findViewById<TextView>(R.id.tvEstateCount)?.text = count + "个门店"

        return MarkerOptions()
                .position(LatLng(lat,lng))
                .icon(BitmapDescriptorFactory.fromView(clusterView))
    }

    /**
     * In cluster mode, switches to store zoom around the current centre, suppresses that
     * animation's finish event and retries after 250 ms, when currentZoom is 15.9 and the else
     * branch runs.
     */
    fun addStoreMarker(squadronStore: SquadronStore) {
        if (currentZoom != 15.9f){
            // Switch to store zoom first, then retry once the map has moved
            currentZoom = 15.9f
            baiduMap.clear()
            markerMap.clear()
            suppressStatusCallback = true
            val status = baiduMap.mapStatus
            // A missing map status animates to 0.0, 0.0.
            animateToLocation(status?.target?.latitude ?: 0.0,
                    status?.target?.longitude ?: 0.0,
                    15.9f,
                    showNow = true)
            mapView?.postDelayed({
                addStoreMarker(squadronStore)
            },250)

        }else{
            // Adds the marker at once with a 400 ms fade, unlike the queued path, then centres on
            // the store at storeZoom and selects it; a null lat or lng returns before anything is
            // drawn.
            if (!markerMap.containsKey(squadronStore.squadron_id)){
                val icon = createStoreIcon(squadronStore)
                val options = MarkerOptions()
                        .position(LatLng(squadronStore.lat?.toDouble() ?: return, squadronStore.lng?.toDouble() ?: return))
                        .icon(icon)
                        .extraInfo(createMarkerBundle(squadronStore))
                val mkr = baiduMap.addOverlay(options) as Marker
                val anim = AlphaAnimation(0.3f, 1.0f)
                anim.setDuration(400)
                mkr.setAnimation(anim)
                mkr.startAnimation()
                mkr.setAnchor(0.4f,0.84f)
                markerMap[squadronStore.squadron_id] = mkr
            }

            animateToLocation(squadronStore.lat?.toDouble()?: return,
                    squadronStore.lng?.toDouble() ?: return,
                    storeZoom,
                    showNow = true)

            selectStore(squadronStore)
            callback?.onStoreSelected(true,squadronStore)
        }

    }

    private fun createMarkerBundle(serializable: Any,isCheckMarker : Boolean = false): Bundle {
        val bundle = Bundle()
        // Every caller passes a DistrictStatistic or SquadronStore; anything not Serializable
        // would throw a ClassCastException here.
        bundle.putSerializable("bean",serializable as Serializable)
        bundle.putBoolean("isCheckMarker",isCheckMarker)
        return bundle
    }

    /**
     * Same report as the status-finish listener, but without hiding out-of-view markers; silently
     * does nothing when the view is detached or no status exists.
     */
    fun reportMapBounds(){
        val map = mapView?.map?:return
        val status = map.mapStatus?:return
        callback?.onBoundsChanged(status.bound.northeast.latitude,
                status.bound.northeast.longitude,
                status.bound.southwest.latitude,
                status.bound.southwest.longitude,
                status.zoom <= 14.8f
                )
    }

    // Adds pending store markers in small batches on a timer
    private fun scheduleRefresh() {
        // Disposing the previous subscription keeps at most one timer draining the queue.
        refreshDisposable?.dispose()
        // Low memory means a tick every 2000 ms taking up to 4 stores; otherwise every 500 ms
        // taking up to 6, so 50 queued stores need 9 ticks, the last about 4000 ms after the
        // first, which fires immediately.
        val duration = if(isLowMemory()) 2000L else 500L
        val offset = if (isLowMemory()) 4 else 6

        refreshDisposable = Flowable.interval( 0L,duration,TimeUnit.MILLISECONDS)
                .compose(RxTransformers.schedulers())
                .subscribeWith(object : LoadingSubscriber<Long>() {
                    override fun onNext(t: Long?) {

                        // Back in cluster mode, every tick removes store markers from the map and
                        // drains nothing.
                        if (currentZoom != 15.9f){
                            for (marker in markerMap.values){
                                if (marker.extraInfo.getSerializable("bean") is SquadronStore){
                                    marker.remove()
                                }
                            }
                            return
                        }
                        val markers = baiduMap.getMarkersInBounds(baiduMap.mapStatus?.bound)
                        // With more than 80 markers in view the tick is skipped and the queue is
                        // left for later ticks.
                        if ((markers?.size?:0) > 80) return
                        val iterator = pendingStores.iterator()
                        var i = 0
                        while (iterator.hasNext() && manager.getMode() == 2){
                            i++

                            if (i > offset)break

                            val bean = iterator.next()
                            // Every entry taken from the queue is removed, whether it is drawn or skipped.
                            iterator.remove()
                            if (markerMap.containsKey(bean.squadron_id)){
                                markerMap[bean.squadron_id]?.isVisible = true
                                continue
                            }
                            val icon = createStoreIcon(bean)
                            val options = MarkerOptions()
                                    .position(LatLng(bean.lat?.toDouble() ?: continue, bean.lng?.toDouble() ?: continue))
                                    .icon(icon)
                                    .extraInfo(createMarkerBundle(bean))
                            val marker = baiduMap.addOverlay(options) as Marker
                            val anim = AlphaAnimation(0.3f, 1.0f)
                            anim.setDuration(200)
                            marker.setAnimation(anim)
                            marker.startAnimation()
                            marker.setAnchor(0.4f,0.84f)
                            markerMap[bean.squadron_id] = marker
                        }
                    }
                }
                )
        // Registered with the manager so clearing its disposables also stops this timer.
        refreshDisposable?.let { manager.disposables.add(it) }
    }

    fun clearAll() {
        refreshDisposable?.dispose()
        // Clears every disposable the manager holds, not only the refresh timer.
        manager.disposables.clear()
        pendingStores.clear()
        baiduMap.clear()
        markerMap.clear()
        selectedMarker?.remove()
    }

    fun animateToLocation(lat: Double,
                          lng: Double,
                          level: Float,
                          showNow: Boolean = false) {
        val ll = LatLng(lat,lng)
        val mapBuilder = MapStatus.Builder()
        mapBuilder.target(ll).zoom(level)
        if (showNow){
            // Place the target left of the side panel and slightly below the screen center
            val p = Point()
            // With a 1080 px screen and dp_201 resolving to 400 px, x = (1080 - 400) / 2 = 340.
            p.x = (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelOffset(R.dimen.dp_201)) / 2
            p.y = ScreenUtils.getScreenHeight() / 2 + context.resources.getDimensionPixelOffset(R.dimen.dp_15)
            mapBuilder.targetScreen(p)
        }
        val update = MapStatusUpdateFactory.newMapStatus(mapBuilder.build())
        baiduMap.animateMapStatus(update)
    }

    private fun isLowMemory(): Boolean{
        // freeMemory reports free space in the heap already allocated to the runtime, in bytes,
        // not the maximum heap.
        return Runtime.getRuntime().freeMemory() < 80000
    }

    fun detachMapView(){
        // After this, reportMapBounds and the delayed retry in addStoreMarker stop working, while
        // baiduMap is still used directly.
        mapView = null
    }

    /**
     * Only hides markers in markerMap that fall outside the visible bounds; an empty result hides
     * nothing, and markers are shown again only by showStores, showClusters, the refresh loop or
     * deselection.
     */
    fun hideMarkersOutOfBounds() {
        val markerCaches = baiduMap.getMarkersInBounds(baiduMap.mapStatus?.bound)
        markerCaches ?: return
        if (markerCaches.size > 0){
            for (marker in markerMap.values){
                if (!markerCaches.contains(marker)){
                    marker.isVisible = false
                }
            }
        }
    }

    /**
     * Implemented by the caller; onBoundsChanged receives the visible corners and whether the zoom
     * is 14.8 or below.
     */
    interface MapCallback{
        fun onStoreSelected(hasSelected: Boolean,squadronStore: SquadronStore?)
        fun onBoundsChanged(northeastLat:Double,
                            northeastLng:Double,
                            southwestLat:Double,
                            southwestLng:Double,
                            isZoomedOut:Boolean)
    }

    companion object
}
