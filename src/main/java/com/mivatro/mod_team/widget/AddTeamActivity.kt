/*
 * Collects the data needed to open a team (name, service cities, map location and address, manager
 * name and phone, cooperation dates, an SMS code, a staff member and three photo groups) and hands
 * it to AddTeamViewModel. Values chosen in dialogs or returned from other screens go into the view
 * model at once through putRequestParam; submit checks the visible fields, adds the typed values,
 * then calls createTeam. Leaving the phone field with 11 characters asks for stored store info,
 * whose subscriber fills only the fields still empty. Contact, image and address results come back
 * through onActivityResult under request codes 100, 101 and 102.
 */
package com.mivatro.mod_team.widget

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.SelectMultiGroupImgBean
import com.mivatro.lib_common.bean.normal.StoreAddressBean
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.bean.response.lib_common.ServiceCity
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.StoreInfoByMobileResponse
import com.mivatro.lib_common.customview.dialog.HtmlDialog
import com.mivatro.lib_common.customview.dialog.ServiceLocalDialog
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.TeamMultiGroupAdapter
import com.mivatro.mod_team.viewmodel.AddTeamViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.team_add_team_activity.*

@Route(path = "/mod_team_library/AddTeamActivity")
class AddTeamActivity : BaseMvvmActivity<AddTeamViewModel>() {

    // Last store info received by the storeInfo subscriber, passed to createTeam on submit; stays
    // null if no lookup has answered.
    private var storeInfo: StoreInfoByMobileResponse? = null

    // Index of the photo group whose add button was tapped last, read when the image picker
    // returns under request code 101; -1 until then.
    private var selectedImgPosition = -1

    // Holds the three photo groups built in setupImgList; index 0 is the business licence, 1 the
    // door photos, 2 the agreement, and the prefill, validation and submit code all rely on that
    // order.
    private var adapter : TeamMultiGroupAdapter? = null

    override fun setLayoutId(): Int = R.layout.team_add_team_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = getString(R.string.team_team_manager_title)

        // Offsets 9 and 19 mark the quoted agreement name in the sentence so only that part takes
        // the blue colour; editing the sentence means moving both offsets.
        tvLink.text = SpanUtils.colorResRange(this, R.color.blue1691BA,
                "确认开通即代表同意“示例平台电子协议”内容",9,19)

        // Must run before any storeInfo emission, since that subscriber writes photo URLs into the
        // adapter's groups.
        setupImgList()

