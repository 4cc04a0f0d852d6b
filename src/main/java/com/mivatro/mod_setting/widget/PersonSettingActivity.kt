/*
 * Shows the signed-in user's profile and the lists of user and setting details that depend on the
 * user's role. Each onResume asks the view model to load personal info, and the result comes back
 * on the "settingPersonalInfo" subscriber registered in dataObserver. onPersonalInfo then fills
 * the header and builds both lists through bindUserInfo and bindSettingInfo, whose rows depend on
 * which UserPermissionStore role check passes. Clicks open other screens through ARouter, open
 * dialogs whose callbacks call view model update methods, or start the avatar flow: picker, then
 * crop in onActivityResult, then updateHeadPic. The updated icon and name come back on their own
 * subscribers and are written to the views and to LoginStore.
 */
package com.mivatro.mod_setting.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.UriUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.SettingInfoBean
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdataUserIconResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdateUserInfoResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_order.InputTextDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.platform.crop.ImageCropper
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_setting.R
import com.mivatro.mod_setting.adapter.SettingInfoAdapter
import com.mivatro.mod_setting.viewmodel.PersonSettingViewModel
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.setting_main_activity.*

@Route(path = "/mod_setting/SettingActivity")
class PersonSettingActivity : BaseMvvmActivity<PersonSettingViewModel>() {

    override fun setLayoutId(): Int = R.layout.setting_main_activity

    // Both lists get a vertical layout manager and the same spacing here, but no adapter;
    // bindUserInfo and bindSettingInfo set new adapters each time personal info arrives.
    override fun initView(bundle: Bundle?) {
        btnBack.text = getString(R.string.setting_main_title)
        tvVersionName.text = "${AppUtils.getAppName()}\n版本：${AppUtils.getAppVersionName()}"
        rvSettingInfo.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rvSettingInfo.addItemDecoration(SpaceItemDecoration(2,5f))
        rvUserInfo.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rvUserInfo.addItemDecoration(SpaceItemDecoration(2,5f))
    }

    // All of these views share one click path through onSingleClick, which dispatches on the view
    // id.
    override fun initEvent() {
        setOnClickListener(btnBack)
        setOnClickListener(btnLogout,btnAlSetting,btnHelp, llChangeIcon, btnTeamManager, tvUserName)
    }

    override fun initData() {
    }

    // The info reloads on every resume, so the lists are rebuilt when the user returns from the
    // screens opened here.
    override fun onResume() {
        super.onResume()
        viewModel?.loadPersonalInfo()
    }

    // A null view has a null id, which matches no branch, so the click is ignored.
    override fun onSingleClick(view: View?) {
        when(view?.id){
            R.id.btnBack -> finish()
            R.id.btnLogout -> showLogoutDialog()
            R.id.btnAlSetting -> ARouter.getInstance().build("/mod_setting/AllianceSettingActivity").navigation()
            R.id.btnHelp -> ARouter.getInstance().build("/mod_setting/HelperActivity").navigation()
            R.id.llChangeIcon -> {
                ImagePicker.openPicker(this)
            }
            R.id.btnTeamManager ->{
                // The alliance and koji roles open the team manager list; every other role opens
                // the details of its own team, keyed by LoginStore.squadronId.
                if(UserPermissionStore.isAlliance() || UserPermissionStore.isKoji()){
                    ARouter.getInstance().build("/mod_team_library/TeamManagerActivity").navigation()
                }else{
                    ARouter.getInstance().build("/mod_team_library/TeamDetailsActivity")
                        .withString("team_squadron_id", LoginStore.squadronId)
                        .navigation()
                }
            }
            R.id.tvUserName -> {
                showRenameDialog()
            }
        }
    }

    // The typed text goes to updateUserName unchanged, with no empty check here; the new name
    // arrives later through the "settingUpdataUserInfo" subscriber.
    private fun showRenameDialog(){
        val dialog = InputTextDialog(this)
        dialog.hint = "请输入要更改的名称"
        dialog.title = "更改名称"
        dialog.onInputTextCallback = (object : InputTextDialog.OnInputTextCallback{
            override fun inputComplete(content: String) {
                viewModel?.updateUserName(content)
            }
        })
        dialog.show()
    }

