/*
 * Edits the alliance's settings: its name, which map features are shown, its service cities, and
 * uploaded images. All edits share the params map. The allianceInfo subscriber fills params and
 * the views. Each later edit overwrites one key and sends the whole map through updateAllianceSet.
 * Clicking the service-location row loads a city list, and its subscriber opens a selection
 * dialog. Picked images are cropped at 16:9, and the crop result is uploaded along with params.
 */
package com.mivatro.mod_setting.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.google.gson.Gson
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.bean.response.lib_common.ServiceCity
import com.mivatro.lib_common.bean.response.mod_setting.AllianceInfoResponse
import com.mivatro.lib_common.customview.dialog.ServiceLocalDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.crop.ImageCropper
import com.mivatro.mod_setting.R
import com.mivatro.mod_setting.viewmodel.AllianceSettingViewModel
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.setting_alliance_setting_activity.*
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 *  @description : “联盟设置”
 */
@Route(path = "/mod_setting/AllianceSettingActivity")
class AllianceSettingActivity: BaseMvvmActivity<AllianceSettingViewModel>(){

    /**
     * Chooses the upload key for a cropped image: "background_img" when true, otherwise
     * "start_up_img".
     */
    private var isBackground: Boolean = false

    private var serviceCities : List<ServiceCity>? = null
    private var startUpImg : String? = null
    private var backgroundImg : String? = null
    /**
     * Because the whole map is sent on every edit, fields the user did not touch are resent with
     * the values the server last returned.
     */
    private val params = HashMap<String, Any?>()
    /**
     * Stays true until the first allianceInfo has been applied, so that checkbox changes made by
     * the observer do not send updates.
     */
    private val initializing = AtomicBoolean(true)

    override fun setLayoutId(): Int {
        return R.layout.setting_alliance_setting_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = getString(R.string.setting_alliance_setting)
    }

