/*
 * Builds a commission policy for a chosen month, as a list of estates where each estate carries
 * two lists of department objects, service and manager. The estate list's selected row decides
 * what the two lower lists show, and every add or remove path reloads them from an estate entry.
 * Taps ask the view model for data. Its replies arrive through the string-keyed subscribers
 * registered in dataObserver, which open picker dialogs whose callbacks add rows. Confirm hands
 * the estate list to submit, while the month travels separately as a view model param.
 */
package com.mivatro.mod_team.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.Utils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_home.EstatePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_team.TeamDepartmentPickDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.PolicyEstateAdapter
import com.mivatro.mod_team.adapter.PolicyObjAdapter
import com.mivatro.mod_team.viewmodel.PolicyAddOrUpdateViewModel
import kotlinx.android.synthetic.main.team_policy_add_or_update_activity.*

@Route(path = "/mod_team_library/PolicyAddOrUpdateActivity")
class PolicyAddOrUpdateActivity : BaseMvvmActivity<PolicyAddOrUpdateViewModel>() {

    // Latest fix from the listener in startLocation; it stays null until the first callback and is
    // passed as it is to loadRecommendList.
    private var location: BDLocation? = null
    // Kept only so onDestroy can stop the client that startLocation created.
    private var locationClient: LocationClient? = null
    // A field rather than a local because the teamSearchEstate observer must push results into the
    // dialog the teamSelectEstate observer opened.
    private var estatePickerDialog: EstatePickerDialog? = null

    // Estate rows; its data list is what btnConfirm submits.
    private var estateAdapter = PolicyEstateAdapter(mutableListOf())
    // Shows the service objects of whichever estate is currently selected.
    private var serviceAdapter = PolicyObjAdapter(mutableListOf())
    // Shows the manager objects of whichever estate is currently selected.
    private var managerAdapter = PolicyObjAdapter(mutableListOf())

    // Set in onSingleClick just before loadStoreOrganization, and read later in the asynchronous
    // department callback to pick the target list.
    private var addToService = true

    override fun setLayoutId(): Int {
        return R.layout.team_policy_add_or_update_activity
    }


    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "提成政策"
        rvEstate.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvEstate.addItemDecoration(
            SpaceItemDecoration(
                2,
                1F,
                ColorUtils.getColor(R.color.black082335)
            )
        )
        rvEstate.adapter = estateAdapter

        rvService.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvService.addItemDecoration(SpaceItemDecoration(2, 5F))
        rvService.adapter = serviceAdapter

