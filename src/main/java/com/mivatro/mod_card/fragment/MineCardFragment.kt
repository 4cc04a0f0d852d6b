/*
 * Shows the user's own coupon cards as a paged list beside a detail panel for whichever card is
 * selected, and lets the user preview the card's QR code, share a poster, transfer the card to
 * another member, and page through the customers who took it. Card list results come back through
 * view-model events into onMineCardList, which creates or updates the card adapter and calls
 * bindCard. bindCard records the selected card, builds its QR code and detail rows, and starts a
 * fresh customer load for it. A redemption push, a finished transfer and the fragment becoming
 * visible again all hide the list and reload from page one. The push listener registered in
 * initEvent is removed in onDestroy.
 */
package com.mivatro.mod_card.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jpush.android.api.NotificationMessage

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.lib_common.bean.response.mod_card.GetCardCustomerResponse
import com.mivatro.lib_common.bean.response.mod_card.MineCardListResponse
import com.mivatro.lib_common.bean.response.mod_message.NotificationExtrasResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_card.CardShareDialog
import com.mivatro.lib_common.customview.dialog.mod_card.CardShare_V_Dialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.platform.jpush.PushManager
import com.mivatro.lib_common.platform.zxing.ScannerUtils
import com.mivatro.lib_common.shared.TrackingEvents
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.mod_card.R
import com.mivatro.mod_card.adapter.KeyValueAdapter
import com.mivatro.mod_card.adapter.MineCardAdapter
import com.mivatro.mod_card.adapter.MineGetCardCustomerAdapter
import com.mivatro.mod_card.viewmodel.CardMainViewModel

import kotlinx.android.synthetic.main.card_main_mine_card_fragment.*

class MineCardFragment : BaseMvvmFragment<CardMainViewModel>() {

    // Stays null until the first card response with items, and onMineCardList uses that null to
    // tell the first load from later pages and refreshes.
    private var cardAdapter: MineCardAdapter? = null
    // Set back to null by bindCard on every card change, so the next customer response builds a
    // new adapter instead of adding to the last card's customers.
    private var customerAdapter: MineGetCardCustomerAdapter? = null

    // QR code for the selected card, made in bindCard and sent to the big preview as Base64 when
    // the QR image is tapped.
    private var qrBitmap: Bitmap? = null

    // The card that the detail panel, the share dialogs, the customer list and the transfer all
    // act on; null after an empty first page.
    private var selectedCard: MineCardListResponse.DataBean? = null

    // Set only by initData, so setUserVisibleHint does not load before the first load has run.
    private var dataLoaded = false

    override fun setLayoutId() = R.layout.card_main_mine_card_fragment

    override fun initView(savedInstanceState: Bundle?) {
        rvData?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvInfo?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvCustomer?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvCustomer.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    // Both refresh layouts page through the same view model, and the customer list always loads
    // for selectedCard, or for an empty id if no card is selected.
    override fun initEvent() {
        setOnClickListener(imgQrCode, btnTransfer, btnShare, btnCardDetail, btnCustomer)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(view: RefreshLayout) {
                // The first argument tells the view model whether the list layout is currently
                // hidden; a load-more only happens while the list is shown, so it is false here.
                viewModel?.loadMineCardList(refreshLayout.visibility == View.GONE)
            }

            override fun onRefresh(view: RefreshLayout) {
                viewModel?.loadMineCardList(refreshLayout.visibility == View.GONE, true)
            }
        })
        refreshCustomer.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(view: RefreshLayout) {
                viewModel?.loadCustomerList(selectedCard?.coupon_get_id ?: "")
            }

