/*
 * Loads and edits alliance settings, publishing each server answer as an event rather than holding
 * it for the screen. Initial info is fetched on attach. Edits go through updateAllianceSet, either
 * directly or after uploadImage has put the upload result into the same parameter map. The city
 * list is fetched once and then served from a cache. Every subscription is collected in the base
 * class's disposable container.
 */
package com.mivatro.mod_setting.viewmodel

import android.app.Application
import io.reactivex.disposables.Disposable
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.bean.response.mod_setting.AllianceInfoResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class AllianceSettingViewModel(application: Application) : BaseViewModel(application) {

    private var cityList:CityListResponse? = null

    /**
     * Tracks the latest update request so that a newer one can cancel it.
     */
    private var updateDisposable:Disposable? = null

    override fun onAttached() {
        loadAllianceInfo()

        isDispose = false
    }

    private fun loadAllianceInfo(){
        val disposable = ApiRepoertory.getAllianceInfo()
                .subscribeWith(object : LoadingSubscriber<AllianceInfoResponse?>(){
                    override fun onNext(t: AllianceInfoResponse?) {
                        postEvent("allianceInfo",t)
                    }
                })

        this.disposable.add(disposable)
    }

    fun updateAllianceSet(map:HashMap<String,Any?>){

        // Cancels any update still in flight so only the most recent edit posts its result; for
        // example, two quick saves lead to one allianceInfo event, from the second.
        if(updateDisposable?.isDisposed == false){
            updateDisposable?.dispose()
        }

        updateDisposable = ApiRepoertory.updataAllianceSet(map)
                .subscribeWith(object : LoadingSubscriber<AllianceInfoResponse?>(){
                    override fun onNext(t: AllianceInfoResponse?) {
                        postEvent("allianceInfo",t)
                    }
                })

        this.disposable.add(updateDisposable!!)
    }


    fun uploadImage(path:String,paramKey:String,map:HashMap<String,Any?>){
        val disposable = ImageUploader.uploadImage(path,object :ImageUploader.UploadListener{

            // The caller's map is changed in place, so the uploaded result remains in it for any
            // later update built from that map.
            override fun onSuccess(results: String) {

                //更换图片成功上传到自己服务器上去
                map[paramKey] = results

                updateAllianceSet(map)
            }

            // An upload failure posts no event and triggers no update.
            override fun onFailure() {

            }
        },"正在上传图片..")

        this.disposable.add(disposable)
    }


    fun loadCityList(){
        // Cached after the first successful load, so later calls post the same object without
        // making a request.
        if(cityList != null){
            postEvent("settingServiceLocation",cityList)
            return
        }
        val disposable = ApiRepoertory.getCityList()
                .subscribeWith(object : LoadingSubscriber<CityListResponse?>("正在获取数据.."){
                    override fun onNext(t: CityListResponse?) {
                        cityList = t
                        postEvent("settingServiceLocation",t)
                    }
                })

        this.disposable.add(disposable)
    }
}
