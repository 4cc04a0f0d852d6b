/*
 * Draws team members on a Baidu map as avatar markers and can swap them for one member's
 * historical track. showMembers and selectMember load each located member's avatar with Glide and,
 * in the load callback, build a marker from one shared inflated view, keyed by member id.
 * focusMember animates the camera to the selected member at the zoom the user last settled on.
 * queryHistoryTrack clears the map and enters track mode with a start marker, a polyline and the
 * member placed at the track's end; selecting a member in track mode rebuilds the normal markers
 * from the last list given to showMembers.
 */
package com.mivatro.lib_common.platform.baidu

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.trace.api.track.HistoryTrackResponse
import com.baidu.trace.api.track.OnTrackListener
import com.baidu.trace.api.track.TrackPoint
import com.baidu.trace.model.LatLng
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * 描述：百度地图的覆盖物管理器
 */
class MemberMapManager constructor(private val context: Context, mapView: TextureMapView) {
    private var mapView: TextureMapView = mapView
    private val baiduMap = mapView.map
    /**
     * Cleared by the first showMembers call that finds a member with both coordinates non-zero, so
     * later calls never move the camera on their own.
     */
    private var firstFocus = true
    /**
     * Refreshed whenever a camera change finishes, so focusing a member keeps the zoom the user
     * last chose instead of jumping back to 19.
     */
    private var zoomLevel = 19f
    /**
     * One view shared by every marker: createMarker rewrites its name and avatar and snapshots it
     * into a bitmap, so its content must be fully set before each snapshot.
     */
    private var markerView: View? = null
    private var defaultIcon: Drawable? = null
    /**
     * Set through stateListener; decides which screen point animateTo places the member at.
     */
    private var offsetCenter = false
    private var displayMode = 1 // 模式 1：正常标注 2：轨迹标注
    /**
     * Kept so selectMember can rebuild the normal markers after track mode has cleared the map.
     */
    private var members: List<SinglePickMemberListResponse>? = null
    private var selectedMember: SinglePickMemberListResponse? = null

    /**
     * Member id to its marker; emptied by clearAll together with the map's overlays.
     */
    private val markersById = LinkedHashMap<String, Marker>()
    var modeSwitcher: MemberMarkerListener? = null // 模式切换器

    val stateListener: MarkerStateListener = object : MarkerStateListener {
        override fun onFollowChanged(follow: Boolean) {
            offsetCenter = follow
        }
    }

    init {
        bindMapListeners()
    }

