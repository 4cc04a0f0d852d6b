/*
 * Shows an estate's location and floor plans from detailResponse, which must be assigned before
 * the view is built because initView returns early without it. initView builds a map without
 * gestures, centered on the estate with a marker and an info window, then fills in the address and
 * introduction and lists the floor plans horizontally. Tapping a plan opens the image preview
 * route with every plan image and caption. Tapping the map opens a navigation picker. The
 * fragment's onResume, onPause and onDestroy pass their lifecycle on to mapView, each guarded
 * because mapView exists only once initMap has run.
 */
package com.mivatro.mod_home.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.LogoPosition
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse
import com.mivatro.lib_common.bean.response.mod_home.ProjectDool
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.baidu.BaiduMapManager
import com.mivatro.lib_common.utils.MapNavigator
import com.mivatro.mod_home.R
import com.mivatro.mod_home.adapter.EstateApartmentAdapter
import java.io.Serializable

/**
 * 楼盘模块-户型Fragment
 */
class EstateApartmentFragment  : BaseFragment() {

    /**
     * Assigned only in initMap, so it stays uninitialized when detailResponse was null at
     * initView.
     */
    private lateinit var mapView: TextureMapView

    private val baiduMapHelper = BaiduMapManager()

    /**
     * initView reads this only once, so assigning it later does not refresh views that are already
     * built.
     */
    var detailResponse: EstateDetailResponse? = null

    override fun setLayoutId(): Int = R.layout.home_estate_details_apartment_fragment

    override fun initView(saveInstanceState: Bundle?) {

        // Without data nothing is bound, not even the map, and the layout keeps its defaults.
        if (detailResponse == null) return

        initMap()

        //设置滚动视图具有焦点
        val scrollView = view!!.findViewById<NestedScrollView>(R.id.scrollview)//滚动视图
        // Focus is requested on the scroll view itself, so it starts on the container and not on a
        // child inside it.
        scrollView.setFocusableInTouchMode(true)
        scrollView.requestFocus()

        bindAddress()

        bindApartments()
    }

    /**
     * 绑定地址和简介
     */
    private fun bindAddress(){

        // A null address prints as the text null inside the template.
        view!!.findViewById<TextView>(R.id.tvAddress).setText("地址: ${detailResponse?.address}")

        // An empty introduction hides the view. Otherwise the HTML is parsed with
        // FROM_HTML_MODE_LEGACY on API 24 and up, and with the one-argument fromHtml below that.
        if (TextUtils.isEmpty(detailResponse?.project_intro)){
            view!!.findViewById<TextView>(R.id.tvSynopsis).visibility = View.GONE
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            view!!.findViewById<TextView>(R.id.tvSynopsis).setText(Html.fromHtml(detailResponse?.project_intro, Html.FROM_HTML_MODE_LEGACY))
        }else{
            view!!.findViewById<TextView>(R.id.tvSynopsis).setText(Html.fromHtml(detailResponse?.project_intro))
        }
    }

    /**
     * 绑定户型列表
     */
    private fun bindApartments(){

        // The layout manager is set even when there are no plans and the section is about to be
        // hidden.
        view!!.findViewById<RecyclerView>(R.id.rvApartment).layoutManager = LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)

        val projectDools = detailResponse?.project_dools