        rvManager.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvManager.addItemDecoration(SpaceItemDecoration(2, 5F))
        rvManager.adapter = managerAdapter
    }


    // Wires clicks and list callbacks; clicks on the listed views go to onSingleClick.
    override fun initEvent() {
        setOnClickListener(btnBack, tvPickTime, tvPickEstate)
        setOnClickListener(btnAddService, btnAddManager, btnConfirm)

        // The child click removes an estate after confirmation. Removing index 2 of 3 leaves two
        // estates, selection resets to index 0, and that estate's lists are shown; removing the
        // last one swaps in the empty layout.
        estateAdapter.setOnItemChildClickListener { _, _, position ->
            TipsDialog(this@PolicyAddOrUpdateActivity).apply {
                title = "移除楼盘"
                content = "是否移除该楼盘？"
                onComfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        // Both lower lists are cleared first so they can no longer show objects of
                        // the estate being removed.
                        serviceAdapter.setNewData(mutableListOf())
                        serviceAdapter.notifyDataSetChanged()

                        managerAdapter.setNewData(mutableListOf())
                        managerAdapter.notifyDataSetChanged()

                        estateAdapter.remove(position)
                        if (estateAdapter.data.size > 0) {
                            estateAdapter.setSelectedPosition(0)
                            serviceAdapter.setNewData(estateAdapter.data[0].business_object_json)
                            managerAdapter.setNewData(estateAdapter.data[0].manage_object_json)
                        } else {
                            this@PolicyAddOrUpdateActivity.laytEmpty.visibility = View.VISIBLE
                            this@PolicyAddOrUpdateActivity.scrollView.visibility = View.GONE
                        }

                        dialog.dismiss()
                    }
                }
            }.show()

        }

        // A row tap selects it and loads that estate's two object lists below.
        estateAdapter.setOnItemClickListener { _, _, position ->
            estateAdapter.setSelectedPosition(position)
            serviceAdapter.setNewData(estateAdapter.data[position].business_object_json)
            managerAdapter.setNewData(estateAdapter.data[position].manage_object_json)
        }

        // Removes only the tapped object row from the list currently shown.
        serviceAdapter.setOnItemChildClickListener { _, _, position ->
            serviceAdapter.remove(position)
        }

        managerAdapter.setOnItemChildClickListener { _, _, position ->
            managerAdapter.remove(position)
        }
    }

    // Location starts first so a fix may exist by the time the estate picker is requested.
    override fun initData() {
        startLocation()

        (intent.getSerializableExtra("teamBean") as? PolicyHistoryResponse.DataBean)?.run {
            viewModel?.apply {
                putParam("id", id)
                putParam("month", month)
            }

            tvPickTime.text = month
            estateAdapter.setNewData(performance_object_json)
            // An empty estate list leaves the empty and scroll views as the layout sets them, and
            // the lower lists stay empty.
            if (performance_object_json.isNotEmpty()) {
                laytEmpty.visibility = View.GONE
                scrollView.visibility = View.VISIBLE

                serviceAdapter.setNewData(performance_object_json[0].business_object_json)
                managerAdapter.setNewData(performance_object_json[0].manage_object_json)
            }

        }
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {

            // Leaving asks for confirmation; finish runs before dismiss inside the confirm
            // callback.
            R.id.btnBack -> {
                TipsDialog(this).apply {
                    content = "是否退出编辑？"
                    title = "退出编辑"
                    onComfirmListener = object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            finish()
                            dialog.dismiss()
                        }
                    }
                }.show()
            }

            R.id.tvPickTime -> {
                showTimePicker()
            }

            R.id.tvPickEstate -> {
                // May pass a null location if no fix has arrived yet.
                viewModel?.loadRecommendList(location)
            }

            // Both add buttons share one organization request; only the flag tells the later
            // callback which list receives the department.
            R.id.btnAddService, R.id.btnAddManager -> {
                addToService = v.id == R.id.btnAddService
                viewModel?.loadStoreOrganization()
            }

            R.id.btnConfirm -> {
                // When emptyToast reports the month text as empty, the picker opens again and
                // submit is skipped.
                if (emptyToast(tvPickTime, "请选择提成月份")) {
                    showTimePicker()
                    return
                }
                // Submits the estate list; the month was already stored by putParam in initData or
                // showTimePicker.
                viewModel?.submit(estateAdapter.data)
            }

        }

    }

    // Opens the month picker. The picked string is both displayed and stored as the month param,
    // so submit sees the same value the user sees.
    private fun showTimePicker() {
        TimePickerDialog(this).apply {
            title = "请选择提成月份"
            isUseOldTime = false
            showType = 1
            timeInterval = 1
            onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
                override fun picker(dialog: BaseDialog, time: String) {
                    this@PolicyAddOrUpdateActivity.tvPickTime.text = time

                    viewModel?.putParam("month", time)
                    dialog.dismiss()
                }
            }
        }.show()
    }


    // Registers three subscribers whose replies come from view model requests started by taps in
    // onSingleClick or by the estate dialog's search.
    override fun dataObserver() {

        registerSubscriber(
            "teamSelectEstate",
            List::class.java
        ).observe(this, Observer {
            // A new estate dialog is built on each emission, replacing the field's previous
            // reference, and the list is cast without a check.
            estatePickerDialog = EstatePickerDialog(this)
            estatePickerDialog?.dataList = it as MutableList<RecommendResponse>
            estatePickerDialog?.isPickerOneEstate = true
            estatePickerDialog?.searchOneEstateListener = object :
                EstatePickerDialog.SearchOneEstateListener {
                override fun startSearch(text: String) {
                    // Search uses the stored current location from UserPermissionStore, not the
                    // location field filled by this screen's client.
                    val currentLocation = UserPermissionStore.getCurrentLocation()
                    viewModel?.searchEstates(text, currentLocation)
                }

                // A picked project becomes a new estate entry with two empty object lists, and the
                // lower lists then show the first entry's lists.
                override fun onComplete(bean: SearchRecommendResponse.Project?) {
                    laytEmpty.visibility = View.GONE
                    scrollView.visibility = View.VISIBLE


                    estateAdapter.addPolicyItem(
                        PolicyHistoryResponse.PerformanceObjectJson(
                            mutableListOf(),
                            mutableListOf(),
                            bean!!.project_id,
                            bean.name
                        )
                    )
                    serviceAdapter.setNewData(estateAdapter.data.first().business_object_json)
                    managerAdapter.setNewData(estateAdapter.data.first().manage_object_json)

                    estatePickerDialog?.dismiss()
                }
            }
            estatePickerDialog?.show()
        })

        registerSubscriber(
            "teamSearchEstate",
            SearchRecommendResponse::class.java
        ).observe(this, Observer {
            // Search results are dropped when no estate dialog exists or it is no longer showing.
            estatePickerDialog?.apply {
                if (isShowing) {
                    setSearchResultData(it)
                }
            }
        })

        registerSubscriber(
            "storeOrganization",
            OrganizationResponse::class.java
        ).observe(this, Observer {
            // Wraps the organization reply as a root department; missing fields fall back to empty
            // strings and empty lists, so the dialog always gets a non-null root.
            val firstDepartment = OrganizationResponse.Department(
                it?.framework_info?.name ?: "",
                id = it?.framework_info?.squadron_id ?: "",
                departments = it?.departments ?: mutableListOf(),
                member_arr = it?.member_list ?: mutableListOf()
            )

            val departmentDialog = TeamDepartmentPickDialog(
                this,
                firstDepartment,
                "选择部门",
                isPickDepartment = true
            )

            departmentDialog.onCheckListener = object :
                TeamDepartmentPickDialog.OnCheckListener {
                // The picked department becomes a new object with both trailing values set to "0",
                // added to the service or manager list by addToService.
                override fun onDepartmentCheckListener(department: OrganizationResponse.Department) {
                    if (addToService) {
                        serviceAdapter.addData(
                            PolicyHistoryResponse.ObjectJson(
                                department.id,
                                department.class_name,
                                "0",
                                "0"
                            )
                        )
                    } else {
                        managerAdapter.addData(
                            PolicyHistoryResponse.ObjectJson(
                                department.id,
                                department.class_name,
                                "0",
                                "0"
                            )
                        )
                    }

                    departmentDialog.dismiss()
                }

            }
            departmentDialog.show()
        })

    }


    private fun startLocation() {
        // Uses the application context, so the client does not hold this activity; the listener
        // below still refers to it until onDestroy stops the client.
        val locationClient = LocationClient(Utils.getApp().applicationContext)
        this.locationClient = locationClient
        val option = LocationClientOption()
        option.openGps = true // 设置是否使用gps
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving) // 设置定位模式，低功耗定位模式：Battery_Saving
        option.setIsNeedAddress(true) // 设置是否需要地址信息
        option.setIsNeedLocationDescribe(true) // 设置是否需要地址描述
        option.coorType = "bd09ll" // 设置返回的定位结果坐标系
        // 5 * 60 * 1000 = 300000 ms, so a new fix is requested every five minutes while the client
        // runs.
        option.scanSpan = 5 * 60 * 1000 // 设置发起定位请求的间隔，int类型，单位ms
        locationClient.locOption = option
        locationClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // Each callback overwrites the previous fix; only the newest is kept.
                this@PolicyAddOrUpdateActivity.location = location
            }
        })
        locationClient.start()
    }

    // Stops periodic location requests before the activity goes away and drops the reference.
    override fun onDestroy() {
        locationClient?.stop()
        locationClient = null
        super.onDestroy()
    }
}
