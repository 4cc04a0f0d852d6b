/*
 * A centered dialog shows a ranking list, the viewer's own rank row and a vertical list of ranking
 * categories. Picking a category or toggling either radio group does not load anything here; it
 * reports the current category type and two "1"/"2" flags to OnRankCtrlListener, and new results
 * come back through setNewData. That call replaces the list and the own-rank row. Ranks "1" to "3"
 * are drawn as medal images and other ranks as gradient text, in both the own-rank row and the
 * list rows.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_home.RankDataResponse
import com.mivatro.lib_common.bean.response.mod_home.RankDataResponse.MyRank
import com.mivatro.lib_common.bean.response.mod_home.RankDataResponse.Ranking
import com.mivatro.lib_common.bean.response.mod_order.RankCatalogueResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.DateRangeUtils
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.SpanUtils
import kotlinx.android.synthetic.main.common_rank_dialog.*

class RankDialog(
    context: Context,
    var data: RankDataResponse,
    var rankCatalogue: MutableList<RankCatalogueResponse>,
    var listener: OnRankCtrlListener
) :
    BaseDialog(context, R.style.common_tips_dialog_style) {

    // Stays null until initData runs, so before then setNewData's adapter call does nothing,
    // although it still fills the own-rank row.
    private var adapter: RankAdapter? = null
    // Holds the category type last picked in FunctionAdapter and starts at 1. Every listener call
    // sends it, so toggling the radio groups keeps the current category.
    private var type = 1

    override fun setLayoutId(): Int = R.layout.common_rank_dialog

    override fun initView() {
        setCanceledOnTouchOutside(false)

        rvFun.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvFun.addItemDecoration(SpaceItemDecoration(SpaceItemDecoration.SPACE_ON_BOTTOM, 5f))
        rvData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(SpaceItemDecoration.SPACE_ON_BOTTOM, 5f))
        // Only the four roles that doGoWaiterPageLogic routes keep the "look more" entry, so users
        // in other roles never reach its null branch through this button.
        if (!UserPermissionStore.isSuperAdmin() &&
            !UserPermissionStore.isAlliance() &&
            !UserPermissionStore.isSquadron() &&
            !UserPermissionStore.isSquadronVice()
        ) {
            tvLookMore.visibility = View.GONE
        }
    }

    override fun initEvent() {
        // Both radio listeners ignore which button fired and re-read rbtnCompany and rbtnMonth,
        // sending "1" when a button is checked and "2" otherwise. For example, company unchecked
        // and month checked sends ("2", "1").
        rgRankType.setOnCheckedChangeListener { p0, p1 ->
            listener.changeFuntion(type, if (rbtnCompany.isChecked) "1" else "2", if (rbtnMonth.isChecked) "1" else "2")
        }

        rgRankTime.setOnCheckedChangeListener { _, _ ->
            listener.changeFuntion(type, if (rbtnCompany.isChecked) "1" else "2", if (rbtnMonth.isChecked) "1" else "2")
        }

        // The listener hears about the close before the dialog is dismissed.
        tvClose.setOnClickListener {
            listener.onDismiss()
            dismiss()
        }

        tvLookMore.setOnClickListener {
            doGoWaiterPageLogic()
        }
    }

    override fun initData() {
        val functionAdapter = FunctionAdapter(rankCatalogue)
        functionAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                type = rankCatalogue[position].type
                listener.changeFuntion(
                    type,
                    if (rbtnCompany.isChecked) "1" else "2",
                    if (rbtnMonth.isChecked) "1" else "2"
                )
            }
        rvFun.adapter = functionAdapter
        // Copies the ranking into a new mutable list for the adapter.
        adapter = RankAdapter(data.ranking.toMutableList())
        adapter?.bindToRecyclerView(rvData)
        adapter?.setEmptyView(R.layout.common_empty_view)
        setMinePositionView(data.my_rank)
    }

    fun setNewData(data: RankDataResponse){
        adapter?.setNewData(data.ranking)
        // Scrolls back to the top only when there are rows to show.
        if (data.ranking.isNotEmpty()){
            rvData.scrollToPosition(0)
        }
        setMinePositionView(data.my_rank)
    }

    /**
     * 跳转逻辑处理
     */
    private fun doGoWaiterPageLogic() {
        // The first matching role wins. Super admins and alliance members go to
        // WaiterRankActivity, and the alliance case also adds its id and name. Both squadron roles
        // go to MemberRankActivity. Any other role gets null, and the safe-call chain below then
        // does nothing.
        val postcard: Postcard? = when {
            UserPermissionStore.isSuperAdmin() -> ARouter.getInstance().build("/mod_statistic_library/WaiterRankActivity")
            UserPermissionStore.isAlliance() -> ARouter.getInstance().build("/mod_statistic_library/WaiterRankActivity")
                .withString("allianceId", LoginStore.getAllianceId())
                .withString("allianceName", LoginStore.getAllianceName())
            UserPermissionStore.isSquadron() -> ARouter.getInstance().build("/mod_statistic_library/MemberRankActivity")
            UserPermissionStore.isSquadronVice() -> ARouter.getInstance().build("/mod_statistic_library/MemberRankActivity")
            else -> null
        }
        // Every route receives the "this_month" range value, its label and a statisticViewId of
        // -1.
        postcard?.withString("statisticTimeMill", DateRangeUtils.formatDateRange("this_month"))
            ?.withString(
                "statisticTime",
                DateRangeUtils.getRangeLabel("this_month")
            )
            ?.withInt(
                "statisticViewId",
                -1
            )
            ?.navigation()
    }

    private fun setMinePositionView(rank: MyRank){
        // The point string picks the display. "1" to "3" show the medal image and hide the text,
        // and anything else does the reverse.
        tvPosition.visibility = if (rank.point == "1" || rank.point == "2" || rank.point == "3") View.GONE else View.VISIBLE
        imgPosition.visibility = if (rank.point == "1" || rank.point == "2" || rank.point == "3") View.VISIBLE else View.GONE
        tvPosition.text = getRadiusGradientSpan(rank.point)
        tvUserName.text = rank.user_name
        // The "未上榜" label uses the sp_13 dimension and every other value uses sp_20. getDimension
        // returns pixels, so the size is set in COMPLEX_UNIT_PX.
        if (rank.point == "未上榜"){
            tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_13))
        }else{
            tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_20))
        }
        tvPerform.text = rank.num
        // For ranks outside 1 to 3 the else branch still sets an image, but that view is hidden by
        // the visibility set above.
        imgPosition.setImageResource(when(rank.point){
            "1" -> R.mipmap.common_rank_dialog_position1
            "2" -> R.mipmap.common_rank_dialog_position2
            "3" -> R.mipmap.common_rank_dialog_position3
            else -> R.mipmap.common_rank_dialog_position3
        })
    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // The window size comes from the dp_494 and dp_310 dimension resources.
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_494)
        attributes.height = context.resources.getDimensionPixelSize(R.dimen.dp_310)
        window.attributes = attributes
    }

    inner class RankAdapter(list: MutableList<Ranking>) :
        BaseQuickAdapter<Ranking, BaseViewHolder>(R.layout.common_rank_dialog_item, list) {
        override fun convert(helper: BaseViewHolder?, item: Ranking?) {
            // setGone shows a view when its flag is true, so these two calls repeat the own-row
            // rule. A null item has a null point, so the text view is shown with an empty gradient
            // string.
            helper!!.setGone(R.id.tvPosition, item?.point != "1" && item?.point != "2" && item?.point != "3")
                .setGone(R.id.imgPosition, item?.point == "1" || item?.point == "2" || item?.point == "3")
                .setText(R.id.tvPosition, getRadiusGradientSpan(item?.point ?: ""))
                .setText(R.id.tvUserName, item?.user_name)
                .setText(R.id.tvPerform, item?.num)
            helper.getView<ImageView>(R.id.imgPosition)
                .setImageResource(
                    when(item?.point){
                        "1" -> R.mipmap.common_rank_dialog_position1
                        "2" -> R.mipmap.common_rank_dialog_position2
                        "3" -> R.mipmap.common_rank_dialog_position3
                        else -> R.mipmap.common_rank_dialog_position3
                    }
                )
        }
    }

    class FunctionAdapter(list: MutableList<RankCatalogueResponse>) :
        BaseQuickAdapter<RankCatalogueResponse, BaseViewHolder>(
            R.layout.common_rank_dialog_function_item,
            list
        ) {

        /**
         * Starts at 0, so the first category is marked before any tap.
         */
        private var checkPosition = 0

        override fun convert(helper: BaseViewHolder?, item: RankCatalogueResponse?) {
            val logo = item?.logo
            // Inside also, the icon loads into the view. The following let still runs because also
            // returns that same view.
            helper?.getView<ImageView>(R.id.imgIcon)
                ?.also {
                    ImageLoader.loadImage(mContext, logo, it)
                }
                ?.let {
                    // vCheck is visible only on the row whose position equals checkPosition.
                    helper.setGone(R.id.vCheck, checkPosition == helper.adapterPosition)
                        ?.setText(R.id.tvFun, item?.name)
                }
        }

        override fun setOnItemClick(v: View?, position: Int) {
            // The old position is kept so both the previously checked row and the new one are
            // rebound. Tapping the checked row notifies the same row twice.
            val c = checkPosition
            checkPosition = position
            notifyItemChanged(position)
            notifyItemChanged(c)
            super.setOnItemClick(v, position)
        }
    }

    // One gradient span covers the whole text, from index 0 to its length.
    private fun getRadiusGradientSpan(s: String?): SpannableString{
        val string = SpannableString(s)
        val span = SpanUtils.GradientTextSpan()
        string.setSpan(span,
            0,
            string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    interface OnRankCtrlListener {
        /**
         * company and month carry "1" when rbtnCompany or rbtnMonth is checked, and "2" otherwise.
         */
        fun changeFuntion(type: Int, company: String, month: String)
        fun onDismiss()
    }

}
