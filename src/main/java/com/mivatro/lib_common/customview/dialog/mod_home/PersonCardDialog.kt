/*
 * Shows a personal card dialog filled from a PersonalResponse and lets the user save it to the
 * gallery or share it as an image. It overrides the BaseDialog hooks for the layout, window size,
 * view setup, click handlers and data binding. initData fills the texts and images and hands the
 * label list to ScoreAdapter. Each action button hides the three controls, renders rlayContent to
 * a bitmap, then shows the controls again within the same click handler.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import kotlinx.android.synthetic.main.common_person_card_dialog.*

class PersonCardDialog(
    context: Context,
    var personalResponse: PersonalResponse
) : BaseDialog(context, R.style.common_tips_dialog_style) {

    override fun setLayoutId(): Int = R.layout.common_person_card_dialog

    override fun initView() {
        // Labels are laid out two per row, with a dp_5 divider spacing passed to
        // DividerItemDecoration.
        this.rvScoreTips.layoutManager = GridLayoutManager(context, 2)
        this.rvScoreTips.addItemDecoration(
            DividerItemDecoration(
                context,
                GridLayoutManager.VERTICAL,
                context.resources.getDimensionPixelOffset(R.dimen.dp_5)
            )
        )
    }

    override fun initEvent() {
        this.tvClose.setOnClickListener { this.dismiss() }
        this.btnSaveToMobile.setOnClickListener {
            // Hide the buttons so they are not part of the captured card image
            tvClose.visibility = View.GONE
            btnSaveToMobile.visibility = View.GONE
            btnShareToWx.visibility = View.GONE
            val bitmap = BitmapUtils.viewToBitmap(context, rlayContent)
            val saveSuccess =
                BitmapUtils.saveBitmapToGallery(context, bitmap, "个人名片_${SystemClock.elapsedRealtime()}")
            // The toast text depends on whether saveBitmapToGallery returned true.
            ToastUtils.showShort(if (saveSuccess) "个人名片已保存到相册" else "保存失败")
            // Visibility is restored whether the save succeeded or failed.
            tvClose.visibility = View.VISIBLE
            btnSaveToMobile.visibility = View.VISIBLE
            btnShareToWx.visibility = View.VISIBLE
        }
        this.btnShareToWx.setOnClickListener {
            tvClose.visibility = View.GONE
            btnSaveToMobile.visibility = View.GONE
            btnShareToWx.visibility = View.GONE
            val bitmap = BitmapUtils.viewToBitmap(context, rlayContent)
            // The bitmap is taken while the controls are hidden, so the shared image holds only
            // the card content; the scene is set to WXSceneSession.
            PlatformInitializer.newShareBuilder().setScene(SendMessageToWX.Req.WXSceneSession).setImage(bitmap).shareImage()

            tvClose.visibility = View.VISIBLE
            btnSaveToMobile.visibility = View.VISIBLE
            btnShareToWx.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        Glide.with(context).load(personalResponse.card_background).into(imgCardBg)

        var userName = personalResponse.user_info.user_name
        // A name of exactly 4 characters uses sp_15. A longer name is cut to its first 4
        // characters plus "..", so "ABCDEF" becomes "ABCD..", and uses sp_12. A shorter name keeps
        // the layout's text size.
        if (userName.length == 4) {
            tvUserName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_15)
            )
        } else if (userName.length > 4) {
            userName = "${userName.substring(0, 4)}.."
            tvUserName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_12)
            )
        }
        tvUserName.text = userName
        tvRoleName.text = personalResponse.user_info.role
        // Only numbers longer than 10 characters are formatted; shorter ones leave tvMobile as the
        // layout sets it.
        if (personalResponse.user_info.mobile.length > 10) {
            // Format the mobile number as "xxx xxxx xxxx"
            val stringBuilder = StringBuilder(personalResponse.user_info.mobile)
            stringBuilder.insert(3, " ")
            // Index 8 counts the space inserted at index 3, so "13812345678" becomes "138
            // 12345678" and then "138 1234 5678".
            stringBuilder.insert(8, " ")
            tvMobile.text = stringBuilder.toString()
        }
        ImageLoader.loadCenterCrop(
            context,
            personalResponse.user_info.head_pic,
            R.mipmap.common_user_def_icon,
            imgUserIcon
        )
        tvCompleteNum.text = personalResponse.deal_num
        tvServerNum.text = personalResponse.custom_num
        tvScore.text = personalResponse.integrate
        tvScoreTips.text = personalResponse.integrate_rank
        rvScoreTips.adapter = ScoreAdapter(personalResponse.label)
        // The title source depends on the user's role. Only the final branch, where the user is
        // neither alliance nor koji, sets the store address.
        if (UserPermissionStore.isAlliance()) {
            tvTitle.text = personalResponse.alliance_info?.alliance_name
        } else if (UserPermissionStore.isKoji()) {
            tvTitle.text = personalResponse.koji_info?.alliance_name
        } else {
            tvTitle.text = personalResponse.squadron_info?.squadron_name
            tvAddress.text = "门店地址：${personalResponse.squadron_info?.squadron_address}"
        }
    }

    override fun initWindow(window: Window) {
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // The window is centred with a fixed dp_460 by dp_260 size taken from dimension resources.
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dp_460)
        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.dp_260)
        window.attributes = layoutParams
    }

    inner class ScoreAdapter(data: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_person_info_score_item, data) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            // The item layout's root view is cast straight to TextView, so that layout's root must
            // be a TextView.
            val tvScoreTips = (helper?.itemView as TextView)
            tvScoreTips.text = item
        }
    }

}
