/*
 * Drives the card package screens by sending coupon and member requests through ApiRepoertory and
 * passing each result to the views through postEvent under a string key. Three page counters hold
 * paging state for the user's own cards, the card centre and a coupon's customers. Each load
 * pre-increments its counter, so a refresh resets it to 0 and the next request asks for page 1.
 * Every subscription is added to the inherited disposable. The list loaders also post null under
 * the same key when a request fails, while the coupon actions post only on success.
 */
package com.mivatro.mod_card.viewmodel

import android.app.Application
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_card.CardListResponse
import com.mivatro.lib_common.bean.response.mod_card.GetCardCustomerResponse
import com.mivatro.lib_common.bean.response.mod_card.MineCardListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class CardMainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Last page requested for the user's own cards; 0 means nothing has been loaded since the last
     * refresh.
     */
    private var mineCardPage = 0
    private var cardPage = 0
    private var customerPage = 0

    override fun onAttached() {

    }

    /**
     * 获取我的卡包列表
     * @param refresh 是否清空分页数
     */
    fun loadMineCardList(showLoading: Boolean = false, refresh: Boolean = false) {
        // With refresh the counter drops to 0, so the pre-increment below requests page 1; without
        // it, after pages 1 and 2 the next call asks for page 3.
        if (refresh) {
            mineCardPage = 0
        }

        disposable.add(
            ApiRepoertory.getMineCardList(++mineCardPage)
                .subscribeWith(object : LoadingSubscriber<Any>(if (showLoading) "正在获取数据.." else "") {

                    override fun onNext(data: Any) {
                        // The cast is unchecked, so a payload of another type throws here instead
                        // of reaching the view.
                        onMineCardLoaded(data as MineCardListResponse)
                    }

                    private fun onMineCardLoaded(response: MineCardListResponse) {
                        postEvent("mineCardList", response)
                    }

                    override fun onError(t: Throwable) {
                        // The parent handles the error first, then null is posted under the same
                        // key, so the list's observer also hears of the failure.
                        super.onError(t)
                        postEvent("mineCardList", null)
                    }
                })
        )
    }

    /**
     * 获取卡包中心列表
     * @param showLoading 是否显示加载进度条对话框
     * @param refresh 是否清空分页数
     */
    fun loadCardList(showLoading: Boolean = false, refresh: Boolean = false) {
        if (refresh) {
            cardPage = 0
        }

        disposable.add(
            ApiRepoertory.getCardList(++cardPage)
                .subscribeWith(object : LoadingSubscriber<Any>(if (showLoading) "正在获取数据.." else "") {

                    override fun onNext(data: Any) {
                        onCardListLoaded(data as CardListResponse)
                    }

                    private fun onCardListLoaded(response: CardListResponse) {
                        postEvent("cardCenterList", response)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        postEvent("cardCenterList", null)
                    }
                })
        )
    }

    /**
     * 优惠券转让
     */
    fun transferCoupon(coupon_get_id: String, userId: String) {
        disposable.add(
            ApiRepoertory.transferCoupon(coupon_get_id, userId)
                .subscribeWith(object : LoadingSubscriber<Any>("正在请求..") {
                    // There is no onError override, so a failed transfer posts no event and only
                    // the base subscriber reacts.
                    override fun onNext(data: Any) {
                        postEvent("transferSuccess", data)
                    }
                })
        )
    }

    /**
     * 获取优惠券
     */
    fun takeCoupon(coupon_id: String) {
        disposable.add(
            ApiRepoertory.takeCoupon(coupon_id)
                .subscribeWith(object : LoadingSubscriber<Any>("正在请求..") {
                    override fun onNext(data: Any) {
                        // The toast is shown before the event is posted, so it appears whether or
                        // not an observer is registered.
                        ToastUtils.showShort("领取成功")
                        postEvent("getSuccess", data)
                    }
                })
        )
    }

    /**
     * 获取所有同事列表
     */
    fun loadMediumMembers(squadron_id: String) {
        disposable.add(
            ApiRepoertory.getAllSquadronUsers(squadron_id)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {

                    override fun onNext(data: Any) {
                        // The list's element type is not checked at runtime, so a wrong element
                        // type only fails where an element is read.
                        onMembersLoaded(data as List<SinglePickMemberListResponse>)
                    }

                    private fun onMembersLoaded(list: List<SinglePickMemberListResponse>) {
                        postEvent("mediumMemberList", list)
                    }
                })
        )
    }

    /**
     * 请求分享logo，结果不作处理
     */
    fun shareLogo(logo: String?) {
        if (logo != null) {
            // The result is ignored, but the subscription still joins the disposable and is
            // disposed with the others; a null logo sends nothing.
            disposable.add(ApiRepoertory.sharelogo(logo).subscribe())
        }
    }

    /**
     * 获取卡券客户列表
     */
    fun loadCustomerList(coupon_get_id: String, refresh: Boolean = false) {
        // One counter serves every coupon_get_id, so switching to another coupon needs refresh to
        // start again at page 1.
        if (refresh) {
            customerPage = 0
        }

        disposable.add(
            ApiRepoertory.getCardCustomerList(coupon_get_id, ++customerPage)
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(data: Any) {
                        onCustomerLoaded(data as GetCardCustomerResponse)
                    }

                    private fun onCustomerLoaded(response: GetCardCustomerResponse) {
                        postEvent("customerList", response)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        postEvent("customerList", null)
                    }
                })
        )
    }

}
