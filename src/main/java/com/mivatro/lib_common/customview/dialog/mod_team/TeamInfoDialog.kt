/*
 * Shows a fixed-size tips dialog with summary counts for either an alliance or a squadron, read
 * from a SquadronListResponse entry that the caller assigns. initView fills the title, owner line,
 * three labelled counts and a footer from whichever of the two info fields is set. initWindow
 * sizes the window, and the close view dismisses the dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.view.Window
import android.widget.TextView

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_team.SquadronListResponse
import kotlinx.android.synthetic.main.common_team_info_dialog.*

class TeamInfoDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style){

    // Must be assigned before initView runs. If both fields are set, allianceInfo wins because the
    // when checks it first.
    var squadronInfo:SquadronListResponse.SquadronInfo? = null
    // Gives the alliance view: its name becomes the title and its creation time goes in the
    // footer.
    var allianceInfo:SquadronListResponse.AllianceInfo? = null

    override fun setLayoutId(): Int =R.layout.common_team_info_dialog


    override fun initView() {
        // There is no else branch, so with both fields null every text view keeps the text from
        // the layout.
        when{
            allianceInfo!=null->{
                tvTitle.text = allianceInfo?.alliance_name
                tvOnwer.text = "盟主：${allianceInfo?.alliance_user_name}"
                tvCenterNumTips.text = "已签约"
                // The counts are assigned to the text views exactly as the response gives them,
                // with no formatting or defaulting.
                tvCenterNum.text = allianceInfo?.squadron_deal_num
                tvLeftNumTips.text = "加盟门店"
                tvLeftNum.text = allianceInfo?.squadron_num
                tvRightNumTips.text = "未签约"
                tvRightNum.text = allianceInfo?.squadron_undeal_num
                tvBottomTips.text = "联盟创建时间：${allianceInfo?.created_at}"

            }
            squadronInfo!=null->{
                tvTitle.text = "团队信息"
                tvOnwer.text = "小二：${squadronInfo?.koji_name}"
                tvCenterNumTips.text = "已签约"
                tvCenterNum.text = squadronInfo?.squadron_deal_num
                tvLeftNumTips.text = "开通门店"
                tvLeftNum.text = squadronInfo?.squadron_num
                tvRightNumTips.text = "未签约"
                tvRightNum.text = squadronInfo?.squadron_undeal_num
                tvBottomTips.text = "所属联盟：${squadronInfo?.alliance_name}"
            }
        }


    }



    override fun initWindow(window: Window) {
        //设置window宽高
        val lp = window.attributes
        // getDimensionPixelOffset truncates the dimension to whole pixels, so the size follows the
        // dp_400 by dp_225 resources on each screen density.
        lp.width = context.resources.getDimensionPixelOffset(R.dimen.dp_400)
        lp.height = context.resources.getDimensionPixelOffset(R.dimen.dp_225)
        window.attributes = lp
    }


    override fun initData() {

    }

    override fun initEvent() {

        // Closing is only wired to tvClose here. Any other way of cancelling depends on the dialog
        // style and BaseDialog.
        tvClose.setOnClickListener {
            dismiss()
        }
    }
}
