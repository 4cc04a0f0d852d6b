/*
 * Collects the fields of a property project (name, developer, commission, sale level, sales
 * company, cooperation dates, address, price, commission rules, policy text, sharing flag and
 * three image lists) and hands them to EstateHangDishViewModel through putParam before calling
 * submit. When an "estateId" extra is present, initData asks the view model for the project
 * detail, and the "estateDetail" subscription first copies that detail into the view model's
 * params, then fills the form. Without the extra, initView seeds each list with one empty entry
 * that acts as the add slot. Lists filled from the server carry an isSelected flag, so the first
 * tap offers to clear them. Picker and address results return through onActivityResult, keyed by
 * request codes 1001 to 1004.
 */
package com.mivatro.mod_estatelibrary.widget

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StoreAddressBean
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectCommissionArr
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDetailResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDool
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.adapter.SingleGroupAdapter
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.mod_estatelibrary.R
import com.mivatro.mod_estatelibrary.adapter.CommissionConfigAdapter
import com.mivatro.mod_estatelibrary.adapter.HangDishChangeUnitAdapter
import com.mivatro.mod_estatelibrary.adapter.HangDishDoorModelAdapter
import com.mivatro.mod_estatelibrary.viewmodel.EstateHangDishViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.estate_hang_dish_activity.*
import java.io.Serializable

/**
 * Opened through ARouter by this path; an optional "estateId" string extra switches the screen
 * from blank entry to editing an existing project.
 */
@Route(path = "/mod_estate_library/EstateHangDishActivity")
class EstateHangDishActivity : BaseMvvmActivity<EstateHangDishViewModel>() {

    private var agreementAdapter: SingleGroupAdapter?           = null //楼盘合作协议
    private var loopImgAdapter: SingleGroupAdapter?             = null //轮播图
    private var doorModelAdapter: HangDishDoorModelAdapter?     = null //门型图
    private var commissionAdapter: CommissionConfigAdapter?     = null //佣金配置
    private var popupWindow: PopupWindow?                       = null

    /**
     * The three flags below are set to true only in fillForm, when a list is built from server
     * data; while one is true, the next tap on that list either asks to clear it or silently drops
     * the server ids, then the flag goes back to false.
     */
    private var isSelectedAgreement: Boolean                    = false //重选图片标记
    private var isSelectedLoopImg: Boolean                      = false //重选图片标记
    private var isSelectedDoorImg: Boolean                      = false //重选图片标记

    /**
     * The popup's click handler is built once and reads the anchor and the two indexes from these
     * fields, not from its own arguments, so each showUnitPopup call redirects where the next
     * chosen unit is written.
     */
    private var unitAnchor: View?                               = null //当前单位弹窗对应的锚点
    /**
     * Row index into commissionAdapter.data.
     */
    private var unitArrIndex: Int                               = 0
    /**
     * Index into commission_content of the row chosen by unitArrIndex.
     */
    private var unitContentIndex: Int                           = 0

    /**
     * 初始化layout资源
     * @return Int
     */
    override fun setLayoutId(): Int {
        return R.layout.estate_hang_dish_activity
    }


    /**
     * 初始化view
     * @param savedInstanceState Bundle?
     */
    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text                 = getString(R.string.estate_hang_dish_title)

        rvCommission.layoutManager   = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Thin dividers between commission rows; the adapter itself is attached later by
        // setupCommissionList.
        rvCommission.addItemDecoration(
            SpaceItemDecoration(2, 1f, ColorUtils.getColor(R.color.blue4A90E2)))