    override fun initEvent() {
        setOnClickListener(btnBack, ibtnAllNameEdit, llServiceLocation)
        bindCheckBoxes(cbNewHouse, cbAgent, cbRenting, cbStore)
        // Only the Done action saves the name: it stops the field being focusable and sends params
        // with the new "name".
        etAllName.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etAllName.isFocusable = false
                params["name"] = v?.text.toString()
                viewModel?.updateAllianceSet(params)
            }
            return@setOnEditorActionListener false
        }
    }

    override fun initData() {

    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack ->{
                finish()
            }
            R.id.ibtnAllNameEdit ->{
                KeyboardUtils.showSoftInput(etAllName, 6)
            }
            R.id.llServiceLocation ->{
                viewModel?.loadCityList()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that has no data Intent is ignored.
        data?.apply {
            when(requestCode){
                10010 ->{
                    val datas = Matisse.obtainResult(data)
                    if (datas.size == 0) return
                    // Only the first picked image is cropped; an empty selection returns before
                    // this.
                    ImageCropper.crop(16F, 9F, datas[0], this@AllianceSettingActivity)
                }

                UCrop.REQUEST_CROP ->{
                    // Stops without uploading if the crop produced no output URI.
                    val resultUri = UCrop.getOutput(data) ?: return
                    val imageFile: File = UriUtils.uri2File(resultUri)
                    val path = imageFile.absolutePath
                    viewModel?.uploadImage(path,if (isBackground) "background_img" else "start_up_img",params)
                }
            }
        }
    }

    /**
     * 为开关绑定监听
     * @param check 开关控件
     */
    private fun bindCheckBoxes(vararg check: CheckBox){
        for ( item in check){
            item.setOnCheckedChangeListener { buttonView, isChecked ->
                //保证开关在初始化过程中不会触发该事件
                if (initializing.get()){
                    return@setOnCheckedChangeListener
                }
                // By this point the box has already changed state. If that left none checked, the
                // box is re-checked. Re-checking fires this listener again, and that second call
                // sends the restored selection.
                if (!cbNewHouse.isChecked && !cbAgent.isChecked && !cbRenting.isChecked && !cbStore.isChecked){
                    ToastUtils.showShort("至少选择一项地图显示功能")
                    buttonView?.isChecked = true
                    return@setOnCheckedChangeListener
                }

                params["map_type"] = buildMapType()

                viewModel?.updateAllianceSet(params)

            }
        }
    }

    /**
     * 将开关的打开状态转为请求参数
     * @return String
     */
    private fun buildMapType(): String {
        // Codes follow a fixed order no matter the click order. For example, new house plus store
        // checked gives "1,3", and all four checked gives "1,2,3,4".
        val mapTypes = ArrayList<Int>()
        if (cbNewHouse.isChecked){
            mapTypes.add(1)
        }
        if (cbRenting.isChecked){
            mapTypes.add(2)
        }
        if (cbStore.isChecked){
            mapTypes.add(3)
        }
        if (cbAgent.isChecked){
            mapTypes.add(4)
        }
        val sb = StringBuffer()
        for (type in mapTypes){
            if (sb.isNotEmpty()){
                sb.append(",")
            }
            sb.append(type)
        }
        return sb.toString()
    }

    override fun dataObserver() {
        // Seeds params from the server so that later partial edits resend current values.
        registerSubscriber("allianceInfo", AllianceInfoResponse::class.java).observe(this@AllianceSettingActivity, Observer {
            params["name"] = it?.alliance_name
            params["map_type"] = it?.map_type
            params["start_up_img"] = it?.start_up_img
            params["background_img"] = it?.background_img
            startUpImg = it?.start_up_img
            backgroundImg = it?.background_img
            etAllName.setText(it?.alliance_name)
            tvSerCity.text = joinCityNames(it?.alliance_service_city)
            serviceCities = it?.alliance_service_city
            // For example, "2,4" checks renting and agent and clears the others. An empty string
            // splits into one empty item, which takes the else branch and clears all four.
            val enables = it?.map_type?.split(",")
            if (enables == null || enables.isEmpty()){
                initializing.set(false)
            } else {
                cbNewHouse.isChecked = enables.contains("1")
                cbRenting.isChecked = enables.contains("2")
                cbStore.isChecked = enables.contains("3")
                cbAgent.isChecked = enables.contains("4")
                initializing.set(false)
            }
            // Stores the resolved image URLs in LoginStore in addition to the key values kept in
            // params.
            LoginStore.setStartUpImgUrl(it?.start_up_img_url)
            LoginStore.saveLoginBg(it?.background_img_url)
        })
        registerSubscriber("settingServiceLocation", CityListResponse::class.java).observe(this@AllianceSettingActivity, Observer {
            val localDialog = ServiceLocalDialog(this)
            localDialog.cityListResponse = it
            // Preselects the cities currently on record in the dialog.
            localDialog.hadSelectList = serviceCities as MutableList<ServiceCity>?
            localDialog.setOnDismissListener {
                // Runs on every dismissal, so closing the dialog sends an update even if nothing
                // changed. The adapter's selection is saved as JSON under "service_city".
                val list = localDialog.citySelectAdapter?.getHadSelectList()
                params["service_city"] = Gson().toJson(list)
                viewModel?.updateAllianceSet(params)
            }
            localDialog.show()
        })
    }

    /**
     * 将服务城市转为字符串
     * @param serviceCities List<ServiceCity>?
     * @return String
     */
    private fun joinCityNames(serviceCities: List<ServiceCity>?): String {
        // Names are joined with two spaces: cities A and B give "A  B", while null or an empty
        // list gives "".
        val sb = StringBuffer()
        if(serviceCities == null){
            return ""
        }
        for (city in serviceCities){
            if (sb.isNotEmpty()){
                sb.append("  ")
            }
            sb.append(city.city_name)
        }
        return sb.toString()
    }
}
