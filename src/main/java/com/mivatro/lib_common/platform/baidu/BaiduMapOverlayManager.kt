/*
 * Shows real-estate statistics on a Baidu map in three zoom tiers: district clusters below zoom
 * 14.5, business clusters from 14.5 to under 15.2, and single projects from 15.2 up. The listeners
 * built in init send map-status, marker and map clicks into handleZoomChange, moveToLocation and
 * the select/deselect methods. Data enters through showDistrictMarkers or updateMapData; the two
 * higher tiers filter the cached response to the visible bounds through a Flowable, then reuse or
 * add markers keyed by id and hide the rest. The marker maps, visibleIds, currentZoom and
 * selectedProject are state shared by all of these paths. A selected project's own marker is
 * hidden and a separate check marker is drawn in its place.
 */
package com.mivatro.lib_common.platform.baidu

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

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
import com.baidu.mapapi.model.LatLngBounds
import com.blankj.utilcode.util.ScreenUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.db.BusinessStatisticBean
import com.mivatro.lib_common.bean.db.DistrictStatisticBean
import com.mivatro.lib_common.bean.db.ProjectBean
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers

import java.io.Serializable

/**
 * The map view and its BaiduMap come from the MapModeSwitcher, and each bounds subscription is
 * also added to that switcher's disposables.
 */