            override fun onRefresh(view: RefreshLayout) {
                viewModel?.loadCustomerList(selectedCard?.coupon_get_id ?: "", true)
            }
        })

        // Reload the card list once a push reports that a coupon has been redeemed
        activity?.let {
            PushManager.registerListener(it, object : PushManager.NotificationListener {
                override fun onNotificationMessage(message: NotificationMessage) {
                    // Only notifications carrying extras are parsed; extras of type "3" mean a
                    // coupon was redeemed.
                    if (!TextUtils.isEmpty(message.notificationExtras))
                        run {
                            val extras = Gson().fromJson(message.notificationExtras, NotificationExtrasResponse::class.java)
                            if (extras.type == "3")
                                // The work is posted to the UI thread because it changes views and
                                // starts a reload.
                                activity?.runOnUiThread {
                                    ToastUtils.showShort("卡券已成功核销")

                                    // Both panels are hidden before the reload, so the flag passed
                                    // next is true and the list reappears only when onMineCardList
                                    // gets its result.
                                    rlayRight?.visibility = View.GONE
                                    refreshLayout?.visibility = View.GONE
                                    viewModel?.loadMineCardList(refreshLayout?.visibility == View.GONE, true)
                                }
                        }
                }
            })
        }
    }

    // Always loads page one with the reset flag; dataLoaded then lets later visibility changes
    // trigger reloads.
    override fun initData() {
        viewModel?.loadMineCardList(refreshLayout.visibility == View.GONE, true)
        dataLoaded = true
    }

    override fun onSingleClick(view: View?) {
        when {
            view?.id == R.id.imgQrCode ->
                ARouter.getInstance().build("/mod_home/PreviewBigQrCodeActivity")
                        .withString("images", BitmapUtils.bitmapToBase64(qrBitmap, false))
                        .navigation()
            // Asks for the members of the current squadron, and the answer comes back as the
            // mediumMemberList event handled by onMediumMembers.
            view?.id == R.id.btnTransfer -> viewModel?.loadMediumMembers(LoginStore.squadronId)
            view?.id == R.id.btnShare -> {
                // Cards with is_vertical "1" use the vertical poster dialog; the two branches fill
                // the same fields, and a missing value becomes an empty string.
                if (selectedCard?.is_vertical == "1") {
                    activity?.let {
                        val dialog = CardShare_V_Dialog(it)
                        dialog.content = selectedCard?.poster_vice_title ?: ""
                        dialog.title = selectedCard?.poster_title ?: ""
                        dialog.customNum = selectedCard?.custom_num ?: ""
                        dialog.satisfyPoint = selectedCard?.satisfy_point ?: ""
                        dialog.longImgUrl = selectedCard?.poster_short_image_url?.firstOrNull() ?: ""
                        dialog.qrCodeUrl = selectedCard?.share_url ?: ""
                        dialog.shareCallBack = {
                            viewModel?.shareLogo(selectedCard?.coupon_get_id)
                        }
                        dialog.show()
                    }
                } else {
                    activity?.let {
                        val dialog = CardShareDialog(it)
                        dialog.content = selectedCard?.poster_vice_title ?: ""
                        dialog.title = selectedCard?.poster_title ?: ""
                        dialog.customNum = selectedCard?.custom_num ?: ""
                        dialog.satisfyPoint = selectedCard?.satisfy_point ?: ""
                        dialog.longImgUrl = selectedCard?.poster_short_image_url?.firstOrNull() ?: ""
                        dialog.qrCodeUrl = selectedCard?.share_url ?: ""
                        dialog.shareCallBack = {
                            viewModel?.shareLogo(selectedCard?.coupon_get_id)
                        }
                        dialog.show()
                    }
                }
            }
            // The two buttons work as tabs: the tapped one shows its panel in white text, and the
            // other panel is hidden with gray text.
            view?.id == R.id.btnCardDetail ||
                    view?.id == R.id.btnCustomer -> {
                laytCustomer.visibility = if (view?.id == R.id.btnCustomer)
                    View.VISIBLE else View.GONE
                scrollView.visibility = if (view?.id == R.id.btnCardDetail)
                    View.VISIBLE else View.GONE

                val colorWhite = ColorUtils.getColor(R.color.white)
                val colorGray = ColorUtils.getColor(R.color.gray9B9B9B)
                btnCardDetail.setTextColor(if (view?.id == R.id.btnCardDetail) colorWhite else colorGray)
                btnCustomer.setTextColor(if (view?.id == R.id.btnCustomer) colorWhite else colorGray)
            }
            else -> Unit
        }
    }

    override fun dataObserver() {
        // Each result arrives as a named event of the given type, and these observers are the only
        // way loaded data reaches this fragment.
        observeEvent("mineCardList", MineCardListResponse::class.java)
                .observe(this, Observer {
                    onMineCardList(it)
                })
        observeEvent("customerList", GetCardCustomerResponse::class.java)
                .observe(this, Observer {
                    onCustomerList(it)
                })
        // Observed as a raw List, so onMediumMembers casts each element to
        // SinglePickMemberListResponse.
        observeEvent("mediumMemberList", List::class.java)
                .observe(this, Observer {
                    onMediumMembers(it)
                })
        observeEvent("transferSuccess", Any::class.java)
                .observe(this, Observer {
                    ToastUtils.showShort("该卡券已经转让给该成员")
                    // Same reset as a redemption push: hide the panels, then reload page one so
                    // the transferred card leaves the list.
                    rlayRight?.visibility = View.GONE
                    refreshLayout?.visibility = View.GONE
                    viewModel?.loadMineCardList(refreshLayout?.visibility == View.GONE, true)
                })
    }

    // Elvis binds tighter than ==, so a null page counts as "1" and a null list as size 0, and a
    // null response is shown as an empty first page.
    private fun onMineCardList(response: MineCardListResponse?) {
        refreshLayout.finishRefresh()
        if (response?.current_page ?: "1" == "1" && (response?.list?.size ?: 0) == 0) {
            llEmpty.visibility = View.VISIBLE
            cardAdapter?.setNewData(mutableListOf())
            selectedCard = null
            rlayRight?.visibility = View.GONE
            return
        }
        // A page of fewer than 10 items ends paging; for example, 10 items allow another
        // load-more, and if page two comes back with 0 items it still ends paging.
        if (response?.list?.size ?: 0 < 10) refreshLayout.finishLoadMoreWithNoMoreData()
        else refreshLayout.finishLoadMore()
        rlayRight?.visibility = View.VISIBLE
        refreshLayout?.visibility = View.VISIBLE
        llEmpty.visibility = View.GONE
        response?.list?.also {
            // On the first response the first card is bound before the adapter is built, so the
            // detail panel is filled without a click.
            if (cardAdapter == null) {
                bindCard(it[0])
                cardAdapter = MineCardAdapter(it.toMutableList())
                // A tap marks the row as selected and binds that card, which also restarts its
                // customer list.
                cardAdapter?.setOnItemClickListener { _, _, position ->
                    cardAdapter?.setSelectedPosition(position)
                    cardAdapter?.getItem(position)
                            ?.run { bindCard(this) }
                }
                rvData.adapter = cardAdapter
            } else if (response.current_page == "1") {
                cardAdapter?.setNewData(it.toMutableList())
                if (it.isNotEmpty()) {
                    rvData.scrollToPosition(0)
                    bindCard(it[0])
                }
            } else cardAdapter?.addData(it)
        }
    }

    // Order matters here: selectedCard is set and the old customer adapter is dropped before
    // autoRefresh, because the refresh callback loads customers for selectedCard.
    private fun bindCard(description: MineCardListResponse.DataBean) {
        scrollView.smoothScrollTo(0, 0)
        selectedCard = description
        customerAdapter = null
        rvCustomer.adapter = null
        refreshCustomer.autoRefresh()

        // Share and customer tabs are offered only when user_type is "2".
        with(btnShare) {
            visibility = if (description.user_type == "2") View.VISIBLE else View.GONE
        }
        with(btnCustomer) {
            visibility = if (description.user_type == "2") View.VISIBLE else View.GONE
        }
        // Writes the card id into the shared verificationCouponParams map, serializes the whole
        // map with Gson, and encodes that JSON as a 99dp QR code.
        qrBitmap = TrackingEvents.verificationCouponParams.run {
            this["coupon_get_id"] = description.coupon_get_id
            Gson().toJson(this)
        }.run {
            ScannerUtils.createQRCode(this, ConvertUtils.dp2px(99f), 2)
        }
        activity?.let {
            val requestManager = Glide.with(it)
            // The QR image, serial number, info rows and transfer button are only updated when a
            // bitmap was made and the fragment is still attached to an activity.
            qrBitmap?.let { bitmap ->
                requestManager.load(bitmap).into(imgQrCode)
                tvQrNum.text = description.coupon_get_sn
                mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean("适用楼盘：", description.project_name))
                    add(KeyValueBean("卡券类型：", description.type_name))
                    add(KeyValueBean("有效日期：", description.valid_text))
                    add(KeyValueBean("适用条件：", description.verification_text))
                    add(KeyValueBean("卡券说明：", description.card_explain))
                    add(KeyValueBean("使用须知：", description.use_explain))
                }.run { rvInfo?.adapter = KeyValueAdapter(this) }
                // Transfer is offered only for cards with is_transfer "1".
                btnTransfer.visibility = if (description.is_transfer == "1")
                    View.VISIBLE else View.GONE
            }
        }
    }

    private fun onCustomerList(response: GetCardCustomerResponse?) {
        // Taken and redeemed counts fall back to "0" when the response or field is null.
        tvPeopleCount?.text = response?.take_num ?: "0"
        tvCompleteCount?.text = response?.charge_off_num ?: "0"

        refreshCustomer.finishRefresh()
        // Uses the same 10-item page rule as the card list.
        if (response?.list?.size ?: 0 < 10) refreshCustomer.finishLoadMoreWithNoMoreData()
        else refreshCustomer.finishLoadMore()
        response?.list?.let {
            // A new adapter owns the empty view, and it is attached with bindToRecyclerView so the
            // empty layout can show when a card has no customers.
            if (customerAdapter == null) {
                with(MineGetCardCustomerAdapter(it.toMutableList())) {
                    customerAdapter = this
                    bindToRecyclerView(rvCustomer)
                    setEmptyView(R.layout.common_empty_view)
                }
            } else if (response.current_page == "1") {
                customerAdapter?.setNewData(it.toMutableList())
            } else customerAdapter?.addData(it)
        }
    }

    // A null list only shows a toast; a list with only the current user still opens the picker,
    // with no entries.
    private fun onMediumMembers(response: List<*>?) {
        if (response == null) ToastUtils.showShort("该门店暂无成员")
        else {
            // names and ids are filled in step, so the position picked in the dialog indexes the
            // matching id.
            val names = arrayListOf<String>()
            val ids = arrayListOf<String>()
            response.forEach {
                val member = it as SinglePickMemberListResponse
                // The current user is not offered as a transfer target
                if (member.id != LoginStore.getUserId()) {
                    names.add(member.name)
                    ids.add(member.id)
                }
            }

            activity?.let {
                val dialog = SinglePickerDialog(it)
                dialog.data = names
                dialog.title = "请选择要转让的成员"
                dialog.onSinglePickListener = (object : SinglePickerDialog.OnSinglePickListener {
                    override fun onPick(dialog: BaseDialog, name: String?, position: Int) {
                        dialog.dismiss()
                        // Transfers the card that is selected when the pick is made, and does
                        // nothing if that card has no id.
                        selectedCard?.coupon_get_id?.let { viewModel?.transferCoupon(it, ids[position]) }
                    }
                })
                dialog.show()
            }
        }
    }

    // Reloads every time the fragment becomes visible after the first load, hiding both panels
    // first so the flag is true, as in the push and transfer paths.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (dataLoaded && isVisibleToUser) {
            rlayRight?.visibility = View.GONE
            refreshLayout?.visibility = View.GONE
            viewModel?.loadMineCardList(refreshLayout?.visibility == View.GONE, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the push listener registered in initEvent, so redemption pushes no longer reach
        // this fragment once it is destroyed.
        activity?.let { PushManager.removeListener(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