        if (projectDools != null && projectDools.isNotEmpty()) {

            // toMutableList hands the adapter a copy, and estateAdapter.data is the list the click
            // handler reads from.
            val estateAdapter = EstateApartmentAdapter(projectDools.toMutableList())
            estateAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // position points into both extracted lists, because each holds one entry per
                    // plan in the same order.
                    ARouter.getInstance()
                            .build("/mod_home/PreviewImgsActivity")
                            .withSerializable("images",extractImages(estateAdapter.data))
                            .withSerializable("imagesTips",extractImageTips(estateAdapter.data))
                            .withInt("images_index",position)
                            .withBoolean("isShowGrayStyle", true)
                            .navigation()
                }
            })

            view!!.findViewById<RecyclerView>(R.id.rvApartment).addItemDecoration(SpaceItemDecoration(1, 10f))

            view!!.findViewById<RecyclerView>(R.id.rvApartment).adapter = estateAdapter

        }else{

            // With no plans the whole floor plan section is hidden.
            view!!.findViewById<LinearLayout>(R.id.llApartment).visibility = View.GONE

        }
    }

    /**
     * 获取户型图片list列表
     */
    private fun extractImages(list: MutableList<ProjectDool>): Serializable {
        val images = ArrayList<String>()
        list.forEach {
            images.add(it.house_img)
        }
        return images
    }

    /**
     * 获取户型图片说明list列表
     */
    private fun extractImageTips(list: MutableList<ProjectDool>): Serializable {
        val images = ArrayList<String>()
        list.forEach {
            // Example: house_type A, proportion 90 and total_price 120 give the caption "A | 90
            // 120".
            images.add("${it.house_type} | "+"${it.proportion} ${it.total_price}")
        }
        return images
    }

    /**
     * 初始化地图
     */
    private fun initMap(){

        val options = BaiduMapOptions().compassEnabled(false)//是否显示指南针
                .overlookingGesturesEnabled(false)//是否允许俯仰手势
                .zoomControlsEnabled(false)//是否显示缩放按钮
                .scaleControlEnabled(false)//是否显示比例尺
                .logoPosition(LogoPosition.logoPostionRightBottom)//设置地图上百度logo的位置
        //地图控件
        mapView = TextureMapView(activity, options)
        view!!.findViewById<CardView>(R.id.cvMapView).addView(mapView)

        //初始化地图帮助类
        baiduMapHelper.bindMapView(activity, mapView)
                .disableGestures()//禁用地图触摸手势


        if (!TextUtils.isEmpty(detailResponse?.lat) && !TextUtils.isEmpty(detailResponse?.lng)) {
            val lat = detailResponse?.lat!!.toDouble()
            val lng = detailResponse?.lng!!.toDouble()

            val latlng = LatLng(lat,lng)

            //缩放移动地图至定位点
            baiduMapHelper.animateTo(latlng, 15.2f)

            //添加标记
            baiduMapHelper.addMarker(latlng, R.mipmap.common_baidumap_location_blue)

            //加载自定义infowindow样式
            val mInfoWindow = LayoutInflater.from(activity).inflate(R.layout.common_baidumap_infowindow, null)
            //设置window标题
            val tvWindowTitle = mInfoWindow.findViewById<TextView>(com.mivatro.lib_common.R.id.tvWindowTitle)
            tvWindowTitle.text = detailResponse?.name
            //设置window内容
            val tvWindowContent = mInfoWindow.findViewById<TextView>(com.mivatro.lib_common.R.id.tvWindowContent)
            tvWindowContent.text = detailResponse?.address
            //显示infowindow
            baiduMapHelper.showInfoWindow(mInfoWindow, latlng, -15)

            // Map taps open the navigation picker with the raw string coordinates and the address;
            // the null check on activity skips this once the fragment is detached.
            mapView.map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                override fun onMapClick(latLng: LatLng?) {
                    activity?.let {
                        MapNavigator.showMapPicker(it,detailResponse?.lat,detailResponse?.lng,detailResponse?.address)
                    }
                }

                // POI taps return false and do nothing here.
                override fun onMapPoiClick(mapPoi: MapPoi?) = false
            })

        }

    }

    override fun initEvent() {}

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // mapView is assigned only in initMap, so these lifecycle calls are skipped when initMap
        // has not run.
        if (::mapView.isInitialized) mapView.onResume()
    }

    /**
     * The helper is released before mapView.onDestroy runs.
     */
    override fun onDestroy() {
        super.onDestroy()

        //释放
        baiduMapHelper.release()

        //在Fragment执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (::mapView.isInitialized) mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        //在Fragment执行onPause时执行mapView.onPause()，实现地图生命周期管理
        if (::mapView.isInitialized) mapView.onPause()
    }

    override fun onSingleClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
