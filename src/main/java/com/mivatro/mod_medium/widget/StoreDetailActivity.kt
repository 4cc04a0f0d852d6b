/*
 * Shows the details of one store. initData reads the store id from the intent and asks the view
 * model to load it. dataObserver listens on the "teamStoeDetails" subscription and, for each
 * non-null response, fills the header fields and the member list. It shows a toast when the
 * response is null. The store id and the contact mobile are kept in fields so that the click
 * handlers can reuse them: the trace screen receives the id, and the call dialog dials the mobile
 * once CALL_PHONE is granted.
 */
package com.mivatro.mod_medium.widget

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_team.TeamStoreDetailsResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_team.MemberInfoDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_medium.R
import com.mivatro.mod_medium.adapter.StoreDetailMemberAdapter
import com.mivatro.mod_medium.viewmodel.StoreDetailViewModel
import kotlinx.android.synthetic.main.medium_store_detail_activity.*

@Route(path = "/mod_mediun_library/StoreDetailActivity")
class StoreDetailActivity : BaseMvvmActivity<StoreDetailViewModel>() {

    // Starts as "", but initData can set it to null when the extra is missing. The loader then
    // gets "" instead, while the trace navigation passes the null on unchanged.
    private var squadronId : String? = ""   //门店ID
    private var kojiMobile : String? = ""   //小二联系方式

    override fun setLayoutId() = R.layout.medium_store_detail_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "门店详情"
    }

    override fun initEvent() {
        // Clicks on these three views are routed to onSingleClick.
        setOnClickListener(btnBack,tvKojiName,tvLookLocation)
    }

    override fun initData() {
        squadronId = intent?.getStringExtra("team_squadron_id")

        viewModel?.loadStoreDetail(squadronId ?: "")
    }

    override fun onSingleClick(v: View?) {
        when(v?.id) {
            R.id.btnBack -> finish()
            R.id.tvKojiName -> {    //联系小二
                showCallDialog()
            }
            R.id.tvLookLocation -> {    //查看行程
                ARouter.getInstance().build("/mod_mediun_library/TraceInfoActivity")
                    .withString("medium_squadron_id",squadronId)
                    .navigation()
            }
        }
    }

    //打电话确认弹框
    private fun showCallDialog() {
        val dialog = TipsDialog(this)
        dialog.comfirmText = "拨打电话"
        dialog.content = "是否拨打手机号为 $kojiMobile 的电话?"
        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()

                // The permission request is made against whatever ActivityUtils reports as the top
                // activity, not against this instance.
                val activity = ActivityUtils.getTopActivity()
                PermissionHelper.requestPermissions(activity, object : PermissionHelper.PermissionListener {

                    @SuppressLint("MissingPermission")
                    override fun onGranted() {
                        // Dialing happens only after the grant and only for a non-null mobile. A
                        // denial does nothing.
                        kojiMobile?.let { PhoneUtils.call(it) }
                    }

                    override fun onDenied() {

                    }
                }, Manifest.permission.CALL_PHONE)
            }
        }
        dialog.show()
    }

    override fun dataObserver() {
        // The observer is bound to this activity's lifecycle. A null response leaves any values
        // already shown on screen untouched.
        registerSubscriber("teamStoeDetails", TeamStoreDetailsResponse::class.java).observe(this, Observer { response ->
            if (response == null)
                ToastUtils.showShort("获取信息失败，请重新下拉刷新")
            else {
                showBaseInfo(response)
                showMembers(response)
            }
        })
    }


    private fun showBaseInfo(response: TeamStoreDetailsResponse) {
        tvCompanyName.text = response.squadron_name //公司名称
        // deal_status "1" drives both this badge and the image set at the end of the method. Any
        // other value, including null, counts as not dealt.
        tvIsCooperation.visibility = if (response.deal_status == "1") View.VISIBLE else View.GONE  //是否已成交
        // Until a response arrives this stays "" (or null from the response), and the call dialog
        // would show that value and dial it unless it is null.
        kojiMobile = response.squadron_koji_mobile  //小二联系方式
        // Pure-koji users never see this row, so they cannot open the call dialog from it.
        if (UserPermissionStore.isPureKoji()) { //是否是小二
            tvKojiName.visibility = View.GONE
        } else {
            tvKojiName.visibility = View.VISIBLE
            val text = "服务小二：${response.squadron_koji_name}  联系小二"
            // The color runs from index text.length - 4 to the end, so it covers the last four
            // characters. For example, a 20-character text is colored from index 16 on.
            tvKojiName.text = SpanUtils
                    .colorResFrom(this,R.color.blue1691BA,text,text.length - 4)
        }
        tvSquadronUserName.text = response.squadron_user_name   //联系人
        tvBusiType.text = response.business_type    //业务类型
        tvAllianceName.text = response.alliance_name    //所属联盟
        tvCreateTime.text = response.created_at //创建时间

        // Both dates must be non-empty. If either one is null or empty, the placeholder text is
        // shown.
        if (TextUtils.isEmpty(response.cooperation_start) || TextUtils.isEmpty(response.cooperation_end)) {
            tvCooperationTime.text = "暂无合作时间"
        } else tvCooperationTime.text = "${response.cooperation_start}至${response.cooperation_end}"  //合作时间

        tvReportNum.text = response.report_num  //报备次数
        tvArriveNum.text = response.arrive_num  //到店次数
        tvCompleteNum.text = response.deal_num  //成交次数
        tvDealRate.text = response.deal_percent //转化率

        imgCooperationStatus.setImageResource(if (response.deal_status == "1") R.mipmap.medium_cooperation else R.mipmap.medium_uncooperation)
    }

    private fun showMembers(response: TeamStoreDetailsResponse) {
        // A null member list is counted as 0 people.
        tvMemberNum.text = "成员信息(${response.squadron_user_list?.size ?: 0}人)"

        // The adapter is null only on the first response. The decoration and layout manager are
        // therefore added once, so refreshes do not stack extra spacing.
        if (rvMembers.adapter == null) {

            rvMembers.addItemDecoration(SpaceItemDecoration(2,5.0f))
            rvMembers.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)

            val adapter =
                    StoreDetailMemberAdapter(response.squadron_user_list?.toMutableList()) //创建门店成员适配器
            adapter.setOnItemClickListener { _, _, position ->  //成员项点击
                val member = adapter.data[position]
                member?.run {
                    // The explicit label is needed because inside run, this refers to the member.
                    val dialog = MemberInfoDialog(this@StoreDetailActivity, false, true)  //创建成员详情弹框
                    dialog.data = this
                    dialog.onMemberCtrlListener = object : MemberInfoDialog.OnMemberCtrlListener {
                        override fun lookTrace(userId: String) {
                            // From a member, the trace screen gets both that member's user id and
                            // the store id. The header link at the top passes only the store id.
                            ARouter.getInstance().build("/mod_mediun_library/TraceInfoActivity")
                                .withString("medium_history_trace_id",userId)
                                .withString("medium_squadron_id",squadronId)
                                .navigation()
                        }

                        override fun handOverOrder(userId: String) {

                        }

                        override fun deleteMember(userId: String) {

                        }
                    }
                    dialog.show()
                }

            }
            rvMembers.adapter = adapter
        } else {
            val adapter = rvMembers.adapter as StoreDetailMemberAdapter
            // Later responses replace the whole list, and the response's list is passed as it is,
            // without the copy made on the first load.
            adapter.setNewData(response.squadron_user_list)
        }
    }

}
