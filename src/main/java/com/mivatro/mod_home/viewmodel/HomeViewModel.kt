/*
 * Loads data for the home and settings screens. Each public method starts one ApiRepoertory
 * request, adds its subscription to disposable, and posts the result under a fixed event key for
 * the view to observe. Some results are kept in fields so later calls can reuse them: location
 * data, filter data with the city it was loaded for, squadron map parameters, the medium store
 * page counter and rank catalogues. Account actions hand off to LogoutObserver,
 * CancelAccountObserver, AllianceChangeObserver and PermissionObserver, and a squadron change can
 * chain into a permission reload.
 */
package com.mivatro.mod_home.viewmodel

import android.app.Application
import android.content.Intent
import android.text.TextUtils

import io.reactivex.Flowable

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.ScreenEstateZipBean
import com.mivatro.lib_common.bean.normal.SelectLocationZipBean
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.mod_home.AdvertBannerResponse
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse
import com.mivatro.lib_common.bean.response.mod_home.LastWeekDataResponse
import com.mivatro.lib_common.bean.response.mod_home.MediumStoreListResponse
import com.mivatro.lib_common.bean.response.mod_home.RankDataResponse
import com.mivatro.lib_common.bean.response.mod_home.SquadronMapDataResponse
import com.mivatro.lib_common.bean.response.mod_order.RankCatalogueResponse
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdataUserIconResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.utils.BitmapUtils

class HomeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set after the first zipped location request succeeds and never cleared here, so later calls
     * reuse it whatever cityId they pass.
     */
    private var selectLocation: SelectLocationZipBean? = null

    /**
     * Last filter data. It is reused only while currentCity still matches the requested city.
     */
    private var screenEstate: ScreenEstateZipBean? = null

    /**
     * Last squadron map parameters. A call with null params repeats the previous query using this
     * map.
     */
    private var mapParams: HashMap<String, Any?>? = null

    /**
     * Last page requested from the medium store list. At 0 nothing has been requested yet, so the
     * next request asks for page 1.
     */
    private var mediumStorePage: Int = 0

    /**
     * City that the cached screenEstate belongs to. It is set only together with screenEstate when
     * a request succeeds.
     */
    private var currentCity = "无"

    private var firstLoad = true

    /**
     * Starts empty and is filled by loadRankData before the rank data request runs.
     */
    var rankCatalogues: List<RankCatalogueResponse> = ArrayList()

    /**
     * Starts the app icon request as soon as the view model is attached.
     */
    override fun onAttached() {
        loadAppIcon()
    }

    /**
     * 城市名不为空时加载首页地图数据
     */
    fun loadCityMapData(cityName: String?) {
        // A null, empty or whitespace-only name returns without sending a request.
        if (cityName == null || cityName.isBlank()) return
        // Passes no search map and the default empty is_collaborate, so only city_name is sent.
        loadAllMapData(cityName, null)
    }

    /**
     * 首页地图数据加载
     */
    fun loadAllMapData(cityName: String?, map: HashMap<String, String>?, is_collaborate: String = ""){
        val params = hashMapOf<String, Any?>()
        params["city_name"] = cityName
        map?.let {
            // The whole filter map goes as one JSON string. For example, a map with key price and
            // value 1 becomes {"price":"1"} under search.
            val json = Gson().toJson(it)
            params["search"] = json
        }
        // An empty is_collaborate is left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(is_collaborate)) {
            params["is_collaborate"] = is_collaborate
        }
        disposable.add(ApiRepoertory.getAllMapData(params).subscribeWith(object : LoadingSubscriber<AllMapDataResponse>(){
            override fun onNext(response: AllMapDataResponse) {
                postEvent("homeMapData", response)
            }
        }))
    }

    /**
     * 推荐楼盘列表
     */
    fun loadRecommendList(location: BDLocation?) {
        // A null location sends null city, latitude and longitude.
        disposable.add(ApiRepoertory.getRecommendList(location?.city, location?.latitude, location?.longitude).subscribeWith(object : LoadingSubscriber<List<RecommendResponse>>("数据加载中..") {

            override fun onNext(list: List<RecommendResponse>) {
                postEvent("homeSelectEstate", list)
            }
        }))
    }

    /**
     * 获取选择地区所需要的数据
     */
    fun loadSelectLocation(cityId: Int) {
        // The let branch runs only once selectLocation is set, so cityId matters only until the
        // first successful load.
        selectLocation?.let {
            //已有历史记录,直接传递
            postEvent("homeSelectLocation", selectLocation)
        } ?: run {
            //无历史记录,通过API获取
            disposable.add(Flowable.zip(
                    ApiRepoertory.getCityHot(cityId),
                    ApiRepoertory.getCityList(), SelectLocationZipFunction)
                    .subscribeWith(object : LoadingSubscriber<SelectLocationZipBean>("正在获取数据..") {
                        override fun onNext(bean: SelectLocationZipBean) {
                            // Stored before posting so that later calls skip the network.
                            selectLocation = bean
                            postEvent("homeSelectLocation", selectLocation)
                        }
                    }))
        }
    }

    /**
     * 快速上报
     */
    fun submitQuickReport(map:HashMap<String,Any>) {
        disposable.add(ApiRepoertory.reportEstateBatch(map).subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
            override fun onNext(data: Any) {
                postEvent("homeQuickReport", data)
            }
        }))
    }

    /**
     * 获取筛选所需数据
     */
    fun loadScreenSearchType(nowCityName: String) {
        // A cache hit needs a non-empty list and a currentCity that contains nowCityName. contains
        // is a substring test, so a request for Shang reuses data cached for Shanghai, and an
        // empty name matches any cached city.
        screenEstate?.list?.let {
            if (it.isNotEmpty() && currentCity.contains(nowCityName)) {
                //已有历史记录,直接传递
                postEvent("homeScreenSearchType", screenEstate)
                return
            }
        }
        // currentCity is updated only once the request succeeds.
        //无历史记录,通过API获取
        disposable.add(Flowable.zip(
                ApiRepoertory.getScreenSearchType(),
                ApiRepoertory.getScreenCityArea(nowCityName), ScreenEstateZipFunction)
                .subscribeWith(object : LoadingSubscriber<ScreenEstateZipBean>("正在获取数据..") {
                    override fun onNext(bean: ScreenEstateZipBean) {
                        // screenEstate and currentCity change together, so after a failed request
                        // the previous city's data stays cached and still matches only that city.
                        screenEstate = bean
                        currentCity = nowCityName
                        postEvent("homeScreenSearchType", screenEstate)
                    }
                }))
    }

    /**
     * 搜索楼盘
     */
    fun searchEstate(keyword: String?, cityName: String?){
        // keyword and cityName are passed to the request unchanged, including null.
        disposable.add(ApiRepoertory.searchRecommendEstate(keyword,cityName).subscribeWith(object : LoadingSubscriber<SearchRecommendResponse>() {
            override fun onNext(response: SearchRecommendResponse) {
                postEvent("homeSearchEstate", response)
            }
        }))
    }

    /**
     * 上周成果
     */
    fun loadLastWeek() {
        disposable.add(ApiRepoertory.getLastWeekCount().subscribeWith(object : LoadingSubscriber<LastWeekDataResponse>() {
            override fun onNext(response: LastWeekDataResponse) {
                postEvent("homeLastWeek", response)
            }
        }))
    }

    /**
     * 广告位图片
     */
    fun loadAdvertBanner(){
        // The platform value for this request is fixed to Android.
        disposable.add(ApiRepoertory.homeAdvertBanner("Android").subscribeWith(object : LoadingSubscriber<List<AdvertBannerResponse>>() {
            override fun onNext(response: List<AdvertBannerResponse>) {
                postEvent("homeAdvertBanner", response)
            }
        }))
    }

    /**
     * 获取分队地图数据,参数为空时沿用上次的参数
     */
    fun loadSquadronMap(params: HashMap<String, Any?>?, is_cooperate: String?) {
        // Only non-null params replace the saved map. The same map object is kept, so the caller's
        // map also receives is_cooperate.
        if (params != null) {
            mapParams = params
        }
        // is_cooperate is written on every call, even when null, so a repeat call can change it
        // while keeping the other parameters.
        mapParams?.put("is_cooperate", is_cooperate)
        // If no map has ever been given, mapParams is null and no request is sent.
        mapParams?.let {
            disposable.add(ApiRepoertory.getSquadronMapList(it).subscribeWith(object : LoadingSubscriber<SquadronMapDataResponse>() {
                override fun onNext(response: SquadronMapDataResponse) {
                    postEvent("homeMediumMapData", response)
                }
            }))
        }
    }

    /**
     * 中介搜索
     */
    fun loadMediumStoreList(search: String, isRefresh: Boolean = false){
        // A refresh resets the counter so the pre-increment below asks for page 1.
        if(isRefresh) mediumStorePage = 0
        // The counter moves before the reply arrives. After pages 1 and 2, this call asks for page
        // 3.
        disposable.add(ApiRepoertory.getMediumStoreList(search, ++mediumStorePage).subscribeWith(object : LoadingSubscriber<MediumStoreListResponse>() {
            override fun onNext(response: MediumStoreListResponse) {
                postEvent("homeMediumStoreList", response)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the increment so a retry asks for the same page. If page 3 fails, the
                // counter drops back to 2 and the next call requests 3 again. The null event tells
                // the view that the load ended without data.
                mediumStorePage--
                postEvent("homeMediumStoreList", null)
            }
        }))
    }

    /**
     * 全局获取App最新icon
     */
    private fun loadAppIcon() {
        // AppIconObserver switches the icon itself, so no event is posted.
        disposable.add(ApiRepoertory.getAppIcon().subscribeWith(AppIconObserver()))
    }

    /**
     * 排名榜数据加载(先获取排名目录,再按第一个目录加载)
     */
    fun loadRankData(rank_team: String, rank_date: String) {
        // The map step stores the catalogue list and emits Unit. flatMap ignores that value and
        // reads the first catalogue's type from the field, so rank data always follows catalogue
        // index 0.
        disposable.add(ApiRepoertory.getRankCatalogue().map {
            rankCatalogues = it
        }.flatMap { ApiRepoertory.getRankData(rankCatalogues.get(0).type, rank_team, rank_date) }
            .subscribeWith(object : LoadingSubscriber<RankDataResponse>("正在获取数据..") {
            override fun onNext(response: RankDataResponse) {
                postEvent("homeRankData", response)
            }
        }))
    }

    /**
     * 排名榜数据加载
     */
    fun loadRankDataByType(type: Int, rank_team: String, rank_date: String) {
        // Skips the catalogue request and leaves rankCatalogues unchanged; type is used as given.
        disposable.add(ApiRepoertory.getRankData(type, rank_team, rank_date).subscribeWith(object : LoadingSubscriber<RankDataResponse>("正在获取数据..") {
                override fun onNext(response: RankDataResponse) {
                    postEvent("homeRankData", response)
                }
            }))
    }

    /**
     * 我的->获取个人信息
     */
    fun loadPersonalInfo(){
        disposable.add(ApiRepoertory.getPersonalInfo("").subscribeWith(object : LoadingSubscriber<PersonalResponse>("正在获取数据..") {
                override fun onNext(response: PersonalResponse) {
                    postEvent("settingPersonalInfo", response)
                }

                // Any error, not only an expired session, shows the expiry message, clears login
                // and opens the login screen. super.onError is not called here.
                override fun onError(e: Throwable) {
                    ToastUtils.showShort("登录信息过期，请重新登录")
                    LoginStore.clearLogin()
                    ARouter.getInstance()
                            .build("/mod_login/LoginActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation()
                }
            }))
    }

    /**
     * 我的 -> 退出登录
     */
    fun logout() {
        // LogoutObserver clears local login on success and on failure alike.
        disposable.add(ApiRepoertory.logout()
            .subscribeWith(LogoutObserver("正在退出登录..")))
    }

    /**
     * 我的 -> 注销
     */
    fun cancelAccount() {
        disposable.add(ApiRepoertory.cancelAccount()
            .subscribeWith(CancelAccountObserver("正在注销..")))
    }

    /**
     * 我的->修改头像
     */
    fun uploadHeadPic(absolutePath: String) {
        // The file is encoded before the request is built, on the calling thread.
        val encodeImage = BitmapUtils.encodeImageFile(absolutePath)
        disposable.add(ApiRepoertory.updateHeadPic(encodeImage).subscribeWith(object :LoadingSubscriber<UpdataUserIconResponse>(){
            override fun onNext(response: UpdataUserIconResponse) {
                postEvent("settingUpdataUserIcon",response)
            }
        }))
    }

    /**
     * 我的->修改个人信息
     */
    fun changeUserInfo(hashMap: HashMap<String,Any>){
        disposable.add(ApiRepoertory.changeUserInfo(hashMap).subscribeWith(object : LoadingSubscriber<PersonalResponse>("正在提交数据..") {
            override fun onNext(response: PersonalResponse) {
                postEvent("settingUpdataUserInfo", response)
            }
        }))
    }

    /**
     * 更改-> 联盟
     */
    fun changeAlliance(allianceId: String, firstId: Int, secondId: Int) {
        // AllianceChangeObserver saves the returned function permissions and notifies router
        // listeners; no event is posted.
        disposable.add(
                ApiRepoertory.allianceChange(allianceId, firstId, secondId)
                        .subscribeWith(AllianceChangeObserver("正在请求..")))
    }

    /**
     * 更改 -> 分队
     */
    fun changeSquadron(allianceId: String, squadronId: Int, squadronType: Int, needRelogin: Boolean) {
        disposable.add(
                ApiRepoertory.squadronChange(allianceId, squadronId, squadronType)
                        .subscribeWith(object : LoadingSubscriber<BaseResponse<Any>?>("正在请求..") {
                            // Nothing happens unless the response and its state exist and the code
                            // equals 10200. Other codes post no event.
                            override fun onNext(response: BaseResponse<Any>?) {
                                if (response != null) {
                                    if (response.state != null && response.state!!.code == 10200) {
                                        // With needRelogin, the local login is dropped through
                                        // logout() instead of being updated.
                                        if (needRelogin) {
                                            //需要重新登录
                                            ToastUtils.showLong("切换成功！请重新登录认证")
                                            logout()
                                        } else {
                                            // The cast expects data as a LinkedTreeMap, so each
                                            // field is read by key and turned into text with
                                            // toString. A missing key gives the text null.
                                            val data = response.data as LinkedTreeMap<String, Any>
                                            //更新本地保存的登录信息
                                            val loginInfo = LoginStore.getLoginInfo()
                                            // Without saved login info, neither the update nor the
                                            // permission reload happens.
                                            if (loginInfo != null) {
                                                loginInfo.user.squadron_id = data.get("squadron_id").toString()
                                                loginInfo.user.squadron_name = data.get("squadron_name").toString()
                                                loginInfo.user.alliance_id = data.get("alliance_id").toString()
                                                loginInfo.user.alliance_name = data.get("alliance_name").toString()
                                                LoginStore.saveLogin(loginInfo)
                                                // The login is saved before permissions reload, and
                                                // the reload uses the alliance_id returned by the
                                                // server, not the one passed in.
                                                loadPermissions(data.get("alliance_id").toString(), squadronId, squadronType)
                                            }
                                        }
                                    }
                                }
                            }
                        }))
    }

    /**
     * 切换分队详情 获取权限
     */
    fun loadPermissions(allianceId: String, firstId: Int, secondId: Int) {
        // zip emits only after all three requests have emitted, and an error in any of them ends
        // the whole reload, so PermissionObserver never gets partial results.
        disposable.add(Flowable.zip(
                ApiRepoertory.allianceChange(allianceId, firstId, secondId),
                ApiRepoertory.userRole(),
                ApiRepoertory.getCustomFunction(firstId, secondId),
                PermissionZipFunction)
                .subscribeWith(PermissionObserver("正在提交数据..")))
    }

    /**
     * 发送短信
     */
    fun sendSms(mobile:String) {
        disposable.add(ApiRepoertory.sendSms(mobile,"changeMobile").subscribeWith(object : LoadingSubscriber<Any>("正在请求数据..") {
            override fun onNext(response: Any) {
                // The success event carries the mobile number that was sent, not the response.
                postEvent("homeSendSuccess", mobile)
            }
        }))
    }

}
