/*
 * Renders an order's history as a RecyclerView list, one row per entry of order_history, with one
 * of five row layouts chosen by each entry's numeric status. BinderLinker maps a status to a
 * binder class. That binder's holder sets the round badge from the entry title, then picks the
 * status line text and colour for that status, and may add a text summary and a grid of
 * uploaded-file groups. The adapter's private helpers are shared by all holders: they size the
 * badge and status line, turn image lists into URL lists, and set up the nested file grid. Holders
 * are recycled, so every bind resets colour and visibility before its status branch.
 */
package com.mivatro.mod_order.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.bean.normal.OrderUploadFileBean
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_order.R
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

//状态：0请等待小二受理订单 30已受理 200已失效

class UnoperationProcedureAdapter(
    private val context: Context,
    private val orderDetails: OrderDetailsResponse
) : MultiTypeAdapter() {

    /**
     * The list is built once, when the adapter is constructed, from the order_history of the
     * response passed in. Each OrderHistory entry becomes one row.
     */
    init {
        items = Items(orderDetails.order_history)
        // One-to-many registration: all five binders serve the same item class, and BinderLinker
        // decides per item which one draws it. Any class the linker returns must be one of the
        // five passed to to() here.
        register(OrderDetailsResponse.OrderHistory::class.java)
            .to(ReportBinder(), VisitBinder(), SubscribBinder(), NetSignBinder(), CommissionBinder())
            .withClassLinker(BinderLinker)
    }

    /**
     * Sizes the status badge and the status line for one row. With isChange true, the badge is a
     * dp_30 square, the line has a dp_8 top margin and sp_10 text. Otherwise the badge is a dp_40
     * square, the margin is dp_12 and the text is sp_12. Each binder passes true only for its own
     * set of statuses. Sizes are read in pixels and applied with COMPLEX_UNIT_PX so density is not
     * applied twice.
     */
    private fun setStatusLayoutParams(
        tvOrderStatus: TextView,
        tvStatusTitle: TextView,
        isChange: Boolean
    ) {
        if (isChange) {
            tvOrderStatus.layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp_30),
                context.resources.getDimensionPixelSize(R.dimen.dp_30)
            )
            // The badge font also depends on title length, and a null text counts as length 0. A
            // three-character title gets sp_8 in the compact badge. A two-character title gets
            // sp_10. This check reads the text already set, so the title must be assigned before
            // this call.
            if ((tvOrderStatus.text?.length ?: 0) > 2) {
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_8)
                )
            } else {
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_10)
                )
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_8)
            tvStatusTitle.layoutParams = params
            tvStatusTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_10)
            )
        } else {
            // Larger badge for every other status: titles over two characters get sp_11, and
            // shorter ones get sp_15.
            tvOrderStatus.layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp_40),
                context.resources.getDimensionPixelSize(R.dimen.dp_40)
            )
            if ((tvOrderStatus.text?.length ?: 0) > 2) {
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_11)
                )
            } else {
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_15)
                )
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_12)
            tvStatusTitle.layoutParams = params
            tvStatusTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_12)
            )
        }
    }

    /**
     * Flattens image entries into their imgurl strings, keeping their order. A null list yields an
     * empty list rather than null, so callers can pass nullable response fields directly.
     */
    private fun getImfileUrlList(list: List<OrderDetailsResponse.OrderHistory.ImageList>?): MutableList<String> {
        val tempList = mutableListOf<String>()
        (list ?: mutableListOf()).forEach {
            tempList.add(it.imgurl)
        }
        return tempList
    }

    /**
     * Uses two grid columns when there is more than one file group and one column otherwise. For
     * example, a subscription with two buyers gives three groups (the contract plus one group per
     * buyer), which are laid out in two columns. A single visit-form group fills the full width.
     */
    private fun setFileGroupUI(rvFileGroup: RecyclerView, list: MutableList<OrderUploadFileBean>) {
        rvFileGroup.layoutManager = GridLayoutManager(
            context, if (list.size > 1) 2 else 1
        )
        // A new layout manager and adapter are attached on every bind. This replaces whatever a
        // recycled holder showed before.
        rvFileGroup.adapter = UploadFileAdapter(list)
    }


    /**
     * Draws status 0, 30 and 200 entries. BinderLinker also routes any status it does not list
     * here.
     */
    inner class ReportBinder :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, ReportBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.bindData(item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(
                inflater.inflate(
                    R.layout.order_details_agent_report_item,
                    parent,
                    false
                )
            )
        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            private val tvStatusTitle = itemView.findViewById<TextView>(R.id.tvStatusTitle)

            fun bindData(data: OrderDetailsResponse.OrderHistory) {
                tvOrderStatus.text = data.title
                // Gray is restored first because the 200 branch can leave the text orange on a
                // recycled holder.
                tvStatusTitle.setTextColor(ColorUtils.getColor(R.color.gray999999))

                // Only status 30 gets the compact badge in this layout.
                setStatusLayoutParams(tvOrderStatus, tvStatusTitle, data.status == 30)

                when (data.status) {
                    0 -> {
                        tvStatusTitle.text = "${data.created_at}   请等待小二受理订单"
                    }
                    30 -> {
                        tvStatusTitle.text = "${data.created_at}   已受理"
                    }
                    200 -> {
                        // itemCount here is the outer adapter's count of history entries. With
                        // four or more entries, the row shows the date and the expired message in
                        // gray. With three or fewer, it shows the entry's note in orange, followed
                        // by the request to report again.
                        if (itemCount > 3) {
                            tvStatusTitle.text = "${data.created_at}   该订单已失效"
                        } else {
                            tvStatusTitle.setTextColor(
                                ContextCompat.getColor(context, R.color.orangeF19048)
                            )
                            tvStatusTitle.text = "${data.note},请重新报备"
                        }
                    }
                }

            }
        }


    }

    //状态：31, 35, 40, 301
    inner class VisitBinder :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, VisitBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.bindData(item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(
                inflater.inflate(
                    R.layout.order_details_agent_visit_item,
                    parent,
                    false
                )
            )
        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            private val tvStatusTitle = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            private val rvFileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
            private val btnUploadFile = itemView.findViewById<Button>(R.id.btnUploadFile)

            /**
             * Fills a visit-stage row. The upload button and file grid start hidden, and only
             * statuses 31 and 40 show the grid.
             */
            fun bindData(data: OrderDetailsResponse.OrderHistory) {
                tvOrderStatus.text = data.title
                tvStatusTitle.setTextColor(ColorUtils.getColor(R.color.gray999999))

                // Only status 40 gets the compact badge in this layout.
                setStatusLayoutParams(tvOrderStatus, tvStatusTitle, data.status == 40)

                // Both views are hidden before the branch, so a recycled holder never keeps a grid
                // from an earlier item. The upload button is not shown by any branch in this
                // binder.
                btnUploadFile.visibility = View.GONE
                rvFileGroup.visibility = View.GONE

                when (data.status) {
                    31 -> {
                        rvFileGroup.visibility = View.VISIBLE
                        tvStatusTitle.text =  "请等待小二审核"

                        val mutableListOf = mutableListOf<OrderUploadFileBean>()
                        // A single group labelled 到访单, built from new_arrive_img, so the grid has
                        // one column. An empty or null image list still creates the group, just
                        // with no URLs.
                        mutableListOf.add(OrderUploadFileBean("到访单", getImfileUrlList(data.new_arrive_img)))

                        setFileGroupUI(rvFileGroup, mutableListOf)

                    }
                    // Status 35 is the only visit status shown in orange, and it shows no file
                    // grid.
                    35 -> {
                        tvStatusTitle.setTextColor(
                            ContextCompat.getColor(context, R.color.orangeF19048)
                        )
                        tvStatusTitle.text =  "到访单审核不通过，请联系小二"
                    }
                    40 -> {
                        // Status 40 shows the date and receive_qmmf_user_name, plus the same
                        // single visit-form group as status 31.
                        tvStatusTitle.text =  "${data.created_at}   小二：${data.receive_qmmf_user_name}"
                        rvFileGroup.visibility = View.VISIBLE

                        val mutableListOf = mutableListOf<OrderUploadFileBean>()
                        mutableListOf.add(OrderUploadFileBean("到访单", getImfileUrlList(data.new_arrive_img)))

                        setFileGroupUI(rvFileGroup, mutableListOf)
                    }
                    301 -> {
                        tvStatusTitle.text =  "${data.created_at}   请等待经纪人带客到访"
                    }
                }
            }
        }


    }

    //状态：41,42 请等待小二审核
    inner class SubscribBinder :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, SubscribBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.bindData(item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(
                inflater.inflate(
                    R.layout.order_details_agent_subscrib_item,
                    parent,
                    false
                )
            )
        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            private val tvStatusTitle = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            private val rvFileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
            private val btnUploadFile = itemView.findViewById<Button>(R.id.btnUploadFile)
            private val etIdCard = itemView.findViewById<EditText>(R.id.etIdCard)
            private val etName = itemView.findViewById<EditText>(R.id.etName)
            private val tvShowInfo = itemView.findViewById<TextView>(R.id.tvShowInfo)

            /**
             * Fills a subscription-stage row. Every optional view is hidden first, and statuses
             * 41, 42 and 60 then show the file grid. Only 41 and 42 also show the text summary.
             */
            fun bindData(data: OrderDetailsResponse.OrderHistory) {

                tvOrderStatus.text = data.title
                tvStatusTitle.setTextColor(ColorUtils.getColor(R.color.gray999999))

                // Only status 60 gets the compact badge in this layout.
                setStatusLayoutParams(tvOrderStatus, tvStatusTitle, data.status == 60)

                btnUploadFile.visibility = View.GONE
                etIdCard.visibility = View.GONE
                etName.visibility = View.GONE
                tvShowInfo.visibility = View.GONE
                rvFileGroup.visibility = View.GONE

                when (data.status) {
                    41,42 -> {
                        rvFileGroup.visibility = View.VISIBLE
                        tvStatusTitle.text = "请等待小二审核"

                        tvShowInfo.visibility = View.VISIBLE

                        // Builds the summary as label/value lines joined by newlines, with no
                        // trailing newline after the last line. The buy_info fields are read with
                        // safe calls, so a missing buy_info is interpolated as text rather than
                        // throwing.
                        var str = "身份证号码："
                        str += "${data.id_card_num}\n"

                        str += "姓名："
                        str += "${data.customer_name}\n"

                        str += "物业类型："
                        str += "${data.buy_info?.house_type}\n"

                        str += "房源编号："
                        str += "${data.buy_info?.house_number}\n"

                        str += "认购面积："
                        str += "${data.buy_info?.area}平方\n"

                        str += "认购总价："
                        str += "${data.buy_info?.total_price}元\n"

                        str += "认购日期："
                        str += "${data.buy_info?.time}"

                        tvShowInfo.text = str

                        val mutableListOf = mutableListOf<OrderUploadFileBean>()
                        mutableListOf.add(OrderUploadFileBean("认购书", getImfileUrlList(data.new_buy_img)))

                        // After the contract group, each buyer adds one group holding two URLs,
                        // the front and the back of the ID card. Groups are labelled by one-based
                        // position, so two buyers give 买受人1 and 买受人2.
                        data.buy_users.forEachIndexed { index, buyUser ->
                            val tmpFiles = mutableListOf<String>()

                            tmpFiles.add(buyUser.id_card_front_url)
                            tmpFiles.add(buyUser.id_card_back_url)

                            mutableListOf.add(OrderUploadFileBean("买受人${index + 1}", tmpFiles))
                        }

                        setFileGroupUI(rvFileGroup, mutableListOf)
                    }
                    45,46,401 -> {
                        // Status 401 keeps the gray waiting text. Statuses 45 and 46 switch to
                        // orange and ask for the contract and ID cards again. None of the three
                        // shows files.
                        if (data.status == 401) {
                            tvStatusTitle.text = "请等待经纪人上传楼盘认购书和买受人身份证"
                        } else {
                            tvStatusTitle.text = "审核不通过,请重新上传认购书和买受人身份证"
                            tvStatusTitle.setTextColor(ColorUtils.getColor(R.color.orangeF19048))
                        }
                    }
                    // Status 60 shows the date and the user name, and the same file groups as 41
                    // and 42, but without the text summary.
                    60 -> {
                        tvStatusTitle.text = "${data.created_at}   小二：${data.receive_qmmf_user_name}"
                        rvFileGroup.visibility = View.VISIBLE

                        val mutableListOf = mutableListOf<OrderUploadFileBean>()
                        mutableListOf.add(OrderUploadFileBean("认购书", getImfileUrlList(data.new_buy_img)))

                        data.buy_users.forEachIndexed { index, buyUser ->
                            val tmpFiles = mutableListOf<String>()

                            tmpFiles.add(buyUser.id_card_front_url)
                            tmpFiles.add(buyUser.id_card_back_url)

                            mutableListOf.add(OrderUploadFileBean("买受人${index + 1}", tmpFiles))
                        }

                        setFileGroupUI(rvFileGroup, mutableListOf)
                    }
                }
            }
        }


    }

    //状态：61,62,64,65,66,67,68,70,601
    inner class NetSignBinder :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, NetSignBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.bindData(item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(
                inflater.inflate(
                    R.layout.order_details_agent_netsign_item,
                    parent,
                    false
                )
            )
        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            private val tvStatusTitle = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            private val rvFileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
            private val btnUploadFile = itemView.findViewById<Button>(R.id.btnUploadFile)
            private val tvShowInfo = itemView.findViewById<TextView>(R.id.tvShowInfo)
            private val tvStatusTips = itemView.findViewById<TextView>(R.id.tvStatusTips)
            private val llContractNum = itemView.findViewById<LinearLayout>(R.id.llContractNum)
            private val etContractNum = itemView.findViewById<EditText>(R.id.etContractNum)

            /**
             * Fills a contract-signing row. Statuses 65, 66, 68 and 601 only set the status line.
             * The other five statuses show the file grid, and all of them except 70 also show the
             * summary text.
             */
            fun bindData(data: OrderDetailsResponse.OrderHistory) {
                tvOrderStatus.text = data.title
                tvStatusTitle.setTextColor(ColorUtils.getColor(R.color.gray999999))

                // Only status 70 gets the compact badge in this layout.
                setStatusLayoutParams(tvOrderStatus, tvStatusTitle, data.status == 70)

                // The tips text, contract-number row and upload button are hidden on every bind.
                // No branch here makes them visible.
                btnUploadFile.visibility = View.GONE
                tvShowInfo.visibility = View.GONE
                tvStatusTips.visibility = View.GONE
                llContractNum.visibility = View.GONE
                rvFileGroup.visibility = View.GONE

                when (data.status) {
                    65, 66, 68,601 -> {
                        // Status 601 keeps the gray waiting text. Statuses 65, 66 and 68 share the
                        // rejection message and are turned orange below.
                        tvStatusTitle.text = if (data.status == 601) "等待上传网签结果" else "网签审核被拒，请重新上传网签资料"

                        if (data.status != 601) {
                            tvStatusTitle.setTextColor(ColorUtils.getColor(R.color.orangeF19048))
                        }

                    }
                    61, 62, 64, 67, 70 -> {
                        // Status 70 shows the date and skips the summary. The others show the
                        // waiting text and the summary built below.
                        tvStatusTitle.text = if (data.status == 70) "${data.created_at}   已成交" else "等待网签结果"

                        if (data.status != 70) {
                            tvShowInfo.visibility = View.VISIBLE

                            var str = ""

                            // TextUtils.isEmpty treats both null and "" as empty, so the contract
                            // line appears only when a number exists. The remaining lines always
                            // appear, and online_info is read with safe calls.
                            if (!TextUtils.isEmpty(data.contract_no)) {
                                str += "合同编号："
                                str += "${data.contract_no}\n"
                            }

                            str += "物业类型："
                            str += "${data.online_info?.house_type}\n"

                            str += "房源编号："
                            str += "${data.online_info?.house_number}\n"

                            str += "网签面积："
                            str += "${data.online_info?.area}平方\n"

                            str += "网签总价："
                            str += "${data.online_info?.total_price}元\n"

                            str += "网签日期："
                            str += "${data.online_info?.time}"

                            tvShowInfo.text = str
                        }

                        val mutableListOf = mutableListOf<OrderUploadFileBean>()

                        // The initial-signing and signing groups are added only when their lists
                        // are non-null and non-empty. So the grid holds one, two or three groups.
                        if (data.new_initial_img != null && data.new_initial_img!!.isNotEmpty()) {
                            mutableListOf.add(OrderUploadFileBean("草签", getImfileUrlList(data.new_initial_img)))
                        }

                        if (data.new_net_sign_img != null && data.new_net_sign_img!!.isNotEmpty()) {
                            mutableListOf.add(OrderUploadFileBean("网签", getImfileUrlList(data.new_net_sign_img)))
                        }

                        // The first-payment group is always added, even with no images. With
                        // neither optional group present, the grid has a single column holding
                        // only this group.
                        mutableListOf.add(OrderUploadFileBean("首付凭证", getImfileUrlList(data.new_first_pay)))

                        rvFileGroup.visibility = View.VISIBLE
                        setFileGroupUI(rvFileGroup, mutableListOf)

                    }
                }

            }
        }

    }

    //状态：80, 81, 82, 90, 91, 92, 93, 94, 100, 701, 801, 811, 812, 813, 821
    inner class CommissionBinder :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, CommissionBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.bindData(item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(
                inflater.inflate(
                    R.layout.order_details_agent_commission_item,
                    parent,
                    false
                )
            )
        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            private val tvStatusTitle = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            private val btnUploadFile = itemView.findViewById<Button>(R.id.btnUploadFile)
            private val rvFileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)

            /**
             * Fills a commission-stage row. The status line depends on the status, and for some
             * statuses also on LoginStore.isFlexible() and UserPermissionStore.isSquadron(). Only
             * the settled branch can show files.
             */
            fun bindData(data: OrderDetailsResponse.OrderHistory) {
                tvOrderStatus.text = data.title
                tvStatusTitle.setTextColor(ColorUtils.getColor(R.color.gray999999))

                btnUploadFile.visibility = View.GONE
                rvFileGroup.visibility = View.GONE
                
                // Four statuses share the compact badge here, matching the four that show the
                // settled or finished text below.
                setStatusLayoutParams(tvOrderStatus, tvStatusTitle,
                    data.status == 90
                            || data.status == 100
                            || data.status == 94
                            || data.status == 812)

                when (data.status) {
                    80, 81, 82, 92 -> {
                        tvStatusTitle.text = "请等待财务审核"
                    }
                    90, 100, 94, 812 -> {
                        // When isFlexible() is true, the row reads 已结佣 and may show a
                        // tax-certificate grid. Otherwise, it reads 已完成 with no files.
                        if (LoginStore.isFlexible()) {
                            // imgs is read without a null check here. Both sub-branches set the
                            // same text, and only a non-empty imgs adds the single 完税证明 group in
                            // one column.
                            if (data.imgs.isEmpty()) {
                                tvStatusTitle.text = "${data.created_at}   已结佣"
                            } else {
                                tvStatusTitle.text = "${data.created_at}   已结佣"
                                rvFileGroup.visibility = View.VISIBLE

                                setFileGroupUI(rvFileGroup, mutableListOf(
                                    OrderUploadFileBean("完税证明", getImfileUrlList(data.imgs))
                                ))
                            }
                        } else {
                            tvStatusTitle.text = "${data.created_at}   已完成"
                        }
                    }
                    91, 701, 813 -> {
                        // isSquadron() is checked before isFlexible(). When the squadron check
                        // passes, the flexible check does not affect the text.
                        if (UserPermissionStore.isSquadron()) {
                            tvStatusTitle.text = "佣金结算表和佣金结算发票确认"
                        } else {
                            if (LoginStore.isFlexible()) {
                                tvStatusTitle.text = "待申请结佣"
                            } else {
                                tvStatusTitle.text =  "经纪人不能申请结佣，请联系店长"
                            }
                        }
                    }
                    93, 801, 811, 821 -> {
                        // The orange colour is set before the role check, so both rejection
                        // messages show in orange.
                        tvStatusTitle.setTextColor(
                            ContextCompat.getColor(context, R.color.orangeF19048)
                        )

                        if (UserPermissionStore.isSquadron()) {
                            tvStatusTitle.text = "审核不通过，请联系小二"
                        } else {
                            tvStatusTitle.text =  "审核不通过，等待重新提交审核资料，或联系店长"
                        }
                    }

                }

            }
        }


    }

}