        //无需数据回显时
        val id = intent.getStringExtra("estateId")
        // Blank entry only: each list gets one placeholder, an empty string or an empty
        // ProjectDool, which the adapters show as the add slot. In edit mode the lists stay unset
        // until the detail arrives and fillForm builds them.
        if (id.isNullOrBlank()) {
            setupAgreementList(mutableListOf(""))
            setupLoopImgList(mutableListOf(""))
            setupDoorModelList(mutableListOf(ProjectDool()))
            setupCommissionList(mutableListOf(ProjectCommissionArr()))
        }
    }


    /**
     * 初始化事件
     */
    override fun initEvent() {
        setOnClickListener(btnCloseTips, btnBack)
        setOnClickListener(tvTimeFrom, tvTimeTo,tvSelectAddress, btnCommit)

        //销售级别
        rgSaleLevel.setOnCheckedChangeListener { _, id ->
            var type = -1
            if (id == R.id.rbtnOne) {
                type = 1
            }else if (id == R.id.rbtnTwo) {
                type = 2
            }else if (id == R.id.rbtnOwner) {
                type = 3
            }
            viewModel?.putParam("sale_level", type)
        }

        etAddress.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Clearing the text to whitespace only hides the keyboard and shows the select-address
            // button again; onActivityResult hides it when a picked address is not empty.
            override fun afterTextChanged(editable: Editable?) {
                val address = etAddress.text.toString()
                if (address.trim().isEmpty()) {
                    KeyboardUtils.hideSoftInput(etAddress)
                    tvSelectAddress.visibility = View.VISIBLE
                }
            }
        })

    }


    /**
     * 初始化data
     */
    override fun initData() {
        val id = intent.getStringExtra("estateId")
        // The second argument is passed on as it stands.
        if (!TextUtils.isEmpty(id)) {
            viewModel?.loadProjectDetail(id, "1")
        }
    }


    /**
     * 单击事件方法
     * @param view View?
     */
    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.btnBack -> {
                finish()
            }
            // Both time fields share one picker; the view id decides which field receives the
            // result.
            R.id.tvTimeFrom -> showTimePicker(view.id)
            R.id.tvTimeTo -> showTimePicker(view.id)
            R.id.tvSelectAddress -> {
                // Request code 1003 is matched in onActivityResult, which reads a StoreAddressBean
                // from "team_store_address".
                ARouter.getInstance()
                    .build("/mod_team_library/AddressSelectActivity")
                    .withString("selectAddressTitle", "楼盘位置")
                    .navigation(this, 1003)
            }
            R.id.btnCommit -> {
                submitForm()
            }
        }
    }

    /**
     * 订阅者Data
     */
    override fun dataObserver() {
        //楼盘协议信息
        registerSubscriber("estateDetail", ProjectDetailResponse::class.java)
            .observe(this, Observer {
                if (it != null) {
                    // The order matters: the sync stores the raw server values first, then
                    // fillForm calls rgSaleLevel.check, which can fire the change listener and
                    // replace "sale_level" with the Int 1, 2 or 3.
                    syncDetailToViewModel(it)
                    fillForm(it)
                }
            })
    }

    private fun fillForm(it: ProjectDetailResponse) {
        etEstateName.setText(it.project_name)
        etDevName.setText(it.developer_name)
        etAllianceCommission.setText(it.alliance_commission)
        etSaleCompanyName.setText(it.sale_company)
        tvTimeFrom.text = it.start_time
        tvTimeTo.text = it.end_time

        etPrice.setText(it.price_scope)
        etAddress.setText(it.address)

        // Any value other than "1" or "2", null included, selects the owner button.
        if (it.sale_level == "1") {
            rgSaleLevel.check(R.id.rbtnOne)
        } else if (it.sale_level == "2") {
            rgSaleLevel.check(R.id.rbtnTwo)
        } else {
            rgSaleLevel.check(R.id.rbtnOwner)
        }

        // Builds a new commission adapter, so the unit popup will write into this list from now
        // on.
        setupCommissionList(it.project_commission_arr.toMutableList())

        etPerferential.setText(it.preferential_policy)
        etInterpretation.setText(it.project_intro)
        cbIsShare.isChecked = it.is_share == "1"

        val artists: MutableList<String> = ArrayList()
        for(item in it.agreement_img_url) {
            artists.add(item.imgurl)
        }
        //楼盘协议没达到3张，再加入一条空串
        if (artists.size < 3) {
            artists.add("")
        }
        // Set before the list is built, so the first tap on a server-loaded agreement list asks to
        // clear it.
        isSelectedAgreement = true
        setupAgreementList(artists)

        val shuffls: MutableList<String> = ArrayList()
        for (item in it.shuffling_figure_imgs) {
            shuffls.add(item.imgurl)
        }
        //轮播图
        shuffls.add("")
        isSelectedLoopImg = true
        setupLoopImgList(shuffls)

        //门型图
        val doors = it.project_dool.toMutableList()
        isSelectedDoorImg = true
        // A blank ProjectDool at the end plays the role of the add slot.
        doors.add(ProjectDool())
        setupDoorModelList(doors)
    }

    /**
     * 同步楼盘详情数据
     * @param it ProjectDetailResponse
     */
    private fun syncDetailToViewModel(it: ProjectDetailResponse) {
        viewModel?.putParam("project_id", intent.getStringExtra("estateId"))
        viewModel?.putParam("sale_level", it.sale_level)
        viewModel?.putParam("address", it.address)
        viewModel?.putParam("lng", it.lng)
        viewModel?.putParam("lat", it.lat)
        viewModel?.putParam("province", it.province)
        viewModel?.putParam("city", it.city)
        viewModel?.putParam("district", it.district)
        viewModel?.putParam("province_code", it.province_code)
        viewModel?.putParam("city_code", it.city_code)
        viewModel?.putParam("district_code", it.district_code)
        viewModel?.putParam("project_name", it.project_name)
        viewModel?.putParam("qmmf_developer_name", it.developer_name)
        viewModel?.putParam("alliance_commission", it.alliance_commission)
        viewModel?.putParam("sale_company", it.sale_company)
        viewModel?.putParam("start_time", it.start_time)
        viewModel?.putParam("end_time", it.end_time)
        viewModel?.putParam("price_scope", it.price_scope)
        // The commission rows and the door models travel as JSON text; the image lists travel as
        // comma-joined ids.
        viewModel?.putParam("project_commission_arr", Gson().toJson(it.project_commission_arr))
        viewModel?.putParam("preferential_policy", it.preferential_policy)
        viewModel?.putParam("project_intro", it.project_intro)
        viewModel?.putParam("is_share", it.is_share)

        // The separator goes before every id except the first: ids 5 and 8 give "5,8", and an
        // empty list gives "".
        val agreementIds = StringBuilder()
        for(item in it.agreement_img_url) {
            if (agreementIds.isNotEmpty()) {
                agreementIds.append(",")
            }
            agreementIds.append(item.id)
        }
        viewModel?.putParam("agreement_img_id", agreementIds.toString())

        val shufflingIds = StringBuilder()
        for (item in it.shuffling_figure_imgs) {
            if (shufflingIds.isNotEmpty()) {
                shufflingIds.append(",")
            }
            shufflingIds.append(item.id)
        }
        viewModel?.putParam("shuffling_figure", shufflingIds.toString())
        viewModel?.putParam("project_dool", Gson().toJson(it.project_dool))
    }


    /**
     * 展示时间选择器
     * @param viewId Int
     */
    private fun showTimePicker(viewId: Int) {
        val timePicker = TimePickerDialog(this)
        timePicker.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
            // Any view id other than tvTimeFrom writes to tvTimeTo. The text is stored as the
            // dialog returns it, with no check that the start date comes before the end date.
            override fun picker(dialog: BaseDialog, string: String) {
                if (viewId == R.id.tvTimeFrom) {
                    tvTimeFrom.text = string
                } else {
                    tvTimeTo.text = string
                }
                dialog.dismiss()
            }

        }
        timePicker.show()
    }

    /**
     * 初始化协议图片列表
     * @param artists List<String>
     */
    private fun setupAgreementList(artists: List<String>) {
        // The grid has three columns, which matches the three-image limit set below.
        rvAgreement.layoutManager = GridLayoutManager(this, 3)

        // Every call makes a new adapter and a new listener, which replace the previous ones.
        agreementAdapter = SingleGroupAdapter(artists)
        agreementAdapter?.maxImgSize = 3
        agreementAdapter?.setOnItemChildClickListener { _, childView, position ->
                    if (isSelectedAgreement) {
                        val dialog = TipsDialog(this@EstateHangDishActivity)
                        dialog.content = "以下操作将会清空当前已上传的图片并需要重新选择图片，确认清空吗？"
                        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                            override fun onClick(parentDialog: BaseDialog) {
                                isSelectedAgreement = false
                                agreementAdapter?.data?.clear()
                                agreementAdapter?.notifyDataSetChanged()
                                agreementAdapter?.data?.add("")
                                agreementAdapter?.notifyDataSetChanged()
                                viewModel?.removeParam("agreement_img_id")
                                parentDialog.dismiss()
                            }
                        }
                        dialog.show()
                        return@setOnItemChildClickListener
                    }

                    when (childView.id) {
                        com.mivatro.lib_common.R.id.imgSelect -> {
                            //添加图片
                            val url : String? = agreementAdapter?.data?.get(position)
                            // An empty url means the add slot was tapped. The picker is opened
                            // with the count of images still allowed, and its result comes back as
                            // 1001.
                            if (TextUtils.isEmpty(url)) {
                                ImagePicker.openPickerForResult(this@EstateHangDishActivity, agreementAdapter?.remainSize() ?: 0, 1001)
                            } else {
                                //大图预览
                                ARouter.getInstance()
                                    .build("/mod_home/PreviewImgsActivity")
                                    .withSerializable("images", agreementAdapter?.data as Serializable)
                                    .withInt("images_index", position)
                                    .withBoolean("isShowGrayStyle", true)
                                    .navigation()
                            }
                        }
                        com.mivatro.lib_common.R.id.ibtnRemove -> {
                            //删除图片
                            agreementAdapter?.removeImage(position)
                        }

                    }
        }
        rvAgreement.adapter = agreementAdapter
    }


    /**
     * 初始化轮播图列表
     * @param loops List<String>
     */
    private fun setupLoopImgList(loops: List<String>) {
        // Built the same way as the agreement list, but with four columns and no image limit.
        rvLoopImgs.layoutManager = GridLayoutManager(this, 4)

        loopImgAdapter = SingleGroupAdapter(loops)
        loopImgAdapter?.setOnItemChildClickListener { _, childView, position ->
                if (isSelectedLoopImg) {
                    // A size of 1 means only the add slot is present, with no server image to
                    // lose, so the dialog is skipped and the code below clears the flag silently.
                    val size : Int = loopImgAdapter?.data?.size ?: 1
                    if (size > 1) {
                        val dialog = TipsDialog(this@EstateHangDishActivity)
                        dialog.content = "以下操作将会清空当前已上传的图片并需要重新选择图片，确认清空吗？"
                        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                            override fun onClick(parentDialog: BaseDialog) {
                                isSelectedLoopImg = false
                                loopImgAdapter?.data?.clear()
                                loopImgAdapter?.notifyDataSetChanged()
                                loopImgAdapter?.data?.add("")
                                loopImgAdapter?.notifyDataSetChanged()
                                viewModel?.removeParam("shuffling_figure")
                                parentDialog.dismiss()
                            }
                        }
                        dialog.show()
                        return@setOnItemChildClickListener
                    }
                }

                // Reached only when the list holds nothing more than the add slot. The stale
                // server ids are dropped so they are not submitted with new picks.
                if (isSelectedLoopImg) {
                    viewModel?.removeParam("shuffling_figure")
                    isSelectedLoopImg = false
                }

                when (childView.id) {
                    com.mivatro.lib_common.R.id.imgSelect -> {
                        //添加图片
                        val url : String? = loopImgAdapter?.data?.get(position)
                        if (TextUtils.isEmpty(url)) {
                            // The carousel picker allows up to 50 images, and its result comes
                            // back as 1002.
                            ImagePicker.openPickerForResult(this@EstateHangDishActivity, 50, 1002)
                        } else {
                            //大图预览
                            ARouter.getInstance()
                                .build("/mod_home/PreviewImgsActivity")
                                .withSerializable("images", loopImgAdapter?.data as Serializable)
                                .withInt("images_index", position)
                                .withBoolean("isShowGrayStyle", true)
                                .navigation()
                        }
                    }
                    com.mivatro.lib_common.R.id.ibtnRemove -> {
                        //删除图片
                        loopImgAdapter?.removeImage(position)
                    }
                }
        }
        rvLoopImgs.adapter = loopImgAdapter
    }


    /**
     * 初始化门型列表
     * @param doors List<ProjectDool>
     */
    private fun setupDoorModelList(doors: List<ProjectDool>) {
        rvDoorModel.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        doorModelAdapter = HangDishDoorModelAdapter(doors)
        doorModelAdapter?.setOnItemChildClickListener { _, childView, position ->
                if (isSelectedDoorImg) {
                    // Uses the same rule as the carousel: a dialog only when there is a model
                    // besides the blank trailing entry.
                    val size = doorModelAdapter?.data?.size ?: 1
                    if (size > 1) {
                        val dialog = TipsDialog(this@EstateHangDishActivity)
                        dialog.content = "以下操作将会清空当前已上传的图片并需要重新选择图片，确认清空吗？"
                        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                            override fun onClick(parentDialog: BaseDialog) {
                                // Confirming leaves one blank ProjectDool and drops the
                                // "project_dool" JSON sent by the server.
                                isSelectedDoorImg = false
                                doorModelAdapter?.data?.clear()
                                doorModelAdapter?.notifyDataSetChanged()
                                doorModelAdapter?.data?.add(ProjectDool())
                                doorModelAdapter?.notifyDataSetChanged()
                                viewModel?.removeParam("project_dool")
                                parentDialog.dismiss()
                            }
                        }
                        dialog.show()
                        return@setOnItemChildClickListener
                    }
                }

                if (isSelectedDoorImg) {
                    viewModel?.removeParam("project_dool")
                    isSelectedDoorImg = false
                }

                when(childView.id) {
                    R.id.imgSelect -> {
                        //添加图片
                        val url : String? = doorModelAdapter?.data?.get(position)?.localPath
                        if (TextUtils.isEmpty(url)) {
                            val doorImg : String? = doorModelAdapter?.data?.get(position)?.house_img
                            if (TextUtils.isEmpty(doorImg)) {
                                ImagePicker.openPickerForResult(this@EstateHangDishActivity, 50, 1004)
                                return@setOnItemChildClickListener
                            }
                        }

                        //大图预览
                        ARouter.getInstance()
                            .build("/mod_home/PreviewImgsActivity")
                            .withSerializable("images", doorModelAdapter?.getImages() as Serializable)
                            .withInt("images_index", position)
                            .withBoolean("isShowGrayStyle", true)
                            .navigation()
                    }
                    R.id.ibtnRemove -> {
                        //删除图片
                        doorModelAdapter?.removeItem(position)
                    }
                }
        }
        rvDoorModel.adapter = doorModelAdapter
    }

    /**
     * 展示佣金单位选择弹窗
     * @param anchor View
     * @param arrIndex Int
     * @param contentIndex Int
     */
    private fun showUnitPopup(anchor: View, arrIndex: Int, contentIndex: Int) {
        //弹窗复用，选择结果写入当前点击的条目
        unitAnchor = anchor
        unitArrIndex = arrIndex
        unitContentIndex = contentIndex
        // The popup and its unit list are built once and reused. Later calls only update the
        // target fields and show it at the new anchor.
        if (popupWindow == null) {
            //popupwindow
            val contentView = layoutInflater.inflate(R.layout.common_sub_dialog_popuwindow, null)
            val width : Int = resources.getDimensionPixelOffset(R.dimen.dp_53)
            popupWindow = PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.isOutsideTouchable = true

            //数据
            val rvHouseType = contentView.findViewById<RecyclerView>(R.id.rvHouseType)
            rvHouseType.layoutManager = LinearLayoutManager(this@EstateHangDishActivity, RecyclerView.VERTICAL, false)
            // The choices come from the houseUnit string array, and the chosen string is stored as
            // it stands.
            val units = resources.getStringArray(R.array.houseUnit).toList()
            val unitAdapter = HangDishChangeUnitAdapter(units)
            unitAdapter.setOnItemClickListener { _, _, position ->
                    if (unitAnchor?.id == R.id.tvBeforeUnit) {
                        // commissionAdapter is read when the click happens, so a list rebuilt by
                        // fillForm still receives the choice.
                        commissionAdapter?.data?.get(unitArrIndex)
                                ?.commission_content?.get(unitContentIndex)
                                ?.apply {
                                    before_num_type = unitAdapter.data[position] as String
                                }
                    } else {
                        commissionAdapter?.data?.get(unitArrIndex)
                                ?.commission_content?.get(unitContentIndex)
                                ?.apply {
                                    after_num_type = unitAdapter.data[position] as String
                                }
                    }
                    // Refreshes the whole outer row, because the changed entry is drawn inside it.
                    commissionAdapter?.notifyItemChanged(unitArrIndex)
                    //隐藏popupwindow
                    popupWindow?.dismiss()
            }

            rvHouseType.adapter = unitAdapter
        }

        // post delays showing the popup until the runnable is taken from the main thread's queue,
        // after the current click has finished.
        window.decorView.post {
            //展示popuwindow
            popupWindow?.showAsDropDown(anchor, 0, 0, Gravity.RIGHT)
        }
    }

    /**
     * 初始化佣金配置列表
     * @param commission List<ProjectCommissionArr>
     */
    private fun setupCommissionList(commission: List<ProjectCommissionArr>) {
        commissionAdapter = CommissionConfigAdapter(commission)
        // The adapter reports the row index, the index inside that row and the tapped view, which
        // become the popup's target and anchor.
        commissionAdapter?.listener = object : CommissionConfigAdapter.OnConditionActionListener {
            override fun onConditionAction(arrIndex: Int, contentIndex:Int, childItemView: View) {
                showUnitPopup(childItemView, arrIndex, contentIndex)
            }
        }
        rvCommission.adapter = commissionAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so any result that carries an Intent is handled. Matisse
        // paths are read before the request code is checked, even for the address result.
        data?.also {
            val paths = Matisse.obtainPathResult(data)
            //协议
            if (requestCode == 1001) {
                // Picks are added to the list, and its current data is kept.
                agreementAdapter?.addImages(paths)
            } else if (requestCode == 1002) {
                //轮播图
                loopImgAdapter?.addImages(paths)
            } else if (requestCode == 1004) {
                //门型图
                doorModelAdapter?.addImages(paths)
            } else if (requestCode == 1003) {
                // Fills the address field and stores the coordinates and region names and codes,
                // replacing any values taken from the server detail.
                val select = data.getSerializableExtra("team_store_address") as StoreAddressBean
                etAddress.setText(select.map_address)
                // An empty map address leaves the select button visible, so the user can pick
                // again.
                if (select.map_address.isNotEmpty()) {
                    tvSelectAddress.visibility = View.GONE
                }

                viewModel?.putParam("address", select.map_address)
                viewModel?.putParam("lng", select.map_lng)
                viewModel?.putParam("lat", select.map_lat)
                viewModel?.putParam("province", select.map_province)
                viewModel?.putParam("city", select.map_city)
                viewModel?.putParam("district", select.map_district)
                viewModel?.putParam("province_code", select.map_province_code)
                viewModel?.putParam("city_code", select.map_city_code)
                viewModel?.putParam("district_code", select.map_district_code)
            }
        }
    }


    /**
     * 提交内容
     */
    private fun submitForm() {
        // The && chain stops at the first emptyToast that returns true, so only the first failing
        // field is reported and the later fields are not checked.
        if (!emptyToast(etEstateName, "请输入楼盘名称") &&
                !emptyToast(etDevName, "请输入开发商名称") &&
                    !emptyToast(etAllianceCommission, "请输入联盟佣金")
        ) {
            // hasParam is true after a radio change or a detail sync. A new form with no choice
            // made stops here.
            if (viewModel?.hasParam("sale_level") == false) {
                ToastUtils.showShort("请选择分销级别")
                return
            }

            if (!emptyToast(etSaleCompanyName, "请输入分销公司名称") &&
                    !emptyToast(tvTimeFrom, "请选择合作开始时间") &&
                        !emptyToast(tvTimeTo, "请选择合作结束时间") &&
                            !emptyToast(etAddress, "请选择或输入定位楼盘的位置") &&
                                !emptyToast(etPrice, "请输入楼盘均价")
            ) {
                // The commission rows check themselves. A false result stops the submit and leaves
                // any message to the adapter.
                if (commissionAdapter?.validate() == false) {
                    return
                }

                val agreementSize = agreementAdapter?.data?.size ?: 0
                // A size of 1 normally means only the empty add slot is present, so no agreement
                // image has been chosen.
                if (agreementSize <= 1) {
                    ToastUtils.showShort("请选择楼盘合作协议图片")
                    return
                }


                // The screen's current text replaces the values copied from the detail, so edits
                // win. The coordinates keep their last picked or synced values, even when the
                // address text was typed by hand.
                viewModel?.putParam("project_name", getText(etEstateName))
                viewModel?.putParam("qmmf_developer_name", getText(etDevName))
                viewModel?.putParam("alliance_commission", getText(etAllianceCommission))
                viewModel?.putParam("sale_company", getText(etSaleCompanyName))
                viewModel?.putParam("start_time", getText(tvTimeFrom))
                viewModel?.putParam("end_time", getText(tvTimeTo))
                viewModel?.putParam("price_scope", getText(etPrice))
                viewModel?.putParam("address", getText(etAddress))
                // The elvis return leaves the method when there is no commission adapter, before
                // the remaining params are set and before submit is called.
                viewModel?.putParam("project_commission_arr", Gson().toJson(commissionAdapter?.data ?: return))
                viewModel?.putParam("preferential_policy", getText(etPerferential))
                viewModel?.putParam("project_intro", getText(etInterpretation))
                viewModel?.putParam("is_share", if (cbIsShare.isChecked) "1" else "0")
                // Passes the adapters' lists as they stand, add slots included, and leaves upload
                // and submission to the view model.
                viewModel?.submit(agreementAdapter?.data, loopImgAdapter?.data, doorModelAdapter?.data)
            }
        }

    }

    companion object {

    }
}