class BaiduMapOverlayManager(
  private val context: Context,
  manager: MapModeSwitcher
) {
  /**
   * Each view is inflated once and reused for every icon of its kind; its texts are rewritten just
   * before BitmapDescriptorFactory.fromView renders it.
   */
  private var clusterView: View? = null
  private var projectMarkerView: View? = null
  private var checkMarkerView: View? = null
  private var selectedProject: ProjectBean? = null
  /**
   * Holds the bounds filter that is still running, which is disposed before a new one starts.
   */
  private var disposable:Disposable? = null

  // Set when a project marker click moves the map, so the resulting zoom change does not reload markers
  private var ignoreNextZoom = false
  /**
   * Set to true from the start of a status change until its finish, so that a load finishing while
   * the map moves adds no markers.
   */
  private var mapChanging = false
  /**
   * Keyed by region_id, while the two maps below are keyed by id. When the tier changes, markers
   * stay in these maps and are only hidden.
   */
  private var districtMarkers = LinkedHashMap<String, Marker>()
  private var businessMarkers = LinkedHashMap<String, Marker>()
  private var projectMarkers = LinkedHashMap<String, Marker>()
  /**
   * Collects the ids added by the current business or project load; hideMarkersNotVisible reads it
   * and then clears it.
   */
  private var visibleIds = ArrayList<String>()
  private var checkMarker: Marker? = null

  lateinit var mapStatusChangeListener: BaiduMap.OnMapStatusChangeListener
  lateinit var markerClickListener: BaiduMap.OnMarkerClickListener
  lateinit var mapClickListener: BaiduMap.OnMapClickListener

  var selectListener: ProjectSelectListener? = null
  var mapData: AllMapDataResponse? = null
    private set
  /**
   * Holds the active tier. switchZoomLevel only ever sets it to 12.5, 14.5 or 15.2, and other code
   * compares it to those exact constants.
   */
  private var currentZoom = 12.5f
  /**
   * Holds the last zoom the user had in the project tier, so that a project click keeps that zoom
   * instead of jumping to 15.2.
   */
  private var projectZoom = 15.2f
  /**
   * Nullable so that clearMarkers can drop it, after which the delayed posts no longer run.
   */
  private var mapView: TextureMapView? = manager.mapView
  private val baiduMap: BaiduMap = manager.mapView.map
  private val mapViewManager: MapModeSwitcher = manager

  init {
    initListeners()
  }

  private fun initListeners() {
    mapStatusChangeListener = object : BaiduMap.OnMapStatusChangeListener {
      override fun onMapStatusChangeStart(p0: MapStatus?) {}

      // Only a user gesture clears the selection. Programmatic moves, such as the one made after a
      // project click, keep it.
      override fun onMapStatusChangeStart(p0: MapStatus?, reason: Int) {
        mapChanging = true
        if (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE) {
          deselectProject()
          selectListener?.onProjectSelected(false, null)
        }
      }

      override fun onMapStatusChange(p0: MapStatus?) {}

      override fun onMapStatusChangeFinish(status: MapStatus?) {
        status?.let { handleZoomChange(it, false) }
      }
    }

    markerClickListener = object: BaiduMap.OnMarkerClickListener {
      override fun onMarkerClick(marker: Marker?): Boolean {

        // The extraInfo was built by createExtraInfo, so it always holds a "bean" entry and an
        // "isCheckMarker" flag.
        val data = (marker as Overlay).extraInfo
        val bean = data.getSerializable("bean")
        val isCheckMarker = data.getBoolean("isCheckMarker", false)

        // Hidden markers and the check marker return false, so the SDK handles those clicks
        // itself.
        if (bean == null || !marker.isVisible || isCheckMarker)
          return false

        when(bean) {
          is DistrictStatisticBean -> {
            // A district goes straight to the project tier (15.2) only when business_statistics is
            // an empty list. A null list gives 14.5, the business tier.
            moveToLocation(bean.lat.toDouble(), bean.lng.toDouble(), if (mapData?.business_statistics?.size == 0) 15.2f else 14.5f, false)
          }

          is BusinessStatisticBean -> moveToLocation(bean.lat.toDouble(), bean.lng.toDouble(), 15.2f, false)

          is ProjectBean -> {
            // First the map moves, then the project is selected, and then ignoreNextZoom is set.
            // The finish callback of this move skips reloading and leaves projectZoom unchanged.
            // The flag is only consumed when the new zoom is 15.2 or above.
            moveToLocation(bean.lat.toDouble(), bean.lng.toDouble(), projectZoom, true)
            selectProject(bean)
            ignoreNextZoom = true
            selectListener?.onProjectSelected(true, bean)
          }
        }
        return true
      }
    }

    mapClickListener = object : BaiduMap.OnMapClickListener {
      override fun onMapClick(p0: LatLng?) {
        deselectProject()
        selectListener?.onProjectSelected(false, null)
      }

      override fun onMapPoiClick(poi: MapPoi?): Boolean {
        return false
      }
    }
  }

  // Shows district markers below zoom 14.5, business markers up to 15.2 and project markers above
  private fun handleZoomChange(status: MapStatus, forceRefresh: Boolean = false) {
    mapChanging = false
    if (status.zoom < 14.5f && (currentZoom != 12.5f || forceRefresh)) {
      switchZoomLevel(12.5f)
      refreshDistrictMarkers()
    } else if (status.zoom >= 14.5f && status.zoom < 15.2f) {
      switchZoomLevel(14.5f)
      loadMarkersInBounds(14.5f, status.bound.northeast, status.bound.southwest)
    } else if (status.zoom >= 15.2f) {
      if (ignoreNextZoom)
        ignoreNextZoom = false
      else {
        projectZoom = status.zoom
        switchZoomLevel(15.2f)
        loadMarkersInBounds(15.2f, status.bound.northeast, status.bound.southwest)
      }
    }
  }

  /**
   * Removes every tier's overlays, caches the data and adds district markers after 200 ms.
   * currentZoom is left unchanged.
   */
  fun showDistrictMarkers(data: AllMapDataResponse?) {
    removeMarkers(districtMarkers, projectMarkers, businessMarkers)
    mapData = data
    mapData?.district_statistics?.let {
      mapView?.postDelayed({
      addDistrictMarkers(it)
      }, 200)
    }
  }

  /**
   * After clearing, redraws whichever tier is current: districts at 12.5, otherwise a bounds load
   * using the map's current bounds.
   */
  fun updateMapData(data: AllMapDataResponse?) {
    removeMarkers(districtMarkers, projectMarkers, businessMarkers)
    mapData = data
    mapData?.let {mapData ->
      mapView?.postDelayed({
        if (currentZoom == 12.5f)
          addDistrictMarkers(mapData.district_statistics)
        else
          loadMarkersInBounds(
            currentZoom,
            baiduMap.mapStatus.bound.northeast,
            baiduMap.mapStatus.bound.southwest
          )
      }, 200)
    }
  }

  private fun refreshDistrictMarkers() {
    mapData?.district_statistics?.let {
      mapView?.postDelayed({
        addDistrictMarkers(it)
      }, 200)
    }
  }

  /**
   * Picks businesses at 14.5 and projects otherwise, keeps only entries inside the bounds, and
   * after 200 ms adds them as markers unless the map has started moving again.
   */
  private fun loadMarkersInBounds(zoom: Float, northeast: LatLng, southwest: LatLng) {
    disposable?.dispose()

    var srcList = if (zoom == 14.5f) mapData?.business_statistics else mapData?.projects
    srcList?.let {src ->
      val bounds = LatLngBounds.Builder().include(northeast).include(southwest).build()
      disposable = Flowable.fromIterable(src)
        .filter { bean ->
          var lat: String? = null
          var lng: String? = null

          when(bean) {
            is BusinessStatisticBean -> {lat = bean.lat; lng = bean.lng}
            is ProjectBean -> {lat = bean.lat; lng = bean.lng}
          }
          !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)
                  && bounds.contains(LatLng(lat!!.toDouble(), lng!!.toDouble()))
        }
        .compose(RxTransformers.schedulers())
        .subscribeWith(object : LoadingSubscriber<Any>() {
          // Matching beans are collected here and only turned into markers in onComplete.
          val items = ArrayList<Any>()
          override fun onNext(t: Any?) { items.add(t!!) }

          override fun onComplete() {
            super.onComplete()
            mapView?.postDelayed({
              // If the map moved meanwhile, this batch is dropped; the next finish callback starts
              // a fresh load.
              if (!mapChanging) {
                if (zoom == 14.5f) addBusinessMarkers(items as List<BusinessStatisticBean>)
                else addProjectMarkers(items as List<ProjectBean>)
              }
            }, 200)
          }
        })
      // Registering with the switcher lets it dispose this subscription along with its others.
      mapViewManager.disposables.add(disposable!!)
    }
  }

  /**
   * Skips entries with no coordinates. Existing markers are shown again and brought to top, and
   * new ones are created. Markers not in src are not hidden here.
   */
  private fun addDistrictMarkers(src: List<DistrictStatisticBean>?) {
    src?.forEach {
      if (TextUtils.isEmpty(it.lat) || TextUtils.isEmpty(it.lng))
        return@forEach

      if (districtMarkers.containsKey(it.region_id)) {
        districtMarkers[it.region_id]?.apply {
          isVisible = true
          setToTop()
        }
      } else {
        val marker = baiduMap.addOverlay(createClusterMarkerOptions(it.region_name, it.total, it.lat.toDouble(), it.lng.toDouble())
          .extraInfo(createExtraInfo(it))) as Marker
        marker.setToTop()
        districtMarkers[it.region_id] = marker
      }
    }
  }

  /**
   * Reuses or creates one marker per project, with the icon anchored at (0.4, 0.84) of its bitmap.
   */
  private fun addProjectMarkers(src: List<ProjectBean>) {
    src.forEach { project ->
      visibleIds.add(project.id)
      if (projectMarkers.containsKey(project.id)) {
        projectMarkers[project.id]?.apply {
          if (!isVisible) isVisible = true
          setToTop()
        }
      } else {
        projectMarkers[project.id] = (baiduMap.addOverlay(
          MarkerOptions()
            .position(LatLng(project.lat.toDouble(), project.lng.toDouble()))
            .icon(
              createProjectMarkerIcon(
                project.name, project.show_commission ?: "",
                project.is_collaborate == "1", project.is_charge == "1"
              )
            )
            .extraInfo(createExtraInfo(project))
        ) as Marker).apply {
          setToTop()
          setAnchor(0.4f, 0.84f)
        }
      }
    }
    // The loop above may have made the selected project's marker visible again, so selecting it
    // again hides that marker and redraws the check marker.
    selectedProject?.let { selectProject(it) }

    // Must run once after each add pass, because it both hides stale markers and clears
    // visibleIds.
    hideMarkersNotVisible(projectMarkers)
  }

  private fun addBusinessMarkers(src: List<BusinessStatisticBean>) {
    src.forEach {
      visibleIds.add(it.id)
      if (businessMarkers.containsKey(it.id)) {
        businessMarkers[it.id]?.apply {
          if (!isVisible) isVisible = true
          setToTop()
        }
      } else {
        val marker = baiduMap.addOverlay(
          createClusterMarkerOptions(it.name, it.total, it.lat.toDouble(), it.lng.toDouble())
            .extraInfo(createExtraInfo(it))) as Marker
        marker.setToTop()
        businessMarkers[it.id] = marker
      }
    }
    hideMarkersNotVisible(businessMarkers)
  }

  /**
   * Only forgets the marker references and the map view; the overlays themselves are not removed
   * from the map here.
   */
  fun clearMarkers() {
    districtMarkers.clear()
    projectMarkers.clear()
    businessMarkers.clear()
    mapView = null
  }

  private fun createClusterMarkerOptions(s: String, count: String, lat: Double, lng: Double):
          MarkerOptions {
    if (clusterView == null) {
      clusterView = LayoutInflater.from(context).inflate(R.layout.common_baidumap_cluster_marker, null)
      clusterView?.layoutParams = LinearLayout.LayoutParams(
        context.resources.getDimensionPixelSize(R.dimen.dp_75),
        context.resources.getDimensionPixelSize(R.dimen.dp_75)
      )
    }

    // Names longer than five characters get a line break after the fifth, so a seven-character
    // name shows as five characters over two.
    var name = s
    if (s.length > 5) {
      name = StringBuffer(s).apply { insert(5, "\n") }.toString()
    }
    clusterView?.findViewById<TextView?>(R.id.tvCityArea)?.apply { text = name }
    clusterView?.findViewById<TextView?>(R.id.tvEstateCount)?.apply { text = "${count}个楼盘" }

    return MarkerOptions()
      .position(LatLng(lat, lng))
      .icon(BitmapDescriptorFactory.fromView(clusterView))
  }

  /**
   * isTour chooses the report or unreport icon, and isCharge shows or hides the charge label.
   */
  private fun createProjectMarkerIcon(name: String, count: String, isTour: Boolean, isCharge: Boolean): BitmapDescriptor {
    if (projectMarkerView == null) {
      projectMarkerView = LayoutInflater.from(context).inflate(R.layout.common_baidumap_project_marker, null)
      projectMarkerView?.layoutParams = LinearLayout.LayoutParams(
        context.resources.getDimensionPixelSize(R.dimen.dp_147),
        context.resources.getDimensionPixelSize(R.dimen.dp_40)
      )
    }
    projectMarkerView?.findViewById<TextView?>(R.id.tvProjectName)?.apply {
      text = name
    }
    projectMarkerView?.findViewById<ImageView?>(R.id.imgIcon)?.apply {
      setImageResource(if (isTour) R.mipmap.common_baidumap_project_marker_report
      else R.mipmap.common_baidumap_project_marker_unreport)
    }
    projectMarkerView?.findViewById<TextView?>(R.id.tvIsCharge)?.apply {
      visibility = if (isCharge) View.VISIBLE else View.GONE
    }
    return BitmapDescriptorFactory.fromView(projectMarkerView)
  }

  /**
   * Hides every marker in the map whose id was not added in this pass, then empties visibleIds for
   * the next pass.
   */
  private fun hideMarkersNotVisible(map: LinkedHashMap<String, Marker>) {
    map.keys.forEach { id ->
      if (!visibleIds.contains(id))
        map[id]?.isVisible = false
    }
    visibleIds.clear()
  }

  /**
   * Every bean passed here must be Serializable, or the cast throws ClassCastException.
   */
  private fun createExtraInfo(bean: Any, isCheckMarker: Boolean = false): Bundle {
    return Bundle().apply {
      putSerializable("bean", bean as Serializable)
      putBoolean("isCheckMarker", isCheckMarker)
    }
  }

  /**
   * Deselects only when a different project was selected, so selecting the same project again
   * keeps its state. The project's marker is hidden and the check marker is shown at its position.
   */
  private fun selectProject(bean: ProjectBean) {
    if (selectedProject?.id != bean.id)
      deselectProject()
    selectedProject = bean
    val marker = projectMarkers[bean.id]
    marker?.apply {
      setToTop()
      setAlpha(0.5f)
      isVisible = false
    }
    marker?.let {
      showCheckMarker(it)
    }
  }

  /**
   * Replaces any earlier check marker. The new one is flagged isCheckMarker, so the click listener
   * ignores it.
   */
  private fun showCheckMarker(marker: Marker?){
    val bean = (marker as Overlay).extraInfo.getSerializable("bean")
    if (bean is ProjectBean) {
      if (checkMarkerView == null) {
        checkMarkerView = LayoutInflater.from(context).inflate(R.layout.common_baidumap_check_marker, null)
        checkMarkerView?.layoutParams = LinearLayout.LayoutParams(
          context.resources.getDimensionPixelSize(R.dimen.dp_140),
          context.resources.getDimensionPixelSize(R.dimen.dp_64)
        )
        checkMarkerView?.findViewById<ImageView?>(R.id.imgIcon)?.apply {
          setImageResource(R.mipmap.common_baidumap_project_check_icon)
        }
      }
      checkMarkerView?.findViewById<TextView?>(R.id.tvProjectName)?.text = bean.name
      val icon = BitmapDescriptorFactory.fromView(checkMarkerView)
      checkMarker?.remove()
      checkMarker =  baiduMap.addOverlay(
        MarkerOptions()
          .position(LatLng(bean.lat.toDouble(), bean.lng.toDouble()))
          .icon(icon)
          .extraInfo(createExtraInfo(bean, true))
          .animateType(MarkerOptions.MarkerAnimateType.grow)
      ) as Marker
      checkMarker?.setToTop()
    }
  }

  /**
   * Removes the check marker and restores the selected project's marker to full opacity and
   * visibility.
   */
  private fun deselectProject() {
    if (selectedProject == null)
      return
    checkMarker?.run {
      remove()
      checkMarker = null
    }
    projectMarkers[selectedProject?.id]?.apply {
      setAlpha(1.0f)
      isVisible = true
    }
    selectedProject = null
  }

  /**
   * The move is always animated. The flag only sets targetScreen, which places the point left of
   * centre and slightly low: with a 1080-pixel-wide screen and dp_201 resolving to 600 px, x
   * becomes 240.
   */
  fun moveToLocation(lat: Double, lng: Double, zoom: Float, animation: Boolean = false) {
    val target = LatLng(lat, lng)
    val mapStatusBuilder = MapStatus.Builder().target(target).zoom(zoom)
    if (animation) {
      val point = Point()
      point.x = (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelOffset(R.dimen.dp_201)) / 2
      point.y = ScreenUtils.getScreenHeight() / 2 + context.resources.getDimensionPixelOffset(R.dimen.dp_15)
      mapStatusBuilder.targetScreen(point)
    }
    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()))
  }

  /**
   * Hides the markers of the tier being left, and treats any value other than 12.5 or 14.5 as the
   * project tier. visibleIds is cleared here so that ids from the old tier do not carry over.
   */
  private fun switchZoomLevel(zoom: Float) {
    if (currentZoom != zoom) {
      if (currentZoom == 12.5f)
        hideMarkers(districtMarkers)
      else if (currentZoom == 14.5f)
        hideMarkers(businessMarkers)
      else
        hideMarkers(projectMarkers)
      currentZoom = zoom
      visibleIds.clear()
    }
  }

  private fun hideMarkers(vararg maps: LinkedHashMap<String, Marker>) {
    maps.forEach {
      it.values.forEach { marker -> marker.isVisible = false }
    }
  }

  /**
   * Unlike hideMarkers, this takes the overlays off the map and empties the maps.
   */
  private fun removeMarkers(vararg maps: LinkedHashMap<String, Marker>) {
    maps.forEach { item ->
      item.values.forEach { marker -> marker.remove() }
      item.clear()
    }
  }

  /**
   * Acts on the first project whose id matches and then returns, even when that project has no
   * coordinates. It sets selectedProject without hiding a marker; addProjectMarkers applies the
   * selection when the project tier reloads. ignoreNextZoom is not set, so the move's finish
   * callback reloads markers.
   */
  fun onSearchResultSelected(searchResultResponse: SearchRecommendResponse.Project) {
    mapData?.projects?.forEach {
      if (searchResultResponse.project_id.equals(it.id)) {
        if (!TextUtils.isEmpty(it.lat) && !TextUtils.isEmpty(it.lng)) {
          moveToLocation(it.lat.toDouble(), it.lng.toDouble(), 15.2f, false)
          selectedProject = it
          selectListener?.onProjectSelected(true, it)
        }
        return

      }
    }
  }

  /**
   * Forgets all marker references without removing their overlays, then forces handleZoomChange so
   * that even the district tier reloads.
   */
  fun resetMarkers() {
    projectMarkers.clear()
    businessMarkers.clear()
    districtMarkers.clear()
    visibleIds.clear()
    baiduMap.mapStatus?.let { handleZoomChange(it, true) }
  }

  /**
   * Removes the check marker overlay but keeps checkMarker and selectedProject set. Only the
   * current tier's markers are hidden.
   */
  fun hideAllMarkers() {
    checkMarker?.remove()
    when(currentZoom) {
      12.5f -> hideMarkers(districtMarkers)
      14.5f -> hideMarkers(businessMarkers)
      else -> hideMarkers(projectMarkers)
    }
  }

  /**
   * Called with true and the project when one is selected, and with false and null when the
   * selection is cleared.
   */
  interface ProjectSelectListener {
    fun onProjectSelected(selected: Boolean, project: ProjectBean?)
  }

  companion object
}