    // The dialog is dismissed before logout is requested, so it does not stay on screen while the
    // view model handles logout.
    private fun showLogoutDialog(){
        val dialog = TipsDialog(this)
        dialog.content = getString(R.string.setting_logout_tips)
        dialog.onComfirmListener = (object : BaseDialog.OnClickListener{
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                viewModel?.logout()
            }
        })
        dialog.show()
    }

    // Each channel is looked up by its string key and typed to its response class; observing with
    // this activity ties delivery to its lifecycle.
    override fun dataObserver() {
        registerSubscriber("settingPersonalInfo", PersonalResponse::class.java).observe(this, Observer {it->
            onPersonalInfo(it)
        })

        registerSubscriber("settingUpdataUserIcon", UpdataUserIconResponse::class.java).observe(this, Observer {
            onUserIcon(it)
        })

        registerSubscriber("settingUpdataUserInfo", UpdateUserInfoResponse::class.java).observe(this, Observer {
            onUserInfo(it)
        })
    }

    private fun onPersonalInfo(response: PersonalResponse?){
        if(response != null){
            tvUserName.text = response.user_info.user_name
            // Only mobiles longer than 10 characters are shown, split into groups. For example,
            // "12345678901" becomes "123 45678901" after the first insert, and the second insert
            // at index 8, which counts the added space, gives "123 4567 8901". A shorter mobile
            // leaves tvUserMobile as it was.
            if(response.user_info.mobile.length > 10){
                val builder = StringBuilder(response.user_info.mobile)
                builder.insert(3," ")
                builder.insert(8," ")
                tvUserMobile.text = builder.toString()
            }

            // The default icon is used as the placeholder, and the same picture path is stored in
            // LoginStore.
            ImageLoader.loadCenterCrop(this,response.user_info.head_pic,R.mipmap.setting_user_def_icon,imgUserIcon)
            LoginStore.updateAvatar(response.user_info.head_pic)

            //根据数据绑定用户信息
            bindUserInfo(response)
            //根据登陆角色绑定设置信息
            bindSettingInfo(response)
        }
    }

    // The response may be null, and then a null path is passed to both the loader and LoginStore.
    private fun onUserIcon(response: UpdataUserIconResponse?){
        ImageLoader.loadCenterCrop(this,response?.head_pic,R.mipmap.setting_user_def_icon,imgUserIcon)
        LoginStore.updateAvatar(response?.head_pic)
    }

    private fun onUserInfo(response: UpdateUserInfoResponse?){
        tvUserName.text = response?.name
        LoginStore.updateName(response?.name)
    }

    // A nested class, not an inner one, so it holds no activity reference; it takes the top
    // activity from ActivityUtils to request CALL_PHONE. It dials only if the permission is
    // granted and does nothing on denial.
    class CallConfirmListener(private val phoneNumber: String) : BaseDialog.OnClickListener{
        override fun onClick(dialog: BaseDialog) {
            dialog.dismiss()
            val activity = ActivityUtils.getTopActivity()
            PermissionHelper.requestPermissions(activity,object : PermissionHelper.PermissionListener{
                @SuppressLint("MissingPermission")
                override fun onGranted() {
                    PhoneUtils.call(phoneNumber)
                }

                override fun onDenied() {

                }

            },Manifest.permission.CALL_PHONE)

        }
    }

    // The role checks run in the order alliance, koji, then any other role, which reads
    // squadron_info. A branch adds rows only when its info object is non-null; otherwise the list
    // stays empty and the empty view set below is shown.
    private fun bindSettingInfo(response: PersonalResponse){
        val settingInfos = ArrayList<SettingInfoBean>()
        if(UserPermissionStore.isAlliance()){
            response.alliance_info?.let {
                settingInfos.add(SettingInfoBean("服务门店: ", it.service_squadron_num, false, " 家"))
            }
        } else if(UserPermissionStore.isKoji()){
            response.koji_info?.let {
                settingInfos.add(SettingInfoBean("服务门店: ", it.service_squadron_num, false, " 家"))
            }
        } else {
            response.squadron_info?.let {
                val size = it.alliance_arr.size
                // The change tip is non-empty only when the store has joined at least one
                // alliance, so the tvChange action is offered only then.
                val chanTip = if (size > 0) "切换主联盟" else ""
                settingInfos.add(SettingInfoBean("门店已加入 ", size.toString(), false, " 家联盟 ", chanTip))
                settingInfos.add(SettingInfoBean("主联盟 ", it.alliance_name))
                // Only this row is callable; its content is "name mobile" joined by one space, and
                // the tvContent1 handler relies on that to pull out the mobile.
                settingInfos.add(SettingInfoBean("联盟专员 ", "${it.koji_name} ${it.koji_mobile}", true))
            }

        }

        val adapter = SettingInfoAdapter(settingInfos)

        // The handler closes over settingInfos and response from this bind, so each reload gets a
        // handler that matches its own data.
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            when(view.id){
                R.id.tvChange -> {
                    // Names are added in alliance_arr order, so the picked position indexes
                    // alliance_arr directly to get the alliance id.
                    val changeList = ArrayList<String>()
                    response.squadron_info?.let {
                        it.alliance_arr.forEach { arr->
                            changeList.add(arr.alliance_name)
                        }
                        val dialog = SinglePickerDialog(this@PersonSettingActivity)
                        dialog.data = changeList
                        dialog.title = "切换主联盟"
                        dialog.onSinglePickListener = (object : SinglePickerDialog.OnSinglePickListener{
                            override fun onPick(dialog: BaseDialog, text: String?, position: Int) {
                                //更改数据，切换选择的联盟
                                val dm: DisplayMetrics = resources.displayMetrics
                                // The screen width and height in pixels are sent along with the
                                // chosen alliance id.
                                viewModel?.changeAlliance(it.alliance_arr[position].qmmf_alliance_id,dm.widthPixels, dm.heightPixels)
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }
                }
                R.id.tvContent1 ->{
                    if(settingInfos[position].isCanCall){
                        // Splitting on spaces and taking part 1 gives the mobile. For example, "A
                        // 123" gives ["A", "123"] and dials "123", while "A " gives ["A", ""] and
                        // opens no dialog.
                        var phoneNumber = settingInfos[position].content1.split(" ")
                        if(phoneNumber.size > 1 && phoneNumber[1].isNotEmpty()){
                            showDialConfirm(phoneNumber[1])
                        }
                    }
                }
            }
        }
        // The adapter is bound to the list before emptyView is assigned below.
        adapter.bindToRecyclerView(rvSettingInfo)

        // The koji role gets no empty view. Inside this block the else branch is reached only for
        // the alliance role, and AddTeamClickListener navigates only for koji or alliance, so only
        // the alliance role's empty view opens AddTeamActivity.
        if(!UserPermissionStore.isKoji()){
            val view = layoutInflater.inflate(R.layout.setting_info_empty_view,null)
            if(!UserPermissionStore.isKoji() && !UserPermissionStore.isAlliance()){
                view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.mipmap.setting_alliance_empty)
                view.findViewById<TextView>(R.id.tvContent).text = "暂无加入联盟"
            }else{
                view.findViewById<TextView>(R.id.tvContent).text = "未开通门店，点击开通"
            }

            view.setOnClickListener(AddTeamClickListener)

            adapter.emptyView = view
        }

    }

    // A CallConfirmListener is built for each dialog, so the number is fixed when the dialog
    // opens.
    private fun showDialConfirm(phoneNumber: String){
        val dialog = TipsDialog(this)
        dialog.comfirmText = "拨打电话"
        dialog.content = "是否拨打手机号为 $phoneNumber 的电话?"
        dialog.onComfirmListener = CallConfirmListener(phoneNumber)
        dialog.show()
    }

    // A singleton with no state, shared by every empty view created here.
    object AddTeamClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if(UserPermissionStore.isKoji() || UserPermissionStore.isAlliance()){
                ARouter.getInstance().build("/mod_team_library/AddTeamActivity").navigation()
            }
        }
    }

    // The roles are checked in the order alliance, squadron, koji, then the rest. The koji and
    // fallback branches build a "name mobile" row. If both values are missing, the text is " ",
    // which trims to empty, so the placeholder is shown instead. The placeholder has no space, so
    // clicking it opens no dial dialog.
    private fun bindUserInfo(response: PersonalResponse?){
        val userInfos = ArrayList<SettingInfoBean>()
        if(UserPermissionStore.isAlliance()){
            userInfos.add(SettingInfoBean("所属联盟:", response?.alliance_info?.alliance_name ?: "暂无信息"))
            userInfos.add(SettingInfoBean("联盟成员:", response?.alliance_info?.alliance_user_num ?: "0", false, "人"))
        }else if (UserPermissionStore.isSquadron()){
            userInfos.add(SettingInfoBean("所属门店:", response?.squadron_info?.squadron_name ?: "暂无信息"))
            userInfos.add(SettingInfoBean("门店成员:", response?.squadron_info?.squadron_user_count ?: "0", false, "人"))
        }else if(UserPermissionStore.isKoji()){
            userInfos.add(SettingInfoBean("所属联盟:", response?.koji_info?.alliance_name ?: "暂无信息"))
            val phone = response?.koji_info?.alliance_user_name ?: ""
            val phoneNumber = "${phone} ${response?.koji_info?.alliance_user_mobile ?: ""}"
            userInfos.add(SettingInfoBean("盟主:", if (TextUtils.isEmpty(phoneNumber.trim())) "暂无信息" else phoneNumber,true))

        } else{
            userInfos.add(SettingInfoBean("所属门店:", response?.squadron_info?.squadron_name ?: "暂无信息"))
            val phone = response?.squadron_info?.squadron_captain_name ?: ""
            val phoneNumber = "${phone} ${response?.squadron_info?.squadron_captain_mobile ?: ""}"
            userInfos.add(SettingInfoBean("店长:", if (TextUtils.isEmpty(phoneNumber.trim())) "暂无信息" else phoneNumber,true))

        }
        val adapter = SettingInfoAdapter(userInfos)
        // The same space-split rule as the setting list applies here: part 1 must exist and be
        // non-empty before the dial dialog opens.
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            if(userInfos[position].isCanCall){
                if(view.id == R.id.tvContent1){
                    val phoneNumber = userInfos[position].content1.split(" ")
                    if(phoneNumber.size > 1 && phoneNumber[1].isNotEmpty()){
                        showDialConfirm(phoneNumber[1])
                    }
                }
            }
        }
        // Unlike the setting list, this adapter gets no empty view; each role branch above always
        // adds at least one row.
        rvUserInfo.adapter = adapter

        tvRole.text = response?.user_info?.role
        // These buttons are only ever made visible here, never hidden, so any other starting state
        // comes from the layout.
        if(UserPermissionStore.isAlliance()){
            btnAlSetting.visibility = View.VISIBLE
            btnTeamManager.visibility = View.VISIBLE
        }else if(UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice()){
            btnTeamManager.visibility = View.VISIBLE
        }
    }

    // A null data intent, as when a picker or crop is cancelled, skips both branches.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when(requestCode){
                10010 ->{
                   // Only the first selected image is used; its uri goes to ImageCropper, whose
                   // result comes back under UCrop.REQUEST_CROP.
                   val uri = Matisse.obtainResult(it)[0]

                    ImageCropper.crop(uri,this)
                }

                // The cropped output uri is turned into a file path for updateHeadPic; if there is
                // no output, nothing is sent, and the new icon arrives through
                // "settingUpdataUserIcon".
                UCrop.REQUEST_CROP ->{
                    UCrop.getOutput(it)?.let {uri->
                        viewModel?.updateHeadPic(UriUtils.uri2File(uri).absolutePath)
                    }
                }
                else -> {}
            }
        }
    }

}