    private fun bindMapListeners() { // 绑定地图监听器
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
                // For change reason 1 the card is hidden and the selection dropped, so a later
                // focusMember(null) will not pull the camera back.
                if (reason == 1) {
                    modeSwitcher?.onCardVisibilityChanged(false)
                    selectedMember = null
                }
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                mapStatus?.run {
                    zoomLevel = this.zoom
                }
            }
        })
        baiduMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean { // 点击标注点
                var flag = false
                (marker as Overlay).extraInfo?.getSerializable("bean")?.apply {
                    // Only markers built by createMarker carry the "bean" extra; the start marker
                    // has none, so a click on it returns false and is left to the map.
                    if (marker.isVisible && this is SinglePickMemberListResponse) {
                        modeSwitcher?.onMemberSelected(this.id)
                        flag = true
                    }
                }
                return flag
            }
        })
    }

    fun showMembers(entityInfos: List<SinglePickMemberListResponse>, isAdded: Boolean) { // 添加实体点
        members = entityInfos
        var locatedBean: SinglePickMemberListResponse? = null
        entityInfos.filterNotNull().forEach { member ->
            if (member.lastLat == 0.0 && member.lastLng == 0.0) {

            } else {
                // This return leaves showMembers itself, not just the lambda, so with isAdded
                // false no avatar is loaded and no first focus happens, though members is still
                // updated.
                if (!isAdded) return
                // The marker is added only when Glide reports back; a failed load still yields a
                // marker with the default icon, and returning false lets Glide carry on with its
                // normal handling.
                Glide.with(context)
                        .asDrawable()
                        .load(member.head_pic)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                createMarker(member, null)
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                                createMarker(member, resource)
                                return false
                            }
                        })
                        .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .submit()
                // A member with only one zero coordinate gets a marker but is not a focus
                // candidate; locatedBean ends as the last member with both non-zero. Example:
                // A(0,0) is skipped, B(30.5,0.0) gets only a marker, C(30.5,114.3) becomes the
                // focus target.
                if (member.lastLat == 0.0 || member.lastLng == 0.0) {

                } else {
                    locatedBean = member
                }
            }
        }
        // Runs right after the loads are submitted, so the focused member's marker may not be in
        // markersById yet; the camera still moves using the member's coordinates.
        if (firstFocus && locatedBean != null) { // 首次聚焦
            firstFocus = false
            focusMember(locatedBean!!) // 聚焦成员
        }
    }

    /**
     * Synchronized so that only one call at a time rewrites and snapshots the shared markerView.
     */
    @Synchronized
    private fun createMarker(bean: SinglePickMemberListResponse, source: Drawable?) { // 创建标注点
        if (null == markerView) {
            // Inflated once at 90 by 45 dp; defaultIcon is captured right after, before any avatar
            // overwrites the image view.
            markerView = LayoutInflater.from(context).inflate(R.layout.common_baidumap_member_marker, null)
            val params = LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.dp_90), context.resources.getDimensionPixelOffset(R.dimen.dp_45))
            markerView?.layoutParams = params
            defaultIcon = markerView?.findViewById<ImageView>(R.id.imgUserIcon)?.drawable
        }
        val markerOptions = MarkerOptions()
        val point = com.baidu.mapapi.model.LatLng(bean.lastLat, bean.lastLng)
        markerOptions.position(point)
        markerOptions.extraInfo(buildExtraInfo(bean))
        // 设置自定义
        val typeface = Typeface.createFromAsset(context.assets, "pingfang_bold.ttf")
        val tvUserName = markerView?.findViewById<TextView>(R.id.tvUserName)
        tvUserName?.typeface= typeface
        tvUserName?.text = bean.name
        markerView!!.findViewById<ImageView>(R.id.imgUserIcon).setImageDrawable(source ?: defaultIcon)
        // 设置完成
        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView))
        val id = bean.id
        val marker = baiduMap.addOverlay(markerOptions) as Marker
        // A later marker with the same id replaces this entry, while the earlier overlay stays on
        // the map until clearAll, so setToTop reaches only the newest one.
        markersById[id] = marker
    }

    private fun buildExtraInfo(b: Any): Bundle { // 构建额外信息
        val bundle = Bundle()
        // The cast throws ClassCastException for an argument that is not Serializable;
        // onMarkerClick reads the value back under the same key.
        bundle.putSerializable("bean", b as Serializable)
        return bundle
    }

    private fun animateTo(latitude: Double, longitude: Double, zoom: Float, offsetCenter:Boolean) { // 动画到指定位置
        val point = com.baidu.mapapi.model.LatLng(latitude, longitude)
        val mapStatus = MapStatus.Builder().apply {
            target(point)
            zoom(zoom)
            // targetScreen pins the target to a screen pixel. With the offset the point is centred
            // in the area above a 174 dp strip at the bottom, then moved 25 dp down: with a 2000
            // px screen, 522 px for 174 dp and 75 px for 25 dp, y = (2000 - 522) / 2 + 75 = 814,
            // against 1000 + 75 = 1075 without it.
            if (offsetCenter) {
                val offset = Point().apply {
                    x = ScreenUtils.getScreenWidth() / 2
                    y = (ScreenUtils.getScreenHeight() - context.resources.getDimensionPixelOffset(R.dimen.dp_174)) / 2 + context.resources.getDimensionPixelOffset(R.dimen.dp_25)
                }
                targetScreen(offset)
            } else {
                val offset = Point().apply {
                    x = ScreenUtils.getScreenWidth() / 2
                    y = ScreenUtils.getScreenHeight() / 2 + context.resources.getDimensionPixelOffset(R.dimen.dp_25)
                }
                targetScreen(offset)
            }
        }.build()
        val update = MapStatusUpdateFactory.newMapStatus(mapStatus)
        baiduMap.animateMapStatus(update)
    }

    fun focusMember(member: SinglePickMemberListResponse?) { // 聚焦到成员
        // A null argument keeps the previous selection, so focusMember(null) re-centres on the
        // last selected member, or does nothing if none is selected.
        member?.run { selectedMember = this } // 更新选中成员
        markersById[member?.id]?.setToTop() // 标注提升到顶部
        selectedMember?.run {
            animateTo(this.lastLat, this.lastLng, zoomLevel, offsetCenter)
        }
    }

    fun selectMember(bean: SinglePickMemberListResponse) { // 切换模式
        // In normal mode the markers are already on the map, so only the camera moves.
        if (!isTrackMode()) { // 是否是轨迹模式
            focusMember(bean) // 动画到指定位置
        } else {
            displayMode = 1
            // clearAll also removes the track polyline and start marker; markers are then rebuilt
            // from members without the isAdded check that showMembers applies.
            clearAll() // 清空所有标注点
            members?.filterNotNull()?.let { members ->
                members.forEach { member ->
                    if (member.lastLat == 0.0 && member.lastLng == 0.0) {
                    } else {
                            Glide.with(context)
                                    .asDrawable()
                                    .load(member.head_pic)
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                            createMarker(member, null)
                                            return false
                                        }

                                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                                            createMarker(member, resource)
                                            return false
                                        }
                                    })
                                    .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                                    .submit()
                        }
                    }
                // Inside the let, so if showMembers has never been called, leaving track mode
                // focuses nothing.
                focusMember(bean) // 聚焦成员
            }
        }
    }

    private fun isTrackMode(): Boolean { // 是否是轨迹模式
        return displayMode == 2
    }

    fun queryHistoryTrack(item: SinglePickMemberListResponse, date: Date) { // 查询历史轨迹
        BaiduTraceUtils.lazyInstance.queryHistoryTrack(item.id, date, (object : OnTrackListener() {
            override fun onHistoryTrackCallback(response: HistoryTrackResponse?) {
                super.onHistoryTrackCallback(response)
                // The map is cleared and track mode set before the size check, so a track with
                // fewer than two points, or a null response counted as zero, leaves an empty map
                // in track mode.
                clearAll()
                displayMode = 2 // 轨迹模式
                val size = response?.trackPoints?.size ?: 0
                if (size < 2) {
                    ToastUtils.showShort("该成员暂无轨迹信息！")
                } else {
                    response?.run {
                        // Each step depends on the one before: without a start location nothing is
                        // drawn, and without an end location the member is not placed.
                        startPoint?.location?.let { start ->
                            addStartMarker(start) // 添加起点标注
                            trackPoints?.let { points ->
                                drawTrackPolyline(points) // 绘制折线
                                endPoint?.location?.let { end ->
                                    moveMember(item, end) // 移动成员
                                }
                            }
                        }
                    }
                }
            }
        }))
    }

    private fun clearAll() { // 清空所有标注点
        markersById.clear()
        selectedMember = null
        // Removes every overlay on the map, including the polyline and start marker, not only
        // those listed in markersById.
        baiduMap.clear()
    }

    private fun drawTrackPolyline(trackPoints:List<TrackPoint>) { // 绘制折线
        val latLngs: MutableList<com.baidu.mapapi.model.LatLng> = ArrayList()
        // Points without a location are skipped, so the line may have fewer vertices than
        // trackPoints.
        trackPoints.forEach { point ->
            point.location?.latitude?.let { latitude ->
                point.location?.longitude?.let { longitude ->
                    latLngs.add(com.baidu.mapapi.model.LatLng(latitude, longitude))
                }
            }
        }
        val polylineOptions = PolylineOptions().points(latLngs)
                .width(context.resources.getDimensionPixelOffset(R.dimen.dp_3))
                .color(ColorUtils.getColor(R.color.redF15A45))
        baiduMap.addOverlay(polylineOptions)
    }

    private fun addStartMarker(location: LatLng) { // 添加起点标注
        val point = com.baidu.mapapi.model.LatLng(location.latitude, location.longitude)
        val markerOptions = MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.common_baidu_map_trace_start))
        baiduMap.addOverlay(markerOptions)
    }

    private fun moveMember(member: SinglePickMemberListResponse, location: LatLng) { // 移动成员
        // The end location is written into the member object before focusing, so the camera goes
        // to the track's end; if item is the same object held in members, a later rebuild in
        // selectMember also places it there.
        member.lastLat = location.latitude
        member.lastLng = location.longitude
        Glide.with(context)
                .asDrawable()
                .load(member.head_pic)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        createMarker(member, null)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                        createMarker(member, resource)
                        return false
                    }
                })
                .apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .submit()
        focusMember(member) // 聚焦成员
    }

    /**
     * Implemented by stateListener, whose only effect is to set offsetCenter.
     */
    interface MarkerStateListener { // 覆盖物状态监听器
        // 设置是否偏移中心
        fun onFollowChanged(follow: Boolean)
    }

    /**
     * onMemberSelected gets the id of a clicked visible member marker;
     * onCardVisibilityChanged(false) is sent when a camera change with reason 1 starts.
     */
    interface MemberMarkerListener { // 成员标注监听器
        // 选中成员
        fun onMemberSelected(memberId: String)
        // 设置卡片可见性
        fun onCardVisibilityChanged(visible: Boolean)
    }
}
