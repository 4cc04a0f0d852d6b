/*
 * Shows a map of store members or waiters with their latest reported positions, plus a horizontal
 * member list that slides over the map. The view model is asked to load the list depending on an
 * intent flag, and the list arrives through the "mediumMemberList" subscriber. That subscriber
 * fills the adapter, looks up each member's last position through the trace service, and hands the
 * members to the map manager, which is built lazily in onResume. Tapping a marker loads member
 * details into a dialog whose "look trace" action, like the list's child click and the date
 * picker, queries the history track for selectedMember on traceDate.
 */
package com.mivatro.mod_medium.widget

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.LogoPosition
import com.baidu.mapapi.map.TextureMapView
import com.baidu.trace.api.entity.EntityListResponse
import com.baidu.trace.api.entity.OnEntityListener
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_medium.WaiterInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.SquadronUser
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_medium.WaiterInfoDialog
import com.mivatro.lib_common.customview.dialog.mod_message.MsgContentDialog
import com.mivatro.lib_common.customview.dialog.mod_team.MemberInfoDialog
import com.mivatro.lib_common.platform.baidu.BaiduMapManager
import com.mivatro.lib_common.platform.baidu.BaiduTraceUtils
import com.mivatro.lib_common.platform.baidu.MemberMapManager
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_medium.R
import com.mivatro.mod_medium.adapter.TraceInfoMemberListAdapter
import com.mivatro.mod_medium.viewmodel.TraceInfoViewModel
import kotlinx.android.synthetic.main.medium_trace_info_activity.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

@Route(path = "/mod_mediun_library/TraceInfoActivity")
class TraceInfoActivity : BaseMvvmActivity<TraceInfoViewModel>(){

    // 地图视图容器
    private var mapView: TextureMapView? = null

    /**
     * Binds to the map view in initMap and is released in onDestroy, so it lives as long as the
     * activity.
     */
    private val locationHelper = BaiduMapManager()

    /**
     * Stays null until the first onResume creates the map, so every call on it is null-safe and
     * does nothing before then.
     */
    private var traceMapHelper: MemberMapManager? = null

    /**
     * Defaults to the current day, matching the initial trace-date label, and is replaced only
     * when the picker returns a date.
     */
    private var traceDate = Date()

    private var timePickerDialog: TimePickerDialog? = null

    /**
     * The member whose history track is shown; the date picker and the trace dialogs all query
     * with this value.
     */
    private var selectedMember: SinglePickMemberListResponse? = null

    private var memberAdapter: TraceInfoMemberListAdapter? = null

