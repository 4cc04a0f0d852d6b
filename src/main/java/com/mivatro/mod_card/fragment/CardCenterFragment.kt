/*
 * Shows a paged list of coupon cards beside the selected card's details, and lets the user take
 * that card and, optionally, share a poster of it afterward. Refresh and load-more ask the view
 * model for pages. The "cardCenterList" event fills or extends the adapter, and bindCardInfo
 * records the shown card in selectedBean. The take buttons send that card's coupon_id and set
 * shareClicked, which the "getSuccess" event reads and clears to decide whether to open a share
 * dialog. selectedBean is state shared by the list, the buttons and the dialogs.
 */
package com.mivatro.mod_card.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.lib_common.bean.response.mod_card.CardListResponse
import com.mivatro.lib_common.customview.dialog.mod_card.CardShareDialog
import com.mivatro.lib_common.customview.dialog.mod_card.CardShare_V_Dialog
import com.mivatro.mod_card.R
import com.mivatro.mod_card.adapter.GetCardAdapter
import com.mivatro.mod_card.adapter.KeyValueAdapter
import com.mivatro.mod_card.viewmodel.CardMainViewModel
import kotlinx.android.synthetic.main.card_main_get_card_fragment.*

class CardCenterFragment : BaseMvvmFragment<CardMainViewModel>() {

    // Built on the first page that has items, so null means no card list has been shown yet; later
    // pages reuse it through setNewData or addData.
    private var cardAdapter: GetCardAdapter? = null
    // Card whose details are on screen and whose coupon_id the buttons take; reset to null by an
    // empty first page, which makes both buttons do nothing.
    private var selectedBean: CardListResponse.DataBean? = null
    // Set by the click that requested the coupon and cleared by the getSuccess observer, so a
    // success after a plain Get opens no dialog.
    private var shareClicked: Boolean = false

    override fun setLayoutId(): Int {
        return R.layout.card_main_get_card_fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        rvData.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvInfo.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    override fun initEvent() {
        setOnClickListener(btnGet, btnGetAndShare)

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(view: RefreshLayout) {
                // Passes whether refreshLayout is hidden at the moment; the observer makes it
                // visible once a page with items arrives.
                viewModel?.loadCardList(refreshLayout.visibility == View.GONE)
            }

            override fun onRefresh(view: RefreshLayout) {
                // Same call as initData, with the extra true argument that the load-more path
                // leaves out.
                viewModel?.loadCardList(refreshLayout.visibility == View.GONE, true)

            }
        })

    }

    override fun initData() {
        viewModel?.loadCardList(refreshLayout.visibility == View.GONE, true)
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnGet, R.id.btnGetAndShare -> {
                // The Elvis return leaves onSingleClick when no card is selected or it has no
                // coupon_id, so neither the request nor the flag change happens.
                viewModel?.takeCoupon(selectedBean?.coupon_id ?: return)
                shareClicked = v.id == R.id.btnGetAndShare
            }
        }
    }

    override fun dataObserver() {
        // 加载列表
        observeEvent("cardCenterList", CardListResponse::class.java).observe(this, Observer<CardListResponse> { result ->
            refreshLayout.finishRefresh()
            // Elvis binds tighter than ==, so a missing page counts as page "1". An empty first
            // page shows llEmpty, clears the cards and selection, and returns.
            if (result?.current_page ?: "1" == "1" && (result?.list?.size ?: 0) == 0) {
                llEmpty.visibility = View.VISIBLE
                cardAdapter?.setNewData(mutableListOf())
                selectedBean = null
                rlayRight.visibility = View.GONE
                return@Observer
            }
            // A page with fewer than 10 items counts as the last one: 7 items stop further
            // load-more, while 10 items allow another.
            if ((result?.list?.size ?: 0) < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }

            result?.list?.let {
                llEmpty.visibility = View.GONE
                rlayRight.visibility = View.VISIBLE
                refreshLayout.visibility = View.VISIBLE
                if (cardAdapter == null) {
                    // The first card of the page that creates the adapter becomes the selection
                    // and fills the details panel.
                    bindCardInfo(it[0])
                    cardAdapter = GetCardAdapter(it.toMutableList()).apply {
                        setOnItemClickListener { _, _, position ->
                            cardAdapter?.setSelectedPosition(position)
                            // A row click moves the highlight and rebinds the details, replacing
                            // selectedBean.
                            bindCardInfo(cardAdapter?.getItem(position) ?: return@setOnItemClickListener)
                        }
                    }
                    rvData.adapter = cardAdapter
                } else {
                    // Page "1" means a refresh: the list is replaced and its first card selected.
                    // Any other page is appended and keeps the current selection.
                    if (result.current_page == "1") {
                        cardAdapter?.setNewData(it.toMutableList())
                        if(it.isNotEmpty()){
                            bindCardInfo(it[0])
                        }
                    } else {
                        cardAdapter?.addData(it)
                    }
                }
            }
        })

        // 领取卡券结果回调
        observeEvent("getSuccess", Any::class.java).observe(this, Observer<Any> {
            if (shareClicked) {
                shareClicked = false
                // is_vertical "1" picks the vertical poster dialog; any other value, null
                // included, picks the standard one, which gets the same fields.
                if (selectedBean?.is_vertical == "1"){
                    activity?.run {
                        CardShare_V_Dialog(this).apply {
                            content = selectedBean?.poster_vice_title ?: ""
                            title = selectedBean?.poster_title ?: ""
                            customNum = selectedBean?.custom_num ?: ""
                            satisfyPoint = selectedBean?.satisfy_point ?: ""
                            // Only the first poster image is used, and an empty string is used
                            // when the list is missing or empty.
                            longImgUrl = selectedBean?.poster_short_image_url?.firstOrNull() ?: ""
                            qrCodeUrl = selectedBean?.share_url ?: ""
                            // The lambda reads selectedBean when the share happens, not when the
                            // dialog is built, so a selection changed meanwhile is the one
                            // reported.
                            shareCallBack = { viewModel?.shareLogo(selectedBean?.coupon_id) }
                        }.show()
                    }
                }else{
                    activity?.run {
                        CardShareDialog(this).apply {
                            content = selectedBean?.poster_vice_title ?: ""
                            title = selectedBean?.poster_title ?: ""
                            customNum = selectedBean?.custom_num ?: ""
                            satisfyPoint = selectedBean?.satisfy_point ?: ""
                            longImgUrl = selectedBean?.poster_short_image_url?.firstOrNull() ?: ""
                            qrCodeUrl = selectedBean?.share_url ?: ""
                            shareCallBack = { viewModel?.shareLogo(selectedBean?.coupon_id) }
                        }.show()
                    }
                }
            }
        })
    }

    private fun bindCardInfo(bean: CardListResponse.DataBean) {
        selectedBean = bean
        // Get-and-share is offered only when user_type is "2".
        btnGetAndShare.visibility = if (bean.user_type != "2") View.GONE else View.VISIBLE
        // Each bind builds a new adapter with six fixed label-value rows for the card.
        rvInfo.adapter = KeyValueAdapter(arrayListOf<KeyValueBean>().apply {
            add(KeyValueBean("适用楼盘：", bean.project_name))
            add(KeyValueBean("卡券类型：", bean.type_name))
            add(KeyValueBean("有效日期：", bean.valid_text))
            add(KeyValueBean("适用条件：", bean.verification_text))
            add(KeyValueBean("卡券说明：", bean.card_explain))
            add(KeyValueBean("使用须知：", bean.use_explain))
        })
    }
}
