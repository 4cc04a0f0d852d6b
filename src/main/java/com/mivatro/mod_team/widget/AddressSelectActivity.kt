/*
 * Lets the user pick a store address on a Baidu map and hands it back to the caller as a
 * Serializable extra named team_store_address. The device location from onLocation seeds
 * storeAddress, and every time a map pan ends, a reverse geocode overwrites its map_* fields with
 * the address under the map centre. Typing in the search box asks for keyword suggestions, limited
 * to the city shown in the tvLocation label, and tapping a suggestion moves the map there. Tapping
 * the label opens a city picker that changes that city. The map and its listeners are built once,
 * in the first onResume, and the search and geocode objects are destroyed in onDestroy.
 */
package com.mivatro.mod_team.widget

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.LogoPosition
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.SelectLocationZipBean
import com.mivatro.lib_common.bean.normal.StoreAddressBean
import com.mivatro.lib_common.bean.response.lib_common.City
import com.mivatro.lib_common.customview.dialog.SelectLocationDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.baidu.BaiduMapManager
import com.mivatro.lib_common.shared.MapState
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.AddressSuggestAdapter
import com.mivatro.mod_team.viewmodel.AddressSelectViewModel
import java.io.Serializable

@Route(path = "/mod_team_library/AddressSelectActivity")
class AddressSelectActivity : BaseMvvmActivity<AddressSelectViewModel>(), BaiduMapManager.LocationCallback {
    private val locationHelper = BaiduMapManager()
    /**
     * Stays null until onLocation creates it. The reverse-geocode listener only writes into an
     * existing instance through ?., so results that arrive before the first location fix are
     * dropped.
     */
    private var storeAddress: StoreAddressBean? = null//地址信息
    /**
     * Both search objects are created with the activity and set up in initMap. onDestroy destroys
     * them, so they must not be used after the activity is gone.
     */
    private val geoCoder: GeoCoder = GeoCoder.newInstance()//逆地址解析
    private var suggestionSearch = SuggestionSearch.newInstance()//建议搜索
    private var suggestAdapter: AddressSuggestAdapter? = null

    /**
     * Created lazily by initMap, so it is null before the first onResume and stays non-null after
     * that.
     */
    private var mapView: TextureMapView? = null

    override fun setLayoutId(): Int = R.layout.team_store_address_activity

    /**
     * The back button always gets the default title first, and a non-empty selectAddressTitle
     * extra then replaces both it and the centre title.
     */
    override fun initView(savedInstanceState: Bundle?) {
        var btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.text = getString(R.string.team_store_address_title)
        val title = intent.getStringExtra("selectAddressTitle")
        if (!TextUtils.isEmpty(title)) {
            findViewById<Button>(R.id.btnBack).text = title
            findViewById<TextView>(R.id.tvCenterMarket).text = title
        }
        val tvLocation = findViewById<TextView>(R.id.tvLocation)
        // The text before the full-width colon is a fixed prefix. The suggestion code splits the
        // label on that colon to recover the city, so a new format must keep the colon.
        tvLocation.text = "当前定位：${MapState.address}"
    }

