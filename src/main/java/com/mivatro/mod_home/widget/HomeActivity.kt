package com.mivatro.mod_home.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.google.gson.Gson
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.db.ProjectBean
import com.mivatro.lib_common.bean.normal.BusinessTypeBean
import com.mivatro.lib_common.bean.normal.ScreenEstateZipBean
import com.mivatro.lib_common.bean.normal.SelectLocationZipBean
import com.mivatro.lib_common.bean.response.lib_common.City
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.mod_home.AdvertBannerResponse
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse
import com.mivatro.lib_common.bean.response.mod_home.LastWeekDataResponse
import com.mivatro.lib_common.bean.response.mod_home.MediumStoreListResponse
import com.mivatro.lib_common.bean.response.mod_home.RankDataResponse
import com.mivatro.lib_common.bean.response.mod_home.SquadronMapDataResponse
import com.mivatro.lib_common.bean.response.mod_home.SquadronStore
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdataUserIconResponse
import com.mivatro.lib_common.customview.dialog.SelectLocationDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_home.AdvertBannerDialog
import com.mivatro.lib_common.customview.dialog.mod_home.EstatePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_home.PersonInfoDialog
import com.mivatro.lib_common.customview.dialog.mod_home.RankDialog
import com.mivatro.lib_common.customview.dialog.mod_home.SearchEstateDialog
import com.mivatro.lib_common.customview.dialog.mod_wallet.InputSmsDialog
import com.mivatro.lib_common.helper.QrCodeHandler
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.baidu.BaiduMapManager
import com.mivatro.lib_common.platform.baidu.BaiduMapOverlayManager
import com.mivatro.lib_common.platform.baidu.MapModeSwitcher
import com.mivatro.lib_common.platform.baidu.SquadronMarkerManager
import com.mivatro.lib_common.platform.crop.ImageCropper
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.platform.zxing.ScannerUtils
import com.mivatro.lib_common.service.MapDataAutoUpdateReceiver
import com.mivatro.lib_common.shared.MapState
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_home.R
import com.mivatro.mod_home.adapter.BusinessCountAdapter
import com.mivatro.mod_home.adapter.MediumStoreListAdapter
import com.mivatro.mod_home.viewmodel.HomeViewModel
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.home_main_activity.*

/**
 * 首页：地图（楼盘 / 门店两种模式）、城市、搜索筛选、排名、上周成果、广告、个人信息和应用宫格。
 * 宫格的应用与路由来自服务端（UserPermissionStore.functionPermissions.apps），点击经 RouterHelper.navigate 打开。
 */