    override fun setLayoutId() = R.layout.medium_trace_info_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "成员位置信息"
        // Both labels start from the current clock time, formatted in the device locale.
        tvEndRefreshTime.text = "最后刷新日期：${TimeUtils.getNowString(SimpleDateFormat("HH:mm",Locale.getDefault()))}"
        tvTraceTime.text = "轨迹日期：${TimeUtils.getNowString(SimpleDateFormat("yyyy.MM.dd",Locale.getDefault()))}"
    }

    override fun initEvent() {
        setOnClickListener(btnBack,llOpenMemberList,tvEndRefreshTime,tvTraceTime)
    }

    override fun initData() {
        // The same flag is read again in dataObserver and in the marker callback to choose between
        // waiter and squadron-member data.
        val isLookWaiter = intent.getBooleanExtra("medium_is_look_waiter",false)
        if (isLookWaiter)viewModel?.loadWaiters()
        else{
            val squadronId = intent.getStringExtra("medium_squadron_id")
            viewModel?.loadMembers(squadronId)
        }
    }

    override fun onSingleClick(view: View?) {
        when(view?.id){
            R.id.btnBack -> finish()
            R.id.llOpenMemberList -> {
                // The tag holds "0" when the list is closed and "1" when it is open, so a click
                // flips the current state.
                setMemberListOpen(llOpenMemberList.tag.toString() == "0")
            }
            R.id.tvEndRefreshTime -> showRefreshTimeTips()
            R.id.tvTraceTime -> showTimePicker()
        }
    }

    private fun showTimePicker() {
        // A new dialog is built when none exists or when the current one is showing; otherwise the
        // closed dialog is shown again with its earlier listener.
        if (timePickerDialog == null || timePickerDialog?.isShowing == true) {
            timePickerDialog = TimePickerDialog(this).apply {
                showType = 2
                isUseOldTime = true
            }
            timePickerDialog?.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
                //选择回调 result 为yyyy-MM-dd
                override fun picker(dialog: BaseDialog, result: String) {
                    // The picker returns dashes, and the label swaps them for dots to match the
                    // format used in initView.
                    tvTraceTime.text = "轨迹日期：${result.replace("-",".")}"

                    // traceDate is updated before the member check, so a date picked with nobody
                    // selected still applies to the next track query.
                    traceDate = TimeUtils.string2Date(result,SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()))
                    // 未选中成员时不关闭弹窗
                    traceMapHelper?.queryHistoryTrack(selectedMember ?: return,traceDate)

                    // Reached only when a member is selected, because the elvis return above
                    // leaves the listener early.
                    dialog.dismiss()
                }
            }
            timePickerDialog?.show()
        }else timePickerDialog?.show()
    }
    
    override fun dataObserver() {
        registerSubscriber("mediumMemberList",List::class.java).observe(this, Observer {
            // The subscriber is registered with the raw List class, so the element type is cast
            // here rather than checked.
            val memberList = it as List<SinglePickMemberListResponse>?
            if (memberList != null){
                initMemberAdapter(memberList)
                val isLookWaiter = intent.getBooleanExtra("medium_is_look_waiter",false)
                if (isLookWaiter) tvMemberNum.text = "联盟小二(${memberList.size}人)"
                else tvMemberNum.text = "门店成员(${memberList.size}人)"
                val historyTraceId = intent.getStringExtra("medium_history_trace_id")
                // The map is treated as ready only when no history trace id was passed; with an
                // id, the history track for that member is queried instead.
                val isMapReady = TextUtils.isEmpty(historyTraceId)
                fetchLatestLocations(memberList,isMapReady)

                if (!TextUtils.isEmpty(historyTraceId)) {
                    // The scan stops at the first member whose id matches, and return@Observer
                    // ends the whole callback there.
                    memberList.forEach { member ->
                        if (member.id == historyTraceId){
                            setTraceTimeVisible(true)
                            selectedMember = member
                            selectedMember?.also { m ->
                                traceMapHelper?.queryHistoryTrack(m,traceDate)
                            }
                            return@Observer
                        }
                    }
                }
            }
        })

        registerSubscriber("mediumMemberInfo",WaiterInfoResponse::class.java).observe(this, Observer {
            it?.also { info ->
                val memberInfoDialog = WaiterInfoDialog(this)
                memberInfoDialog.data = info
                memberInfoDialog.onMemberCtrlListener = object : WaiterInfoDialog.OnMemberCtrlListener{
                    override fun lookTrace(userId: String) {
                        setTraceTimeVisible(true)
                        // If the adapter holds no data, the trace date is still shown but no query
                        // is made.
                        val memberList = memberAdapter?.data ?: return
                        for (member in memberList) {
                            if (member.id == userId){
                                selectedMember = member
                                break
                            }
                        }
                        // When no id matches, selectedMember keeps whatever value it had before,
                        // and that member's track is queried.
                        selectedMember?.also { member ->
                            traceMapHelper?.queryHistoryTrack(member,traceDate)
                        }
                    }
                }
                memberInfoDialog.show()
            }
        })

        registerSubscriber("mediumSquadronMemberInfo",SquadronUser::class.java).observe(this, Observer {
            // The dialog is built even when the value is null, but it is shown only for a non-null
            // value.
            val infoDialog = MemberInfoDialog(this,isCanLookTrace = true)
            it?.also { info ->
                infoDialog.data = info
                infoDialog.onMemberCtrlListener = object : MemberInfoDialog.OnMemberCtrlListener {
                    override fun lookTrace(userId: String) {
                        setTraceTimeVisible(true)
                        val memberList = memberAdapter?.data ?: return
                        for (member in memberList) {
                            if (member.id == userId){
                                selectedMember = member
                                break
                            }
                        }
                        selectedMember?.also { member ->
                            traceMapHelper?.queryHistoryTrack(member,traceDate)
                        }
                    }

                    // Handing over orders and deleting members have no effect from this screen.
                    override fun handOverOrder(userId: String) {

                    }

                    override fun deleteMember(userId: String) {

                    }

                }
                infoDialog.show()
            }

        })
    }

    private fun initMemberAdapter(memberList: List<SinglePickMemberListResponse>?){
        // The adapter receives a mutable copy, so later changes in the adapter do not alter the
        // list passed in.
        memberAdapter = TraceInfoMemberListAdapter(memberList?.toMutableList())
        memberAdapter?.setOnItemClickListener { _, _, i ->
            setTraceTimeVisible(false)
            val member = memberAdapter?.getItem(i)
            // A position of exactly 0.0 on both axes counts as "no location". A member with only
            // one coordinate non-zero is still selected.
            if (member != null && (member.lastLng != 0.0 || member.lastLat != 0.0)){
                traceMapHelper?.selectMember(member)
            }else{
                ToastUtils.showShort("当前成员暂无位置信息")
            }
        }

        // A child-view tap opens history mode for that row's member on the current traceDate.
        memberAdapter?.setOnItemChildClickListener { _, _, i ->
            setTraceTimeVisible(true)
            selectedMember = memberAdapter?.getItem(i)
            selectedMember?.also {
                traceMapHelper?.queryHistoryTrack(it,traceDate)
            }
        }

        rvMembers.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        rvMembers.adapter = memberAdapter
    }

    /**
     * 获取所有成员位置
     */
    private fun fetchLatestLocations(
        memberList: List<SinglePickMemberListResponse>,
        isMapReady: Boolean
    ) {
        // The member ids are used as trace-service entity names, and replies are matched back by
        // entityName.
        val idList = ArrayList<String>()
        memberList.forEach {
            idList.add(it.id)
        }
        BaiduTraceUtils.lazyInstance.queryEntities(idList,object : OnEntityListener(){
            override fun onEntityListCallback(response: EntityListResponse?) {
                super.onEntityListCallback(response)
                response?.entities?.also {
                    // Each member is compared with every returned entity, so n members and m
                    // entities cost n×m checks. Matches update the member objects in place, and
                    // members without a match keep their old coordinates.
                    memberList.forEach { member ->
                        it.forEach { entity ->
                            if (member.id == entity.entityName){
                                member.lastLat = entity.latestLocation.location.latitude
                                member.lastLng = entity.latestLocation.location.longitude
                            }
                        }
                    }
                    // Called only when the response carries an entity list. A null response or
                    // null entities leaves the map unchanged.
                    traceMapHelper?.showMembers(memberList,isMapReady)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Creating the map here rather than in initView means it first appears on the first
        // resume, and the null check in initMap prevents a second map on later resumes.
        initMap()
        mapView?.onResume()
    }
    /**
     * 初始化百度地图 - 成员定位
     */
    private fun initMap(){
        if (mapView == null){
            // The options turn off the map's built-in controls and place the logo at the bottom
            // right.
            var mapOption = BaiduMapOptions().apply {
                // 不显示指南针
                compassEnabled(false)
                // 禁止手势倾斜地图
                overlookingGesturesEnabled(false)
                // 不显示缩放控件
                zoomControlsEnabled(false)
                // 不显示比例尺
                scaleControlEnabled(false)
                logoPosition(LogoPosition.logoPostionRightBottom)
            }
            mapView = TextureMapView(this,mapOption)
            // Index 0 puts the map behind the other children of fl_base, so the member list and
            // labels stay on top.
            fl_base.addView(mapView,0)

            locationHelper.bindMapView(this,mapView)
                // 不显示自己的位置
                .enableMyLocation(false)
                .startLocationWithZoom(object : BaiduMapManager.LocationCallback{
                    override fun onLocation(location: BDLocation) {
                    }
                },19f)

            traceMapHelper = mapView?.let {
                MemberMapManager(this,it)
            }

            // Marker events come back through this listener. Card visibility drives the member
            // list, and a selected marker starts a detail load whose result reaches the
            // subscribers in dataObserver.
            traceMapHelper?.modeSwitcher = object : MemberMapManager.MemberMarkerListener{
                override fun onCardVisibilityChanged(visible: Boolean) {
                    setMemberListOpen(visible)
                }

                override fun onMemberSelected(userId: String) {
                    val isLookWaiter = intent.getBooleanExtra("medium_is_look_waiter",false)
                    if (isLookWaiter) viewModel?.loadWaiterInfo(userId)
                    else{
                        val squadronId = intent.getStringExtra("medium_squadron_id")
                        viewModel?.loadSquadronMemberInfo(userId, squadronId)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location helper is released before the map view is destroyed.
        locationHelper.release()
        mapView?.onDestroy()
    }

    /**
     * 设置地图成员列表展开
     * @param isOpen 是否展开
     */
    private fun setMemberListOpen(isOpen: Boolean){
        // The tag guards make repeated open or close requests no-ops, so the callback from the map
        // manager and the toggle button cannot start duplicate animations.
        if (llOpenMemberList.tag == "1" && isOpen)return
        if (llOpenMemberList.tag == "0" && !isOpen)return

        // Opening moves the list from 0 to minus dp_154, which is upward, and closing reverses
        // this, so the list slides exactly one dimension-height.
        val startY = if (isOpen) 0f else - resources.getDimension(R.dimen.dp_154)
        val endY = if (isOpen) -resources.getDimension(R.dimen.dp_154) else 0f
        // The tag is updated before the animation starts, so a click during the 150 ms animation
        // already sees the new state.
        llOpenMemberList.tag = if (isOpen) "1" else "0"
        traceMapHelper?.stateListener?.onFollowChanged(isOpen)
        val animator = ViewAnimHelper.translateYAnimator(startY,endY,150L,llMemberList)!!
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {}

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {
                // Any focused member is cleared as soon as the list begins to move.
                traceMapHelper?.focusMember(null)
            }
        })
        animator.start()
        // The arrow icon turns 180 degrees when the list is closed and back to 0 when it is open.
        imgMemberList.rotation = if (!isOpen) 180f else 0f
    }

    private fun setTraceTimeVisible(visible: Boolean) {
        tvTraceTime.visibility = if(visible) View.VISIBLE else View.GONE
        // The fade animation is attached after the visibility change, so the label fades in when
        // shown and fades out when hidden.
        tvTraceTime.animation = ViewAnimHelper.createFadeAnimation(visible)
    }

    private fun showRefreshTimeTips() {
        val msgDialog = MsgContentDialog(this, "刷新时间说明")
        // A single-button dialog explains the refresh time, using text from the string resource.
        msgDialog.content = resources.getString(R.string.medium_trace_info_time_tips)
        msgDialog.isOnlyOneText = true
        msgDialog.showRightCloseBtn = false
        msgDialog.comfirmBtnText = "我已了解"
        msgDialog.show()
    }
}
