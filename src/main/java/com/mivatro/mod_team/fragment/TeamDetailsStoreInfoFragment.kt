/*
 * Shows one store's details for the squadron id in the hosting activity's "team_squadron_id"
 * intent extra. It lets permitted users edit door pictures, change the manager or the captain's
 * mobile, rename the squadron, or call the assigned contact. Each action calls a method on
 * TeamDetailsStoreInfoViewModel, and results come back as named events handled in dataObserver,
 * which update views or open the next dialog. A pull-to-refresh load delivers the details that
 * drive the handover dialog and renderStoreInfo. The two SMS steps share the smsDialog field, and
 * the chosen member id or new number is kept in fields between the request and code entry.
 */
package com.mivatro.mod_team.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_team.NewTeamStoreInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.adapter.SingleGroupAdapter
import com.mivatro.lib_common.customview.dialog.mod_home.PersonCardDialog
import com.mivatro.lib_common.customview.dialog.mod_order.InputTextDialog
import com.mivatro.lib_common.customview.dialog.mod_wallet.InputSmsDialog
import com.mivatro.lib_common.customview.itemdecoration.GridItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.TeamStoreProjectAdapter
import com.mivatro.mod_team.viewmodel.TeamDetailsStoreInfoViewModel
import kotlinx.android.synthetic.main.team_details_fragment.*
import java.io.Serializable

/**
 * 门店数据详情界面
 */
class TeamDetailsStoreInfoFragment : BaseMvvmFragment<TeamDetailsStoreInfoViewModel>() {

    /**
     * Number dialed by showCallDialog; renderStoreInfo sets it only when the contact row is shown,
     * so it stays empty until then.
     */
    private var kojiMobile = ""

    /**
     * User id from the last successful details load, used when tvUserName is tapped to fetch that
     * person's card.
     */
    private var userId = ""
    /**
     * Number typed in showChangeMobileDialog, held until the SMS-sent event so showSmsDialog can
     * submit it with the code.
     */
    private var newMobile = ""
    /**
     * Door pictures from the last load, sent alongside the edited URL list when editing finishes.
     */
    private var doorPics: MutableList<NewTeamStoreInfoResponse.ImgUrls>? = null
    /**
     * Door-picture adapter, rebuilt on each render; it is null until the first details load, so
     * addImages and the edit toggle do nothing before then.
     */
    private var imageAdapter: SingleGroupAdapter? = null
    /**
     * Shared by the mobile-change and captain-change code dialogs; its isShowing check stops a
     * second code dialog from opening over the first.
     */
    private var smsDialog: InputSmsDialog? = null

    /**
     * Member chosen in the captain picker, held until the SMS code is entered and passed to
     * changeRole.
     */
    private var selectedMemberId = ""

    override fun setLayoutId(): Int = R.layout.team_details_fragment

    override fun initView(bundle: Bundle?) {
        // The three picture grids use eight columns; the project list below uses three with a
        // spacing decoration.
        rvStoreImg.layoutManager =
            GridLayoutManager(activity, 8)
        rvDealImg.layoutManager =
            GridLayoutManager(activity, 8)
        rvLicenseImg.layoutManager =
            GridLayoutManager(activity, 8)


        rvProject.layoutManager =
            GridLayoutManager(activity, 3)
        // The spacing comes from the R.dimen.dp_10 resource given to the decoration builder.
        rvProject
            .addItemDecoration(
                GridItemDecoration.Builder(activity)
                    .setSpan(R.dimen.dp_10)
                    .build()
            )
    }