    override fun initEvent() {
        setOnClickListener(
                findViewById<Button>(R.id.btnBack),
                findViewById<Button>(R.id.btnComfirm),
                findViewById<TextView>(R.id.tvLocation)
        )
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This recovers the city from the label: "prefix：Shenzhen" splits into two parts
                // and gives Shenzhen. If there is no colon, the split has one part, so
                // MapState.address is used instead.
                val locationStr = findViewById<TextView>(R.id.tvLocation).text.toString().split("：")
                val location = if (locationStr.size > 1) locationStr[1] else MapState.address
                // The search runs on every keystroke, including when the box is cleared. Results
                // arrive asynchronously in the listener set up in initMap, not here.
                suggestionSearch.requestSuggestion(SuggestionSearchOption().city(location).keyword(s.toString()))
            }

        })
        //输入法尺寸改变监听
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            // When the keyboard reappears (height above zero) and the box still holds text, the
            // same city-scoped search runs again. This lets the list come back after a map tap has
            // hidden it.
            override fun onSoftInputChanged(height: Int) {
                if (height > 0) {
                    if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etSearch).text.toString())) {
                        //进行关键字搜索
                        val locationStr = findViewById<TextView>(R.id.tvLocation).text.toString().split("：")
                        val location = if (locationStr.size > 1) locationStr[1] else MapState.address
                        suggestionSearch.requestSuggestion(SuggestionSearchOption().city(location).keyword(findViewById<EditText>(R.id.etSearch).text.toString()))
                    }
                }
            }
        })
    }

    override fun initData() {

    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
            R.id.btnComfirm -> submitResult()
            // This only asks the view model to load locations. The picker dialog opens later, when
            // the homeSelectLocation subscription in dataObserver emits.
            R.id.tvLocation -> viewModel?.loadLocations(2)
        }
    }

    override fun dataObserver() {
        // A new SelectLocationDialog is built and shown for each emission. It receives the loaded
        // data and MapState.address as the current city.
        registerSubscriber("homeSelectLocation", SelectLocationZipBean::class.java).observe(this, object : Observer<SelectLocationZipBean> {
            override fun onChanged(locationData: SelectLocationZipBean?) {
                showLocationDialog(locationData)
            }

            private fun showLocationDialog(locationData: SelectLocationZipBean?) {
                var dialog = SelectLocationDialog(this@AddressSelectActivity)
                dialog.selectLocationZipBean = locationData
                dialog.myLocationCity = MapState.address
                dialog.locationSelectListener = object : SelectLocationDialog.LocationSelectListener {
                    override fun loacationSelect(city: City) {
                        if (city != null) {
                            // A city is accepted only if both coordinates are non-empty. Otherwise
                            // the dialog stays open and nothing changes.
                            if (!TextUtils.isEmpty(city.lat) && !TextUtils.isEmpty(city.lng)) {
                                // Rewriting the label also changes the city that later suggestion
                                // searches use, because those searches read it back from this
                                // text.
                                findViewById<TextView>(R.id.tvLocation).text = "当前定位：${city.region_name}"
                                locationHelper.animateTo(LatLng(city.lat.toDouble(), city.lng.toDouble()), 17.2f)
                                dialog.dismiss()
                            }
                        }
                    }

                }
                dialog.show()
            }
        })
    }

    /**
     * 提交定位结果
     */
    private fun submitResult() {
        // Without a location fix, the activity closes without calling setResult, so the caller
        // gets Android's default RESULT_CANCELED and no extra.
        if (storeAddress == null) {
            ToastUtils.showShort("获取地址信息失败,请重新选取")
            finish()
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra("team_store_address", storeAddress as Serializable?)
            setResult(RESULT_OK, resultIntent)
            finish()//关闭当前页面
        }
    }


    /**
     * This starts a fresh bean in which both the my_* and map_* coordinates are set to the device
     * position. Only the map_* fields are later changed by reverse geocoding, so my_* keeps the
     * original fix.
     */
    override fun onLocation(location: BDLocation) {
        storeAddress = StoreAddressBean()
        storeAddress?.my_lat = location.latitude
        storeAddress?.my_lng = location.longitude
        storeAddress?.map_lat = location.latitude
        storeAddress?.map_lng = location.longitude
        storeAddress?.map_province = location.address.province
        // The province code is the adcode's first two digits followed by "0000". For example,
        // "440305" becomes "440000". Codes of two characters or fewer leave the field unset.
        if (location.address.adcode.length > 2)
            storeAddress?.map_province_code = location.address.adcode.substring(0, 2) + "0000"
        storeAddress?.map_address = location.address.address
        storeAddress?.map_city = location.address.city
        storeAddress?.map_city_code = location.address.cityCode
        storeAddress?.map_district = location.address.district
        storeAddress?.map_district_code = location.address.adcode
    }

    override fun onResume() {
        super.onResume()
        // initMap is called on every resume, but its null check means the map and listeners are
        // created only once. The map's own onResume is then forwarded each time.
        initMap()
        mapView?.onResume()
    }


    private fun initMap() {
        if (mapView == null) {
            val baiduMapOptions = BaiduMapOptions()
            baiduMapOptions.compassEnabled(false)//不显示指南针
            baiduMapOptions.overlookingGesturesEnabled(false)//禁用俯视手势
            baiduMapOptions.zoomControlsEnabled(false)//禁用缩放按钮
            baiduMapOptions.scaleControlEnabled(false)//禁用缩放尺
            baiduMapOptions.logoPosition(LogoPosition.logoPostionRightBottom)
            mapView = TextureMapView(this, baiduMapOptions)
            // The map is inserted at index 0, so the FrameLayout draws it beneath the overlays
            // declared in the layout.
            findViewById<FrameLayout>(R.id.fl_base).addView(mapView, 0)
            // Starts location with this activity as the callback, which leads to onLocation, at
            // zoom 17.2. That is the same zoom used for later camera moves.
            locationHelper.bindMapView(this, mapView).enableMyLocation(false).startLocationWithZoom(this, 17.2f)

            mapView?.getMap()?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
                override fun onMapStatusChangeStart(status: MapStatus?) {

                }

                override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {

                }

                override fun onMapStatusChange(status: MapStatus?) {

                }

                override fun onMapStatusChangeFinish(status: MapStatus?) {
                    // Reverse geocoding runs only when a pan or zoom finishes, not during the
                    // gesture, so there is one request per settled map position.
                    geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(status?.target)) // 根据经纬度坐标获取地址
                }

            })
            mapView?.getMap()?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                override fun onMapPoiClick(poi: MapPoi?): Boolean {
                    return false
                }

                // Tapping the map hides the suggestion list with a fade-out. The search text is
                // kept.
                override fun onMapClick(point: LatLng?) {
                    //隐藏搜索结果recyclerview
                    val rvSuggest = findViewById<RecyclerView>(R.id.rvSuggest)
                    if (rvSuggest.visibility == View.VISIBLE) {
                        rvSuggest.visibility = View.GONE
                        rvSuggest.animation = ViewAnimHelper.createFadeAnimation(false)
                    }
                }

            })
            geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    // A result missing its location or addressDetail is ignored, and the previous
                    // address stays.
                    if (result != null && result.location != null && result.addressDetail != null) {
                        storeAddress?.map_lat = result.location.latitude
                        storeAddress?.map_lng = result.location.longitude
                        storeAddress?.map_province = result.addressDetail.province
                        // Same two-digit province-code rule as in onLocation, applied to the
                        // geocoder's integer adcode after converting it to a string.
                        if (result.addressDetail.adcode.toString().length > 2)
                            storeAddress?.map_province_code = result.addressDetail.adcode.toString().substring(0, 2) + "0000"
                        storeAddress?.map_address = result.getAddress()
                        storeAddress?.map_city = result.addressDetail.city
                        storeAddress?.map_city_code = result.cityCode.toString()
                        storeAddress?.map_district = result.addressDetail.district
                        storeAddress?.map_district_code = result.adcode.toString()
                    }
                }

                override fun onGetGeoCodeResult(result: GeoCodeResult?) {

                }
            })
            suggestionSearch.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
                override fun onGetSuggestionResult(result: SuggestionResult?) {
                    // Null or empty suggestion results hide the list, which the else branch below
                    // handles.
                    if (result != null && result.allSuggestions != null && result.allSuggestions.size != 0) {
                        //有关键字建议 显示搜索结果列表
                        val rvSuggest = findViewById<RecyclerView>(R.id.rvSuggest)
                        rvSuggest.apply {
                            if (rvSuggest.visibility == View.GONE) {
                                visibility = View.VISIBLE
                                animation = ViewAnimHelper.createFadeAnimation(true)
                            }
                            // The layout manager, the item decoration and the adapter are set only
                            // on the first non-empty result. Later results just replace the
                            // adapter data, so the decoration is never added twice.
                            if (suggestAdapter == null) {
                                //创建列表适配器
                                layoutManager = LinearLayoutManager(this@AddressSelectActivity, LinearLayoutManager.VERTICAL, false)
                                findViewById<RecyclerView>(R.id.rvSuggest).addItemDecoration(SpaceItemDecoration(2, 1.0f, ColorUtils.getColor(R.color.white)))
                                suggestAdapter = AddressSuggestAdapter(result.allSuggestions)
                                suggestAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                                    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                                        findViewById<RecyclerView>(R.id.rvSuggest).apply {
                                            visibility = View.GONE
                                            animation = ViewAnimHelper.createFadeAnimation(false)
                                        }
                                        suggestAdapter?.data?.let {
                                            // The position indexes the adapter's current data,
                                            // which setNewData may have replaced since the adapter
                                            // was created. The suggestion's pt becomes the new map
                                            // centre, at the same 17.2 zoom.
                                            val address = it.get(position)
                                            address?.let {
                                                //移动地图到指定位置
                                                locationHelper.animateTo(it.pt, 17.2f)
                                            }
                                        }
                                    }
                                })
                                adapter = suggestAdapter
                            } else {
                                suggestAdapter?.setNewData(result.allSuggestions)
                            }
                        }
                    } else {
                        //不显示搜索结果列表
                        findViewById<RecyclerView>(R.id.rvSuggest).apply {
                            if (visibility == View.VISIBLE) {
                                visibility = View.GONE
                                animation = ViewAnimHelper.createFadeAnimation(false)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The map view's pause and resume must follow the activity's lifecycle, which is why both are
     * forwarded here.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * Releases the location helper, both search objects and the map view. None of them can be
     * reused afterward, and a new activity instance builds fresh ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationHelper.release()
        geoCoder.destroy()
        suggestionSearch.destroy()
        mapView?.onDestroy()
    }


}