@Route(path = "/mod_home/HomeActivity")
class HomeActivity : BaseMvvmActivity<HomeViewModel>(), RouterHelper.Listener,
        BaiduMapOverlayManager.ProjectSelectListener, SquadronMarkerManager.MapCallback {

    companion object {
        private const val MODE_PROJECT = 1
        private const val MODE_STORE = 2
    }

    lateinit var mapController: BaiduMapManager
    private lateinit var mapModeSwitcher: MapModeSwitcher
    private val appAdapter = AppAdapter()
    private val businessCountAdapter = BusinessCountAdapter(mutableListOf())
    private val storeAdapter = MediumStoreListAdapter(mutableListOf())
    private var personInfoDialog: PersonInfoDialog? = null
    private var searchEstateDialog: SearchEstateDialog? = null
    private var estatePickerDialog: EstatePickerDialog? = null
    private var location: BDLocation? = null
    private var rankDialog: RankDialog? = null
    private var selectedProject: ProjectBean? = null
    private var storeSearchRefresh = true
    private var smsDialog: InputSmsDialog? = null

    override fun setLayoutId(): Int = R.layout.home_main_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnMyCity.text = UserPermissionStore.getCurrentLocation()
        mapModeSwitcher = MapModeSwitcher(this, mapView)
        mapModeSwitcher.primaryController.selectListener = this
        mapModeSwitcher.secondaryController.callback = this
        mapController = BaiduMapManager().bindMapView(this, mapView)

        rvApps.layoutManager = GridLayoutManager(this, 6)
        rvApps.adapter = appAdapter
        rvLastWeek.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvLastWeek.adapter = businessCountAdapter
        rvStore.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvStore.adapter = storeAdapter
        onChanged()
    }

    override fun initEvent() {
        setOnClickListener(btnMyCity, btnPerson, btnSearch, btnRank, btnMapMode, btnStoreSearch,
                btnStoreMore, btnProjectDetail, btnProjectReport, btnQuickReport, llStartScanner)
        RouterHelper.addListener(this)
        appAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            appAdapter.getItem(position)?.let { RouterHelper.navigate(it.android_route) }
        })
    }

    override fun initData() {
        viewModel?.loadCityMapData(UserPermissionStore.getCurrentLocation())
        viewModel?.loadLastWeek()
        // 地图缓存自动更新的第一次启动，之后由它自己的闹钟接续
        sendBroadcast(Intent(this, MapDataAutoUpdateReceiver::class.java))
        // 广告关闭当天不再弹出（关闭时间由 AdvertDismissListener 记录）
        if (!TimeUtils.isToday(SPUtils.getInstance().getLong("AdvertBannerCancleTime", 0L))) {
            viewModel?.loadAdvertBanner()
        }
        mapController.startLocation(object : BaiduMapManager.LocationCallback {
            override fun onLocation(location: BDLocation) {
                onLocated(location)
            }
        })
    }

    /**
     * 定位城市与当前城市不同时询问是否切换
     */
    private fun onLocated(location: BDLocation) {
        this.location = location
        MapState.latitude = location.latitude
        MapState.longitude = location.longitude
        val city = location.address?.city ?: return
        MapState.address = city
        if (city != UserPermissionStore.getCurrentLocation()) {
            TipsDialog(this).apply {
                content = "定位到您在 $city，是否切换到该城市？"
                comfirmText = "切换"
                onComfirmListener = CityConfirmClickListener(location, this@HomeActivity)
                onCancleListener = DismissClickListener()
            }.show()
        }
    }

    override fun dataObserver() {
        registerSubscriber("homeMapData", AllMapDataResponse::class.java).observe(this, androidx.lifecycle.Observer {
            MapState.mapData = it
            mapModeSwitcher.primaryController.updateMapData(it)
        })
        registerSubscriber("homeSelectLocation", SelectLocationZipBean::class.java).observe(this, androidx.lifecycle.Observer {
            SelectLocationDialog(this).apply {
                myLocationCity = UserPermissionStore.getCurrentLocation()
                selectLocationZipBean = it
                locationSelectListener = object : SelectLocationDialog.LocationSelectListener {
                    override fun loacationSelect(city: City) {
                        changeCity(city)
                        dismiss()
                    }
                }
            }.show()
        })
        registerSubscriber("homeScreenSearchType", ScreenEstateZipBean::class.java).observe(this, androidx.lifecycle.Observer {
            showSearchDialog().refreshDialogData(UserPermissionStore.getCurrentLocation(), it)
        })
        registerSubscriber("homeSearchEstate", SearchRecommendResponse::class.java).observe(this, androidx.lifecycle.Observer {
            if (estatePickerDialog?.isShowing == true) estatePickerDialog?.setSearchResultData(it)
            else searchEstateDialog?.setSearchResultData(it)
        })
        registerSubscriber<List<RecommendResponse>>("homeSelectEstate").observe(this, androidx.lifecycle.Observer {
            estatePickerDialog = EstatePickerDialog(this).apply {
                dataList = it.toMutableList()
                searchEstateListener = object : EstatePickerDialog.SearchEstateListener {
                    override fun startSearch(keyWord: String) {
                        viewModel?.searchEstate(keyWord, UserPermissionStore.getCurrentLocation())
                    }

                    override fun onComplete(list: MutableList<SearchRecommendResponse.Project>) {
                        viewModel?.submitQuickReport(hashMapOf(
                                "customer_name" to getText(this@HomeActivity.etReportName),
                                "customer_mobile" to getText(this@HomeActivity.etReportMobile),
                                "projects" to Gson().toJson(list.map { p -> mapOf("project_id" to p.project_id, "arrive_time" to p.arrive_time) })))
                    }

                    override fun onCancle(hadDataSize: Int) {}
                }
                show()
            }
        })
        registerSubscriber("homeQuickReport", Any::class.java).observe(this, androidx.lifecycle.Observer {
            ToastUtils.showShort("报备成功")
            etReportName.setText("")
            etReportMobile.setText("")
        })
        registerSubscriber("homeLastWeek", LastWeekDataResponse::class.java).observe(this, androidx.lifecycle.Observer {
            businessCountAdapter.setNewData(mutableListOf(
                    BusinessTypeBean(BusinessCountAdapter.type_1, listOf(it.report_num_day, it.report_num_week, it.report_num_month)),
                    BusinessTypeBean(BusinessCountAdapter.type_2, listOf(it.arrive_num_day, it.arrive_num_week, it.arrive_num_month)),
                    BusinessTypeBean(BusinessCountAdapter.type_3, listOf(it.deal_num_day, it.deal_num_week, it.deal_num_month)),
                    BusinessTypeBean(BusinessCountAdapter.type_4, listOf(it.buy_num_day, it.buy_num_week, it.buy_num_month))))
        })
        registerSubscriber<List<AdvertBannerResponse>>("homeAdvertBanner").observe(this, androidx.lifecycle.Observer {
            it?.firstOrNull()?.let { banner ->
                AdvertBannerDialog(this).apply {
                    bannerUrl = banner.cover_img
                    act_url = banner.act_url
                    setOnDismissListener(AdvertDismissListener)
                }.show()
            }
        })
        registerSubscriber("homeRankData", RankDataResponse::class.java).observe(this, androidx.lifecycle.Observer {
            rankDialog?.takeIf { dialog -> dialog.isShowing }?.setNewData(it) ?: run {
                rankDialog = RankDialog(this, it, viewModel!!.rankCatalogues.toMutableList(), object : RankDialog.OnRankCtrlListener {
                    override fun changeFuntion(type: Int, company: String, month: String) {
                        viewModel?.loadRankDataByType(type, company, month)
                    }

                    override fun onDismiss() {
                        rankDialog = null
                    }
                }).apply { show() }
            }
        })
        registerSubscriber("settingPersonalInfo", PersonalResponse::class.java).observe(this, androidx.lifecycle.Observer {
            personInfoDialog = PersonInfoDialog(this, it).apply {
                listener = PersonEventListener()
                show()
            }
        })
        registerSubscriber("settingUpdataUserInfo", PersonalResponse::class.java).observe(this, androidx.lifecycle.Observer {
            personInfoDialog?.updateInfo(it)
        })
        registerSubscriber("settingUpdataUserIcon", UpdataUserIconResponse::class.java).observe(this, androidx.lifecycle.Observer {
            personInfoDialog?.updateUserIcon(it.head_pic)
        })
        registerSubscriber("homeSendSuccess", String::class.java).observe(this, androidx.lifecycle.Observer {
            ToastUtils.showShort("验证码已发送")
            showSmsDialog(it)
        })
        registerSubscriber("homeMediumMapData", SquadronMapDataResponse::class.java).observe(this, androidx.lifecycle.Observer {
            it.district_statistics?.let { list -> mapModeSwitcher.secondaryController.showClusters(list) }
            it.squadron_list?.let { list -> mapModeSwitcher.secondaryController.showStores(list) }
        })
        registerSubscriber("homeMediumStoreList", MediumStoreListResponse::class.java).observe(this, androidx.lifecycle.Observer {
            // null 表示请求失败，列表保持不变
            it?.let { response ->
                if (storeSearchRefresh) storeAdapter.setNewData(response.list.toMutableList()) else storeAdapter.addData(response.list)
                btnStoreMore.visibility = if (response.current_page == response.last_page) View.GONE else View.VISIBLE
            }
        })
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnMyCity -> viewModel?.loadSelectLocation(-1)
            R.id.btnPerson -> viewModel?.loadPersonalInfo()
            R.id.btnSearch -> {
                showSearchDialog()
                viewModel?.loadScreenSearchType(UserPermissionStore.getCurrentLocation())
            }
            R.id.btnRank -> viewModel?.loadRankData("1", "1")
            R.id.llStartScanner -> ScannerUtils.startScannerQRcode(this)
            R.id.btnQuickReport -> if (!emptyToast(etReportName, "请输入客户姓名") && !emptyToast(etReportMobile, "请输入客户电话")) {
                viewModel?.loadRecommendList(location)
            }
            R.id.btnMapMode -> {
                val store = mapModeSwitcher.getMode() == MODE_PROJECT
                mapModeSwitcher.switchMode(if (store) MODE_STORE else MODE_PROJECT)
                btnMapMode.text = if (store) "楼盘地图" else "门店地图"
                llStore.visibility = if (store) View.VISIBLE else View.GONE
            }
            R.id.btnStoreSearch, R.id.btnStoreMore -> {
                storeSearchRefresh = v.id == R.id.btnStoreSearch
                viewModel?.loadMediumStoreList(getText(etStoreSearch), storeSearchRefresh)
            }
            R.id.btnProjectDetail -> selectedProject?.let {
                ARouter.getInstance().build("/mod_home/EstateDetailsActivity")
                        .withString("projectId", it.id)
                        .withString("Lat", it.lat)
                        .withString("lng", it.lng)
                        .navigation()
            }
            R.id.btnProjectReport -> selectedProject?.let {
                ARouter.getInstance().build("/mod_home/ReportActivity")
                        .withSerializable("bean", it)
                        .withString("Lat", it.lat)
                        .withString("lng", it.lng)
                        .navigation()
            }
        }
    }

    private fun changeCity(city: City) {
        btnMyCity.text = city.region_name
        UserPermissionStore.saveCurrentLocation(city.region_name)
        mapController.animateTo(com.baidu.mapapi.model.LatLng(city.lat.toDouble(), city.lng.toDouble()), 12.5f)
        viewModel?.loadCityMapData(city.region_name)
    }

    private fun showSearchDialog(): SearchEstateDialog {
        return (searchEstateDialog ?: SearchEstateDialog(this).apply {
            nowCityName = UserPermissionStore.getCurrentLocation()
            searchEstateListener = object : SearchEstateDialog.SearchEstateListener {
                override fun onScreen(map: HashMap<String, String>?) {
                    viewModel?.loadAllMapData(UserPermissionStore.getCurrentLocation(), map)
                }

                override fun resetLocation() {
                    viewModel?.loadCityMapData(UserPermissionStore.getCurrentLocation())
                }

                override fun searchResult(project: SearchRecommendResponse.Project) {
                    mapModeSwitcher.primaryController.onSearchResultSelected(project)
                    dismiss()
                }

                override fun startSearch(text: String) {
                    viewModel?.searchEstate(text, UserPermissionStore.getCurrentLocation())
                }
            }
            searchEstateDialog = this
        }).also { if (!it.isShowing) it.show() }
    }

    /**
     * 新手机号的验证码：重发经 sendSms，输入后以 mobile 和 code 提交 changeUserInfo
     */
    private fun showSmsDialog(mobile: String) {
        if (smsDialog?.isShowing == true) return
        smsDialog = InputSmsDialog(this).apply {
            this.mobile = mobile
            onInputSmsCallback = object : InputSmsDialog.OnInputSmsCallback {
                override fun resendSms(mobile: String) {
                    viewModel?.sendSms(mobile)
                }

                override fun inputComplete(content: String) {
                    viewModel?.changeUserInfo(hashMapOf("mobile" to mobile, "code" to content))
                }
            }
            show()
        }
    }

    /**
     * 应用列表变化（切换联盟、权限、排序）时重绘宫格
     */
    override fun onChanged() {
        appAdapter.setNewData(UserPermissionStore.functionPermissions.apps)
    }

    override fun onProjectSelected(selected: Boolean, project: ProjectBean?) {
        selectedProject = if (selected) project else null
        llProject.visibility = if (selectedProject != null) View.VISIBLE else View.GONE
        tvProjectName.text = selectedProject?.name
    }

    override fun onStoreSelected(hasSelected: Boolean, squadronStore: SquadronStore?) {
        tvProjectName.text = if (hasSelected) squadronStore?.squsdron_name else ""
    }

    override fun onBoundsChanged(northeastLat: Double, northeastLng: Double, southwestLat: Double, southwestLng: Double, isZoomedOut: Boolean) {
        viewModel?.loadSquadronMap(hashMapOf(
                "city_name" to UserPermissionStore.getCurrentLocation(),
                "northeast_lat" to northeastLat,
                "northeast_lng" to northeastLng,
                "southwest_lat" to southwestLat,
                "southwest_lng" to southwestLng,
                "is_zoom_out" to if (isZoomedOut) "1" else "0"), "")
    }

    /**
     * 个人信息弹窗的事件
     */
    inner class PersonEventListener : PersonInfoDialog.OnDialogEventListener {
        @Suppress("UNCHECKED_CAST")
        override fun onEvent(event: Int, data: Any?) {
            when (event) {
                PersonInfoDialog.LOGOUT -> viewModel?.logout()
                PersonInfoDialog.EDIT_INFO -> viewModel?.changeUserInfo(HashMap(data as Map<String, Any>))
                PersonInfoDialog.CHANGE_USER_ICON -> ImagePicker.openPicker(this@HomeActivity)
                PersonInfoDialog.CHANGE_ALLIANCE -> (data as HashMap<String, Any>).let {
                    viewModel?.changeAlliance(it["id"].toString(), it["width"] as Int, it["height"] as Int)
                }
                PersonInfoDialog.SEND_SMS -> viewModel?.sendSms(data.toString())
                PersonInfoDialog.CHANGE_SQUADRON -> (data as HashMap<String, Any>).let {
                    viewModel?.changeSquadron(it["id"].toString(), it["width"] as Int, it["height"] as Int, it["isNeedAuth"] as Boolean)
                }
                PersonInfoDialog.CANCEL_ACCOUNT -> viewModel?.cancelAccount()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when (requestCode) {
                10010 -> ImageCropper.crop(Matisse.obtainResult(it)[0], this)
                UCrop.REQUEST_CROP -> UCrop.getOutput(it)?.let { uri ->
                    viewModel?.uploadHeadPic(UriUtils.uri2File(uri).absolutePath)
                }
                ScannerUtils.DEFAULT_SCANNER_RCODE -> QrCodeHandler(this).handleScanResult(ScannerUtils.obtainResult(requestCode, resultCode, it))
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapModeSwitcher.release()
        mapController.release()
        mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * 应用宫格：图标与名称来自服务端
     */
    class AppAdapter : BaseQuickAdapter<CustomFunctionResponse.AppsData, BaseViewHolder>(R.layout.home_main_app_item) {
        override fun convert(helper: BaseViewHolder?, item: CustomFunctionResponse.AppsData?) {
            val imgIcon = helper?.getView<ImageView>(R.id.imgAppIcon) ?: return
            imgIcon.contentDescription = item?.android_route
            ImageLoader.loadWithPlaceholder(mContext, item?.icon, R.drawable.mod_shell_placeholder, imgIcon)
            helper.setText(R.id.tvAppName, item?.name)
        }
    }
}