    override fun initEvent() {
        // All six views route their taps to onSingleClick.
        setOnClickListener(
            tvKojiName,
            btnEdit,
            tvUserName,
            tvChangeMobile,
            tvChangeCaptain,
            tvAsNameEdit
        )
        // Every reload, manual or from autoRefresh, requests details for the intent's squadron id,
        // falling back to an empty string when the activity or extra is missing.
        refreshLayout
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel?.loadStoreInfo(activity?.intent?.getStringExtra("team_squadron_id") ?: "")
                }
            })
    }

    /**
     * autoRefresh fires the listener registered in initEvent, so that listener must already be
     * set; the result arrives as the teamStoeDetails event.
     */
    override fun initData() {
        //自己加载
        refreshLayout.autoRefresh()
        // Only squadron-level users see the squadron rename control.
        tvAsNameEdit.visibility = if (UserPermissionStore.isSquadron()) View.VISIBLE else View.GONE
    }


    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.tvKojiName -> {
                //拨打电话
                showCallDialog()
            }
            R.id.btnEdit -> {
                //编辑店面信息
                btnEdit.apply {
                    // The label is read before it is flipped: a tap while it shows the edit label
                    // turns selection on, and a tap on the done label turns it off.
                    imageAdapter?.changeCanSelect(this.text == "编辑")
                    this.text = if (this.text == "编辑") "完成" else "编辑"
                    // After the flip, the edit label means editing has just ended, so the pictures
                    // are uploaded; the other branch is the start of editing.
                    if (this.text == "编辑"){
                        // Elvis binds tighter than ==, so a null adapter counts as zero pictures
                        // and the empty hint is shown.
                        if (imageAdapter?.data?.size ?: 0 == 0 ){
                            tvEmpty.visibility = View.VISIBLE
                        }
                        // Both the edited URL list and the door pictures from the last load go to
                        // the view model, together with the squadron id.
                        viewModel?.uploadStoreImgs(imageAdapter?.data ?: mutableListOf(), doorPics
                                ?: mutableListOf(), activity?.intent?.getStringExtra("team_squadron_id") ?: "")
                    }else{
                        // The empty hint stays hidden for the whole editing session.
                        tvEmpty.visibility = View.GONE
                    }
                }
            }
            // Uses the user id stored by the last successful load; the card opens from the
            // teamPersonalInfo event.
            R.id.tvUserName -> {
                //获取该用户的个人信息
                viewModel?.loadPersonalInfo(userId)
            }
            R.id.tvChangeMobile -> {
                //弹框更改手机号
                showChangeMobileDialog()
            }
            // Starts the captain change; the picker is opened by the teamAllMemberInSquadron
            // handler in dataObserver.
            R.id.tvChangeCaptain -> {
                //更改店长
                viewModel?.loadAllMembers()
            }
            // squadron_name becomes the key of the map sent to updateUserInfo.
            R.id.tvAsNameEdit -> {
                //更改中队名字
                showChangeNameDialog("squadron_name")
            }
        }
    }

    /**
     * The name parameter becomes the map key, so the dialog sends a single entry of that key and
     * the typed text; the only caller passes squadron_name.
     */
    private fun showChangeNameDialog(name: String) {
        activity?.let {
            InputTextDialog(it).apply {
                hint = "请输入要更改的名称"
                title = "更改名称"
                onInputTextCallback = object : InputTextDialog.OnInputTextCallback {
                    override fun inputComplete(content: String) {
                        // The dialog closes before the request is sent.
                        dismiss()
                        viewModel?.updateUserInfo(hashMapOf(name to content))
                    }
                }
            }.show()
        }
    }

    private fun showChangeMobileDialog() {
        activity?.let {
            InputTextDialog(it).apply {
                hint = "请输入要更改的手机号码"
                title = "更改手机号码"
                onInputTextCallback = object : InputTextDialog.OnInputTextCallback {
                    override fun inputComplete(content: String) {
                        dismiss()
                        // The number is stored before the SMS request so that the code dialog
                        // opened by the teamSendChangeMobileSuccess event knows which number to
                        // submit.
                        newMobile = content
                        viewModel?.sendChangeMobileSms(content)
                    }
                }
            }.show()
        }
    }

    /**
     * Asks for confirmation, then requests CALL_PHONE from the top activity and dials kojiMobile
     * only if it is granted; a denial does nothing.
     */
    private fun showCallDialog() {
        activity?.let {
            TipsDialog(it).apply {
                comfirmText = "拨打电话"
                content = "是否拨打手机号为 ${kojiMobile} 的电话?"
                onComfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        dialog.dismiss()
                        PermissionHelper.requestPermissions(ActivityUtils.getTopActivity() , object : PermissionHelper.PermissionListener{
                            // The lint suppression covers the direct call, which runs only inside
                            // onGranted.
                            @SuppressLint("MissingPermission")
                            override fun onGranted() {
                                PhoneUtils.call(kojiMobile)
                            }
                            override fun onDenied() {}
                        } , Manifest.permission.CALL_PHONE)
                    }
                }
            }.show()
        }

    }

    override fun dataObserver() {
        // The refresh is finished first, so the spinner stops even when the load failed and the
        // handler returns early with a toast.
        observeEvent("teamStoeDetails", NewTeamStoreInfoResponse::class.java).observe(this, Observer {
            refreshLayout.finishRefresh()
            if (it == null) {
                ToastUtils.showShort("获取信息失败，请重新下拉刷新")
                return@Observer
            }

            // The scroll content stays hidden until the first successful load.
            scrollView.visibility = View.VISIBLE

            userId = it.user_info.user_id

            // The handover dialog is shown before the views are filled; both use the same
            // response.
            showChangeStatusDialog(it)

            renderStoreInfo(it)
        })

        // The event is typed as a raw List and cast to member responses; names are added in the
        // same order, so a picker position indexes straight back into the member list.
        observeEvent("teamAllMemberInSquadron", List::class.java).observe(this, Observer {
            (it as MutableList<SinglePickMemberListResponse>?)?.let {
                val memberName = mutableListOf<String>()
                it.forEach {
                    memberName.add(it.name)
                }
                activity?.let { act ->
                    SinglePickerDialog(act).apply {
                        isShowTipsOnWheelViewHeader = true
                        title = "选择店长"
                        onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                            override fun onPick(
                                dialog: BaseDialog,
                                content: String?,
                                position: Int
                            ) {
                                // Here it is the member list, so picking position 2 takes the
                                // third member's id.
                                selectedMemberId = it[position].id
                                // The SMS goes to the logged-in user's own mobile, not the chosen
                                // member's; the code dialog then opens from
                                // teamSendChangeCaptainSuccess.
                                viewModel?.sendChangeCaptainSms(LoginStore.mobile)
                                dialog.dismiss()
                            }
                        }
                        data = memberName
                    }.show()
                }

            }
        })

        observeEvent("teamUpdateUserInfo", PersonalResponse::class.java).observe(this, Observer
        {
            // Only numbers longer than 10 characters are reformatted, and shorter or null ones
            // leave the text as it was. Example: 13812345678 becomes 138 12345678 after the first
            // insert, then 138 1234 5678, because index 8 now falls after the middle group's
            // fourth digit.
            if ((it?.user_info?.mobile?.length ?: 0) > 10) {
                StringBuilder(it?.user_info?.mobile ?: "").apply {
                    insert(3, " ")
                    insert(8, " ")
                }.toString().let {
                    tvCaptainMobile.text = it
                }
            }

            // The squadron name is updated for any non-null response, even when the mobile was not
            // reformatted.
            if (it != null) {
                tvCompanyName.text = it.squadron_info?.squadron_name
            }
        })
        observeEvent("teamSendChangeMobileSuccess", Any::class.java).observe(this, Observer
        {
            // Uses the number stored when the change dialog was completed, not a value from the
            // event.
            showSmsDialog(newMobile)
        })
        // The code dialog shows the logged-in user's mobile, which is where the captain-change SMS
        // was sent.
        observeEvent("teamSendChangeCaptainSuccess", Any::class.java).observe(this,
                Observer { showCaptainSmsDialog(LoginStore.mobile) })

        observeEvent("teamPersonalInfo", PersonalResponse::class.java).observe(this,
            Observer {
                // A null response opens nothing.
                it?.let { response ->
                    activity?.let { context -> PersonCardDialog(context, response).show() }
                }

            })
    }

    /**
     * change_manager_status selects the dialog. Null or 0 shows nothing, and 1 is a pending
     * handover worded for either the squadron-level sender or the receiver. 2 and 3 report a
     * finished handover with one button. If the activity is gone while the text is built, the
     * whole method returns and no dialog appears.
     */
    private fun showChangeStatusDialog(it: NewTeamStoreInfoResponse?) {
        if (it == null || it.change_manager_status == "0") {
            //不需要进行店长更换操作
        } else {
            var title = ""
            var content: SpannableString? = null
            var confirmText = ""
            var cancleText = "取消"
            var isOneBtn = false
            when (it.change_manager_status) {
                "1" -> {
                    // Sender side: the name follows an 11-character lead-in, so the highlight runs
                    // from 11 to 11 plus the name length; for example, a 15-character name colors
                    // characters 11 to 26.
                    if (UserPermissionStore.isSquadron()) {
                        title = "门店转交中"
                        cancleText = "关闭"
                        confirmText = "终止转交"
                        (it.new_captain_name + "(${it.new_captain_mobile})").let { name ->
                            (("您正在将店长身份转交给" + name) + ",请等待新店长确认。").let { text ->
                                content =
                                    SpanUtils.colorResRange(activity ?: return, R.color.gray4A4A4A, text, 11, 11 + name.length)
                            }
                        }
                    } else {

                        // Receiver side: the name starts the sentence, so the highlight runs from
                        // 0 to the name length; here confirm accepts and cancel rejects.
                        title = "门店转交中"
                        cancleText = "拒绝"
                        confirmText = "接受"
                        (it.old_captain_name + "(${it.old_captain_mobile})").let { name ->
                            ((name + ",正在将店长身份转交给您，请确认。")).let { text ->
                                content =
                                    SpanUtils.colorResRange(activity ?: return, R.color.gray4A4A4A, text, 0, name.length)
                            }
                        }
                    }

                }
                "2" -> {
                    // With isOneBtn set, the acknowledgement is carried by the cancel text, so it
                    // is handled by onCancleListener, which sends code 2.
                    isOneBtn = true
                    title = "门店转交完成"
                    cancleText = "确认"
                    (it.new_captain_name + "(${it.new_captain_mobile})").let { name ->
                        ((name + ",已${if (it.change_manager_status == "2") "接受" else "拒绝"}您的店长身份转交。")).let { text ->
                            content =
                                SpanUtils.colorResRange(activity ?: return, R.color.gray4A4A4A, text, 0, name.length)
                        }
                    }
                }
                "3" -> {
                    // Same layout as status 2; the cancel listener sends code 3 for it.
                    isOneBtn = true
                    title = "门店转交完成"
                    cancleText = "确认"
                    (it.new_captain_name + "(${it.new_captain_mobile})").let { name ->
                        ((name + ",已${if (it.change_manager_status == "2") "接受" else "拒绝"}您的店长身份转交。")).let { text ->
                            content =
                                SpanUtils.colorResRange(activity ?: return, R.color.gray4A4A4A, text, 0, name.length)
                        }
                    }
                }
            }
            // Built only while attached; the listeners capture this response, so they act on the
            // change_manager_id from this load.
            activity?.apply {
                TipsDialog(this).apply {
                    this.title = title

                    titleColor = R.color.gray333333
                    comfirmText = confirmText
                    comfirmTextColor = R.color.blue1691BA
                    this.content = content
                    contentColor = R.color.gray999999
                    this.cancleText = cancleText
                    cancleTextColor = R.color.blue1691BA
                    this.isOneBtn = isOneBtn
                    onCancleListener = object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            // Screen width and height in pixels are passed with every
                            // changeManager call.
                            val metrics = this@TeamDetailsStoreInfoFragment.resources.displayMetrics
                            // The code sent depends on the status: "1" sends "5" for the receiving
                            // user, "2" sends "2", and "3" sends "3". Any other case only closes the dialog.
                            if (it.change_manager_status == "1" && !UserPermissionStore.isSquadron()) {
                                viewModel?.changeManager(it.change_manager_id, "5", metrics.widthPixels, metrics.heightPixels)
                            } else if (it.change_manager_status == "2") {
                                //转交已被接受，当前用户确认
                                viewModel?.changeManager(it.change_manager_id, "2", metrics.widthPixels, metrics.heightPixels)
                            } else if (it.change_manager_status == "3") {
                                //当前用户转让申请被拒绝，当前用户确认
                                viewModel?.changeManager(it.change_manager_id, "3", metrics.widthPixels, metrics.heightPixels)
                            }
                            // Dismisses in every branch, including the sender closing a pending
                            // handover, which sends nothing.
                            dialog.dismiss()
                        }
                    }
                    onComfirmListener = object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {

                            val metrics = this@TeamDetailsStoreInfoFragment.resources.displayMetrics
                            // The viewer's role, not the status, picks the code: 4 stops the
                            // handover, and 6 accepts it with the extra true argument.
                            if (UserPermissionStore.isSquadron()) {
                                //终止转交
                                viewModel?.changeManager(it.change_manager_id, "4", metrics.widthPixels, metrics.heightPixels)
                            } else {
                                //收到转让申请，接受转让申请
                                viewModel?.changeManager(it.change_manager_id, "6", metrics.widthPixels, metrics.heightPixels, true)
                            }
                            dialog.dismiss()
                        }
                    }
                }.show()
            }

        }
    }

    /**
     * Fills every section from a non-null response and runs after each successful load, so the
     * picture and project adapters are rebuilt each time.
     */
    private fun renderStoreInfo(it: NewTeamStoreInfoResponse) {
        tvUserName.text = it.user_info.user_name
        tvCompanyName.text = it.squadron_info.squadron_name
        tvAllianceName.text =
            it.squadron_info.alliance_name
        tvReportNum.text = it.order_count.report_num
        tvArriveNum.text = it.order_count.arrive_num
        tvBuyNum.text = it.order_count.deal_num
        tvSignNum.text = it.order_count.sign_num
        tvServerMemberNum.text = it.custom_num
        tvTeamMemberNum.text = it.squadron_user_count

        // The cooperation badge shows only when is_cooperate is 1.
        tvIsCooperation.visibility =
            if (it.squadron_info.is_cooperate == "1") View.VISIBLE else View.GONE

        // Same 3-4-4 spacing as the teamUpdateUserInfo handler; numbers of 10 characters or fewer
        // keep the previous text.
        if (it.user_info.mobile.length > 10) {
            StringBuilder(it.user_info.mobile).apply {
                insert(3, " ")
                insert(8, " ")
            }.toString().let {
                tvCaptainMobile.text = it
            }
        }

        activity?.apply {
            ImageLoader.loadWithPlaceholder(
                this,
                it.user_info.head_pic,
                R.mipmap.common_user_def_icon,
                imgUserIcon
            )

            // When isPureKoji is true the row is hidden and kojiMobile is left unchanged.
            if (UserPermissionStore.isPureKoji()) {
                //纯小二，不显示服务小二
                tvKojiName.visibility = View.GONE
            } else {
                kojiMobile = it.squadron_info.koji_mobile
                tvKojiName.visibility =
                    View.VISIBLE
                ("服务小二：" + it.squadron_info.koji_name + "  联系小二").apply {
                    // The span starts at length minus 4, so only the last four characters of the
                    // text, the trailing call label, get the link color.
                    tvKojiName
                        .text = SpanUtils.colorResFrom(
                        activity ?: return, R.color.blue1691BA,
                        this, length - 4
                    )
                }
            }

            //当前用户和门店为同一个中队，且为店长（中队长）或副中队长时，显示更换店长、更改手机号和编辑
            val squadronId = activity?.intent?.getStringExtra("team_squadron_id")
            if (LoginStore.isSameSquadron(squadronId)
                && (UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice())) {
                tvChangeCaptain.visibility = View.VISIBLE
                tvChangeMobile.visibility = View.VISIBLE
                btnEdit.visibility = View.VISIBLE
            }
            // toMutableList copies the door pictures, so changes to the adapter's URL list do not
            // reach doorPics; an absent list becomes empty.
            doorPics = it.door_pic?.toMutableList() ?: mutableListOf()
            val urls = mutableListOf<String>()
            (doorPics ?: mutableListOf()).forEach {
                urls.add(it.url)
            }
            // Built read-only; the btnEdit toggle turns selection on through changeCanSelect.
            imageAdapter = SingleGroupAdapter(urls).apply { isCanChangeData = false }
                .also {
                    bindImageAdapter(it)
                }

            rvStoreImg.adapter = imageAdapter
            // With no door pictures the empty hint is shown.
            if (imageAdapter?.data?.size ?: 0 == 0){
                tvEmpty.visibility = View.VISIBLE
            }
            // The license and deal sections each appear only with a non-empty list and get their
            // own read-only adapter with the same click handling; they are not kept in fields, so
            // addImages never reaches them.
            if (it.business_license_pic?.isNotEmpty() ?: false){
                laytLicense.visibility = View.VISIBLE
                val list = mutableListOf<String>()
                it.business_license_pic!!.forEach(){ list.add(it.url) }
                SingleGroupAdapter(list).apply { isCanChangeData = false }.also {
                    bindImageAdapter(it)
                    rvLicenseImg.adapter = it
                }
            }else{
                laytLicense.visibility = View.GONE
            }
            if (it.deal_pic?.isNotEmpty() ?: false){
                laytDeal.visibility = View.VISIBLE
                val list = mutableListOf<String>()
                it.deal_pic!!.forEach(){ list.add(it.url) }
                SingleGroupAdapter(list).apply { isCanChangeData = false }.also {
                    bindImageAdapter(it)
                    rvDealImg.adapter = it
                }
            }else{
                laytDeal.visibility = View.GONE
            }
            // The click listener reads the tapped project from this adapter's own data by
            // position.
            if (it.project_data?.isNotEmpty() ?: false){
                laytProject.visibility = View.VISIBLE
                TeamStoreProjectAdapter(it.project_data).apply {
                    setOnItemClickListener(ProjectClickListener(this))
                }.also {
                    rvProject.adapter = it
                }
            }else{
                laytProject.visibility = View.GONE
            }
            // INVISIBLE keeps the row's space when deal_status is 2, unlike GONE.
            laytSignTime.visibility = if (it.squadron_info.deal_status == "2") View.INVISIBLE else View.VISIBLE
            tvSignTime.text =
                it.squadron_info.created_at
            tvEndTime.text =
                "${it.squadron_info.cooperation_start} 至 ${it.squadron_info.cooperation_end}"
            // Statuses 1, 4 and 3 each pick their own drawable; any other value, including 2,
            // falls to the un_sign drawable.
            val drawable = when (it.squadron_info.deal_status) {
                //已签约
                "1" -> resources.getDrawable(R.mipmap.team_details_store_info_had_sign, null)
                "4" -> resources.getDrawable(R.mipmap.team_details_store_info_await_sign, null)
                //合作已到期
                "3" -> resources.getDrawable(R.mipmap.team_details_store_info_over, null)
                else -> resources.getDrawable(R.mipmap.team_details_store_info_un_sign, null)
            }

            activity?.apply {
                ImageLoader.loadImage(this, drawable, imgStatus)
            }
        }
    }


    /**
     * A tap on an entry's select image opens the picker for an empty entry, asking for up to
     * adapter.remainSize() images. Otherwise it opens the preview screen with the whole list and
     * the tapped index. The remove button drops that entry.
     */
    private fun bindImageAdapter(adapter: SingleGroupAdapter?) {
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            when(view.id){
                com.mivatro.lib_common.R.id.imgSelect -> {
                    if (TextUtils.isEmpty(adapter.data.get(position))){
                        activity?.apply {
                            ImagePicker.openPickerForResult(this , adapter.remainSize() , 0)
                        }
                    }else{
                        // The adapter's data list is cast to Serializable so it can travel as the
                        // images extra.
                        ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                                .withSerializable("images", (adapter?.data) as Serializable)
                                .withInt("images_index", position)
                                .withBoolean("isShowGrayStyle", true)
                                .navigation()
                    }
                }
                com.mivatro.lib_common.R.id.ibtnRemove -> {
                    adapter.removeImage(position)
                }
            }
        }
    }

    /**
     * Handlers that only close the dialog, given to the two SMS dialogs as their cancel action.
     */
    class CodeCancelListener : BaseDialog.OnClickListener {

        override fun onClick(dialog: BaseDialog) {
            dialog.dismiss()
        }
    }

    class MobileCancelListener : BaseDialog.OnClickListener {
        override fun onClick(dialog: BaseDialog) {
            dialog.dismiss()
        }
    }

    /**
     * Holds its adapter, so the tapped position is resolved against the project list it was
     * created with.
     */
    private class ProjectClickListener(private val projectAdapter: TeamStoreProjectAdapter) :
        BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            // Opens the project details screen with that project's project_id as projectId.
            ARouter.getInstance()
                .build("/mod_home/EstateDetailsActivity")
                .withString(
                    "projectId",
                    projectAdapter
                        .data[position].project_id
                ).navigation()
        }
    }

    /**
     * Returns early while a code dialog is open, so a repeated success event, for example after a
     * resend, keeps the existing dialog instead of stacking a second one.
     */
    private fun showSmsDialog(mobile: String) {
        if (smsDialog?.isShowing ?: false){
            return
        }
        activity?.apply {

            smsDialog = InputSmsDialog(this).apply {
                this.mobile = mobile
                onCancleDialogClickListener = CodeCancelListener()
                onInputSmsCallback = object : InputSmsDialog.OnInputSmsCallback{
                    override fun resendSms(mobile: String) {
                        viewModel?.sendChangeMobileSms(mobile)
                    }

                    override fun inputComplete(smsCode: String) {
                        // The number comes from this method's mobile parameter, filled from
                        // newMobile, and is sent with the code in one update map.
                        viewModel?.updateUserInfo(hashMapOf("mobile" to mobile , "code" to smsCode))
                        smsDialog?.dismiss()
                    }
                }
            }
            smsDialog?.show()
        }
    }

    /**
     * Same guard and field as showSmsDialog, so only one of the two code dialogs can be open at a
     * time.
     */
    private fun showCaptainSmsDialog(mobile: String){
        if (smsDialog?.isShowing ?: false){
            return
        }
        activity?.apply {

            smsDialog = InputSmsDialog(this).apply {
                this.mobile = mobile
                onCancleDialogClickListener = MobileCancelListener()
                onInputSmsCallback = object : InputSmsDialog.OnInputSmsCallback{
                    override fun resendSms(mobile: String) {
                        viewModel?.sendChangeCaptainSms(mobile)
                    }

                    override fun inputComplete(smsCode: String) {
                        // Uses the member picked earlier; the code itself was sent to the current
                        // user's number.
                        viewModel?.changeRole(selectedMemberId , smsCode)
                        smsDialog?.dismiss()
                    }
                }
            }
            smsDialog?.show()
        }
    }


    /**
     * Reloads from outside the fragment, skipping autoRefresh while a refresh is already running
     * so two loads do not overlap.
     */
    fun refreshIfIdle(){
        refreshLayout.apply {
            if (state != RefreshState.Refreshing){
                autoRefresh()
            }
        }
    }

    /**
     * Adds to the door-picture adapter only, and does nothing before the first details load
     * creates it.
     */
    fun addImages(images: MutableList<String>){
        imageAdapter?.addImages(images)
    }

}