        //判断是否是纯交付
        if (UserPermissionStore.isPureKoji()) {
            // Hiding the staff row matches submit, which requires a staff member only when
            // isPureKoji is false.
            rlWaiterSelect.visibility = View.GONE
        }
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnComfirm, btnSendSms)

        setOnClickListener(tvGotoContact,
                tvSelectAddress,
                tvServiceCity,
                tvTimeFrom,
                tvTimeTo,
                tvWaiterName,
                tvLink)

        // Lookup fires only when focus leaves the field and the text is exactly 11 characters
        // long; a shorter or longer number triggers nothing, and a number set from code does not
        // fire it until the field loses focus.
        etPhoneNum.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus && getText(etPhoneNum).length == 11) {
                    viewModel?.loadStoreInfoByMobile(getText(etPhoneNum))
                }
            }
        }
    }

    override fun initData() {
    }

    // Handles every registered click; clicks may arrive through setOnClickListener, and the view
    // id alone selects the action.
    override fun onSingleClick(v: View?) {
        when(v?.id) {
            R.id.tvGotoContact -> {
                pickContact()
            }
            R.id.tvSelectAddress -> {
                // Request code 102 routes the chosen address back to onActivityResult.
                ARouter.getInstance().build("/mod_team_library/AddressSelectActivity")
                        .navigation(this,102)
            }
            R.id.btnBack, R.id.btnCancle -> {
                // Asks before leaving, since closing drops all unsaved input; finish runs only on
                // confirm.
                val dialog = TipsDialog(this)
                dialog.content = "是否取消此次编辑?"
                dialog.onComfirmListener = object : BaseDialog.OnClickListener{
                    override fun onClick(dialog: BaseDialog) {
                        dialog.dismiss()
                        finish()
                    }
                }
                dialog.show()
            }
            R.id.tvServiceCity -> {
                // Only starts the load; the city dialog opens when the teamServiceLocation
                // subscriber emits.
                viewModel?.loadServiceLocation()
            }
            R.id.btnComfirm -> {
                submit()
            }
            R.id.tvTimeFrom, R.id.tvTimeTo -> {
                showTimePicker(v.id)
            }
            R.id.tvWaiterName -> {
                // The picker opens from the teamWaiterList subscriber, not from this click.
                viewModel?.loadWaiterList()
            }
            R.id.tvLink -> {
                HtmlDialog(this).apply {
                    title = "示例平台电子协议"
                    url = "http://test.sale.example/assets/pcenter-guide/union.html"
                    show()
                }
            }
            R.id.btnSendSms -> {
                // emptyToast returns true when the field is empty, so no code is requested for a
                // blank number.
                if (emptyToast(etPhoneNum, "请输入手机号码")) {
                    return
                }
                viewModel?.sendSmsCode(getText(etPhoneNum))
            }
        }
    }

    override fun dataObserver() {
        // Each emission opens a fresh city dialog; on dismiss, whatever is selected then is shown
        // in tvServiceCity and stored as JSON under json_service_area, replacing any earlier or
        // prefilled value.
        registerSubscriber("teamServiceLocation", CityListResponse::class.java).observe(this, Observer {
            val dialog = ServiceLocalDialog(this@AddTeamActivity)
            dialog.cityListResponse = it
            dialog.setOnDismissListener {
                val mData = dialog.citySelectAdapter?.getHadSelectList()
                tvServiceCity.text = dialog.citySelectAdapter?.getHadSelectStr()

                viewModel?.putRequestParam("json_service_area", Gson().toJson(mData))
            }
            dialog.show()
        })

        registerSubscriber("teamWaiterList", List::class.java)
                .observe(this, Observer {
                    // The key is registered with the raw List class, so the cast assumes each
                    // element is a SinglePickMemberListResponse.
                    val response = it as List<SinglePickMemberListResponse>
                    val dataList = mutableListOf<String>()

                    // Names are added in response order, so a picker position also indexes
                    // response.
                    response.forEach { member ->
                        dataList.add(member.name)
                    }
                    showSinglePicker(dataList, "选择小二", response)
                })

        registerSubscriber("loginCountDown", Int::class.java).observe(this, Observer {
            // 60 stands for the idle state: only then is the button clickable and labelled for
            // sending; any other value, such as 45, shows "45S重新发送" and blocks taps.
            btnSendSms.isClickable = it == 60
            btnSendSms.text = if (it != 60) "${it}S重新发送" else "发送验证码"
        })

        registerSubscriber("storeInfo", StoreInfoByMobileResponse::class.java).observe(this, Observer {
            // Each field is filled only while empty, so anything the user already typed or picked
            // survives the prefill.
            val response: StoreInfoByMobileResponse? = it
            storeInfo = response

            if (isTextEmpty(etManagerName)) {
                etManagerName.setText(response?.captain_name)
            }
            if (isTextEmpty(etPhoneNum)) {
                etPhoneNum.setText(response?.captain_mobile)
            }
            if (isTextEmpty(etTeamName)) {
                etTeamName.setText(response?.squadron_name)
            }

            // The placeholder text doubles as a flag: once set, here or by the address screen,
            // later emissions leave the location params alone and submit treats the address as
            // chosen.
            if (isTextEmpty(tvSelectAddress)) {
                tvSelectAddress.text = "已选择门店地图的显示位置"

                viewModel?.putRequestParam("lng", response?.lng?:"")
                viewModel?.putRequestParam("lat", response?.lat?:"")
                viewModel?.putRequestParam("province", response?.province?:"")
                viewModel?.putRequestParam("city", response?.city?:"")
                viewModel?.putRequestParam("district", response?.district?:"")
                viewModel?.putRequestParam("province_code", response?.province_code?:"")
                viewModel?.putRequestParam("city_code", response?.city_code?:"")
                viewModel?.putRequestParam("district_code", response?.district_code?:"")
                viewModel?.putRequestParam("open_lng", response?.open_lng?:"")
                viewModel?.putRequestParam("open_lat", response?.open_lat?:"")
            }
            if (isTextEmpty(etAddressDetails)) {
                etAddressDetails.setText(response?.address)
            }
            if (isTextEmpty(tvTimeFrom)) {
                tvTimeFrom.text = response?.cooperation_start
            }
            if (isTextEmpty(tvTimeTo)) {
                tvTimeTo.text = response?.cooperation_end
            }

            if (isTextEmpty(tvWaiterName)) {
                tvWaiterName.text = response?.koji_name
                viewModel?.putRequestParam("koji_qmmf_user_id", response?.koji_qmmf_user_id?:"")
            }
            // A malformed area string throws JsonSyntaxException, which leaves the city text and
            // json_service_area unset.
            if (isTextEmpty(tvServiceCity)) {
                try {
                    val sCityToken = object : TypeToken<List<ServiceCity>>(){}.type
                    // an empty or missing area string parses to null
                    tvServiceCity.text = joinCityNames(Gson().fromJson<List<ServiceCity>>(response?.json_service_area
                            ?: "", sCityToken) ?: listOf())

                    viewModel?.putRequestParam("json_service_area", response?.json_service_area?:"")
                } catch (e: JsonSyntaxException) {
                }
            }

            // Set on every emission, as an empty string when the response has no id.
            viewModel?.putRequestParam("squadron_id", response?.squadron_id?:"")

            // URLs go in front of any photos already picked in each group; a second emission
            // prepends its URLs again.
            val businessImgUrls = adapter?.getItem(0)?.imgPaths //营业执照
            if (businessImgUrls != null) {
                businessImgUrls.addAll(0, extractUrls(response?.business_license_pic?: mutableListOf()))
            }

            val doorImgUrls = adapter?.getItem(1)?.imgPaths //门店照片
            if (doorImgUrls != null) {
                doorImgUrls.addAll(0, extractUrls(response?.door_pic?: mutableListOf()))
            }

            val cooperationImgUrls = adapter?.getItem(2)?.imgPaths //战略协议
            if (cooperationImgUrls != null) {
                cooperationImgUrls.addAll(0, extractUrls(response?.deal_pic?: mutableListOf()))
            }
            adapter?.notifyDataSetChanged()
        })
    }

    // Joins city names with four spaces and no leading separator; ["A", "B"] gives "A    B" and an
    // empty list gives "".
    fun joinCityNames(mData: List<ServiceCity>) = StringBuilder().apply {
        mData.forEach {
            if (length > 0) {
                append("    ")
            }
            append(it.city_name)
        }
    }.toString()

    // Keeps the response's order, so the stored photos appear in the same order in their group.
    private fun extractUrls(list : List<StoreInfoByMobileResponse.ImgUrls>) : List<String> {
        val urls = mutableListOf<String>()
        for (item in list) {
            urls.add(item.url)
        }
        return urls
    }

    // position is looked up in responseList, so dataList must be built from responseList in the
    // same order; the chosen member's id is stored as koji_qmmf_user_id.
    private fun showSinglePicker(dataList : List<String>,
                                 title : String,
                                 responseList : List<SinglePickMemberListResponse>) {
        val dialog = SinglePickerDialog(this)
        dialog.data = dataList
        dialog.title = title
        dialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener{
            override fun onPick(dialog: BaseDialog, name: String?, position: Int) {
                tvWaiterName.text = name
                viewModel?.putRequestParam("koji_qmmf_user_id",
                        responseList[position].id)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    // Group titles ending in * are the two groups submit requires.
    private fun setupImgList() {
        rvSelectImg.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = TeamMultiGroupAdapter(
                mutableListOf(SelectMultiGroupImgBean("营业照片*"),
                        SelectMultiGroupImgBean("门店照片*"),
                        SelectMultiGroupImgBean("战略协议")))
        adapter?.setListener(object : TeamMultiGroupAdapter.OnAddClickListener{
            override fun onAddClick(position : Int) {
                selectedImgPosition = position
                // Up to 50 images under request code 101; the result goes to the group saved in
                // selectedImgPosition.
                ImagePicker.openPickerForResult(this@AddTeamActivity, 50, 101)
            }
        })
        adapter?.bindToRecyclerView(rvSelectImg)
        rvSelectImg.adapter = adapter
    }

    /**
     * 拾取联系人
     */
    private fun pickContact() {
        // The contact picker opens only after READ_CONTACTS is granted; a refusal just shows a
        // toast.
        PermissionHelper.requestPermissions(this, object : PermissionHelper.PermissionListener{
            override fun onGranted() {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                // Starting an intent with no matching activity would throw, so the pick is skipped
                // when nothing can handle it.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, 100)
                }
            }

            override fun onDenied() {
                ToastUtils.showShort("授权失败,无法读取联系人信息")
            }

        }, Manifest.permission.READ_CONTACTS)

    }

    /**
     * 显示时间选择器
     */
    private fun showTimePicker(viewId : Int) {
        // One dialog serves both date fields; viewId decides which text receives the picked time.
        val dialog = TimePickerDialog(this)
        dialog.showType = 2
        dialog.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener{
            override fun picker(dialog: BaseDialog, time: String) {
                if (viewId == R.id.tvTimeFrom) {
                    tvTimeFrom.text = time
                }else {
                    tvTimeTo.text = time
                }
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * 提交
     */
    private fun submit() {
        // Checks run in screen order and stop at the first empty field, so the user sees one toast
        // at a time.
        if (emptyToast(etTeamName, "请输入团队名称")) {
            return
        }
        if (emptyToast(tvServiceCity, "请选择服务城市")) {
            return
        }
        if (emptyToast(tvSelectAddress, "请选择门店地址")) {
            return
        }
        if (emptyToast(etAddressDetails, "请输入门店详细地址")) {
            return
        }
        if (emptyToast(etManagerName, "请输入门店店长名称")) {
            return
        }
        if (emptyToast(etPhoneNum, "请输入手机号码")) {
            return
        }
        if (emptyToast(tvTimeFrom, "请选择开始时间")){
            return
        }
        if (emptyToast(tvTimeTo, "请选择结束时间")){
            return
        }
        if (emptyToast(etSmsCode, "请输入验证码")){
            return
        }
        if (!UserPermissionStore.isPureKoji()) {
            if (emptyToast(tvWaiterName, "请选择服务小二")) {
                return
            }
        }

        // Licence and door photos are required; the agreement group at index 2 may stay empty.
        if (adapter?.getData()?.get(0)?.imgPaths?.size == 0) {
            ToastUtils.showShort("请选择营业执照")
            return
        }
        if (adapter?.getData()?.get(1)?.imgPaths?.size == 0) {
            ToastUtils.showShort("请选择门店照片")
            return
        }

        // These typed values are put last, so "address" here replaces the map address stored by
        // the address screen result.
        viewModel?.putRequestParam("address", getText(etAddressDetails))
        viewModel?.putRequestParam("squadron_name", getText(etTeamName))
        viewModel?.putRequestParam("mobile", getText(etPhoneNum))
        viewModel?.putRequestParam("cooperation_start", getText(tvTimeFrom))
        viewModel?.putRequestParam("cooperation_end", getText(tvTimeTo))
        viewModel?.putRequestParam("user_name", getText(etManagerName))
        viewModel?.putRequestParam("code", getText(etSmsCode))

        // Missing groups are sent as empty lists; storeInfo may be null when no lookup has
        // answered.
        viewModel?.createTeam(storeInfo,
                adapter?.getData()?.get(0)?.imgPaths?: mutableListOf(),
                adapter?.getData()?.get(1)?.imgPaths?: mutableListOf(),
                adapter?.getData()?.get(2)?.imgPaths?: mutableListOf())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or data-less results are ignored for all three request codes.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 100) {
                    val uri: Uri = data.data!!
                    val projection = arrayOf(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)

                    // Reads only the first row of the picked phone entry; its number and display
                    // name replace the phone and manager fields.
                    val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnName: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        val columnNumber: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                        val name = cursor.getString(columnName)
                        val number = cursor.getString(columnNumber)

                        etPhoneNum.setText(number)
                        etManagerName.setText(name)

                        cursor.close()
                    }
                }
                else if (requestCode == 101) {
                    val selectedList = Matisse.obtainPathResult(data)

                    // Adds the chosen paths to the group tapped last.
                    adapter?.addImgs(selectedList, selectedImgPosition)
                }
                else if (requestCode == 102) {
                    val response = data.getSerializableExtra("team_store_address")
                            as StoreAddressBean

                    // Marks the address as chosen, which makes submit accept it and the storeInfo
                    // subscriber keep these location params.
                    tvSelectAddress.text = "已选择门店地图的显示位置"

                    viewModel?.putRequestParam("address", response.map_address)
                    viewModel?.putRequestParam("lng", response.map_lng)
                    viewModel?.putRequestParam("lat", response.map_lat)
                    viewModel?.putRequestParam("province", response.map_province)
                    viewModel?.putRequestParam("city", response.map_city)
                    viewModel?.putRequestParam("district", response.map_district)
                    viewModel?.putRequestParam("province_code", response.map_province_code)
                    viewModel?.putRequestParam("city_code", response.map_city_code)
                    viewModel?.putRequestParam("district_code", response.map_district_code)
                    // The open_lng and open_lat params come from my_lng and my_lat, kept apart
                    // from the map point above.
                    viewModel?.putRequestParam("open_lng", response.my_lng)
                    viewModel?.putRequestParam("open_lat", response.my_lat)
                }
            }
        }
    }

    companion object

}