/**
 * Chooses the binder for each history entry from its status alone. The position passed in is
 * ignored.
 */
private object BinderLinker : ClassLinker<OrderDetailsResponse.OrderHistory> {
    override fun index(
        index: Int,
        item: OrderDetailsResponse.OrderHistory
    ): Class<out ItemViewBinder<OrderDetailsResponse.OrderHistory, *>> {
        return getBinderClass(index, item)
    }

    fun getBinderClass(
        index: Int,
        data: OrderDetailsResponse.OrderHistory
    ): Class<out ItemViewBinder<OrderDetailsResponse.OrderHistory, *>> {
        // These status sets must stay in step with the when branches inside each binder. A status
        // routed here but missing from the binder's branches gets no status line text set during
        // that bind.
        return when (data.status) {
            0, 30, 200 -> {
                UnoperationProcedureAdapter.ReportBinder::class.java
            }
            31, 35, 40, 301 -> {
                UnoperationProcedureAdapter.VisitBinder::class.java
            }
            41, 42, 45, 46, 60, 401 -> {
                UnoperationProcedureAdapter.SubscribBinder::class.java
            }
            61, 62, 64, 65, 66, 67, 68, 70, 601 -> {
                UnoperationProcedureAdapter.NetSignBinder::class.java
            }
            80, 81, 82, 90, 91, 92, 93, 94, 100, 701, 801, 811, 812, 813, 821 -> {
                UnoperationProcedureAdapter.CommissionBinder::class.java
            }
            else -> {
                // Any status not listed above is drawn with the report layout.
                UnoperationProcedureAdapter.ReportBinder::class.java
            }
        }
    }

}
