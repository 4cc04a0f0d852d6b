/*
 * Shows one claimed coupon's details and lets the user redeem it after a confirmation. The
 * coupon_get_id comes from the intent extra id and is used both to load the detail through
 * CardVerificationViewModel and to redeem the coupon. The detail arrives as a cardDetail event and
 * is split into two key-value lists, one for each RecyclerView. A successful redemption closes
 * this screen through VerifyObserver.
 */
package com.mivatro.mod_card.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.lib_common.bean.response.mod_card.CardDetailResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.mod_card.R
import com.mivatro.mod_card.adapter.KeyValueAdapter
import com.mivatro.mod_card.viewmodel.CardVerificationViewModel
import kotlinx.android.synthetic.main.card_verification_activity.*

/**
 * @Description 卡包核验页面
 */
@Route(path = "/mod_card_library/CardVerificationActivity")
class CardVerificationActivity : BaseMvvmActivity<CardVerificationViewModel>() {

    override fun setLayoutId(): Int = R.layout.card_verification_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "卡券核销"
        // Both columns are plain vertical lists; their adapters are set only once the detail
        // arrives.
        rvLeft.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvRight.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnConfirm)
    }

    override fun initData() {
        // The !! throws if the activity was opened without the id extra, so callers must always
        // pass it.
        viewModel?.loadCouponDetail(intent.getStringExtra("id")!!)
    }

    override public fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnConfirm -> {
                //核销
                TipsDialog(this).apply {
                    content = "是否确认核销卡券?"
                    onComfirmListener = (object : BaseDialog.OnClickListener {
                        override fun onClick(dialog: BaseDialog) {
                            // The dialog closes before the request starts; the request then shows
                            // its own progress message.
                            dialog.dismiss()
                            //核销
                            viewModel?.verifyCoupon(intent.getStringExtra("id")!!)
                        }
                    })
                }.show()

            }
        }
    }

    override fun dataObserver() {
        // Matches the key posted by loadCouponDetail; the class argument types the payload as
        // CardDetailResponse.
        registerSubscriber("cardDetail", CardDetailResponse::class.java).observe(this, Observer {
            showCardDetail(it)
        })
    }

    private fun showCardDetail(response: CardDetailResponse?) {
        // A null payload leaves both lists as they were.
        if (response != null) {
            val leftKeyList = ArrayList<KeyValueBean>().apply {
                add(KeyValueBean("领取人：", response.user_name))
                add(KeyValueBean("联系电话：", response.mobile))
                add(KeyValueBean("所属门店：", response.squadron_name))
                add(KeyValueBean("卡券编号：", response.coupon_get_sn))
                add(KeyValueBean("领取时间：", response.created_at))
                // Only the string 1 reads as transferred; any other value, including null, shows
                // 否.
                add(KeyValueBean("是否转让：", if (response.is_transfer == "1") "是" else "否"))
                add(KeyValueBean("适用条件：", response.verification_text))
            }
            // The left column holds seven rows about who claimed the coupon and when; the right
            // column below holds five rows about what it covers.
            rvLeft.adapter = KeyValueAdapter(leftKeyList)

            val rightKeyList = ArrayList<KeyValueBean>().apply {
                add(KeyValueBean("适用楼盘：", response.project_name))
                add(KeyValueBean("卡券类型：", response.type_name))
                add(KeyValueBean("有效日期：", response.valid_text))
                add(KeyValueBean("卡券说明：", response.card_explain))
                add(KeyValueBean("使用须知：", response.use_explain))

            }
            rvRight.adapter = KeyValueAdapter(rightKeyList)
        }
    }

}
