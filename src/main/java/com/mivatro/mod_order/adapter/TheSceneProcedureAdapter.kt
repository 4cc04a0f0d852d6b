/*
 * Turns an order's history entries into a vertical list of process steps, with each entry drawn by
 * one of five binders chosen from its numeric status. The constructor fills the items from
 * order_history and registers all five binders for the one OrderHistory class, so a class linker
 * decides per item which binder to use. Every binder inflates the same item layout, resets the
 * shared views, sets the step name and status text, then calls applyStatusLayout and, for some
 * statuses, setupFileGroup. applyStatusLayout reads the text already in the status view, so the
 * title must be set before it runs.
 */
package com.mivatro.mod_order.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.bean.normal.OrderUploadFileBean
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.mod_order.R
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 *描述:现场流程
 */
class TheSceneProcedureAdapter(
    private val context: Context,
    private val orderDetails: OrderDetailsResponse,
    private val listener: ProcedureListener
) : MultiTypeAdapter() {

    /**
     * The item list comes straight from the order history, so list order and item count follow
     * order_history as given; itemCount is later read by ReportBinder for status 200.
     */
    init {
        val dataList = orderDetails.order_history
        this.items = Items(dataList)
        // One class is linked to five binders, so the linker must return exactly one of the
        // registered binder classes for each item. Example: status 42 falls in the third group and
        // goes to SubscribBinder, and status 701 goes to CommissionBinder. Any status missing from
        // every list, such as 999, falls through to ReportBinder.
        register(OrderDetailsResponse.OrderHistory::class.java)
            .to(
                ReportBinder(listener),
                VisitBinder(listener),
                SubscribBinder(listener),
                NetSignBinder(listener),
                CommissionBinder(listener)
            )
            .withClassLinker { _, item ->
                when (item.status) {
                    0, 30, 200 -> ReportBinder::class.java
                    31, 35, 40, 301 -> VisitBinder::class.java
                    41, 42, 45, 46, 60, 401 -> SubscribBinder::class.java
                    61, 62, 64, 65, 66, 67, 68, 70, 601 -> NetSignBinder::class.java
                    80, 81, 82, 90, 91, 92, 93, 94, 100, 701, 801, 811, 812, 813, 821 -> CommissionBinder::class.java
                    else -> ReportBinder::class.java
                }
            }
    }

    /** 设置状态|标题的样式 */
    private fun applyStatusLayout(
        statusView: TextView,
        titleView: TextView,
        statusTextIsSuccess: Boolean
    ) {
        // The flag marks the one status in each binder that is treated as its finished state. It
        // picks a smaller status view with smaller fonts and a smaller title margin; otherwise the
        // larger sizes below are used.
        if (statusTextIsSuccess) {
            statusView.layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp_30),
                context.resources.getDimensionPixelSize(R.dimen.dp_30)
            )
            // The Elvis operator binds tighter than the comparison, so a null text counts as
            // length 0. Example: a three-character step name has length 3 > 2 and gets the 8 sp
            // font, while a two-character one gets 10 sp. The text must already be set by the
            // caller, or the length of a recycled holder's old text would decide the size.
            if (statusView.text?.length ?: 0 > 2) {
                statusView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_8)
                )
            } else {
                statusView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_10)
                )
            }
            // A new LayoutParams object is built on every bind, so the margin and size from a
            // recycled holder never carry over to the next item.
            titleView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_8)
            }
            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_10)
            )
        } else {
            // The non-success branch uses 40 dp instead of 30 dp, and 11 or 15 sp instead of 8 or
            // 10 sp, with the same length threshold of 2 characters.
            statusView.layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp_40),
                context.resources.getDimensionPixelSize(R.dimen.dp_40)
            )
            if (statusView.text?.length ?: 0 > 2) {
                statusView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_11)
                )
            } else {
                statusView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_15)
                )
            }
            titleView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_12)
            }
            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_12)
            )
        }
    }

    /** 设置文件上传组 */
    private fun setupFileGroup(
        view: RecyclerView,
        list: List<OrderUploadFileBean>
    ): UploadFileAdapter {
        // A new UploadFileAdapter is built on every bind, so the nested grid always shows exactly
        // the groups passed in for this item.
        val adapter = UploadFileAdapter(list)
        // The grid gets one column for a single group and two columns for two or more. Example: a
        // subscription document plus two buyers makes three groups and a two-column grid.
        view.layoutManager = GridLayoutManager(context, if (list.size > 1) 2 else 1)
        view.adapter = adapter
        // Binders hide the file group at the start of each bind, so this call is the only place in
        // these binders that shows it again.
        view.visibility = View.VISIBLE
        return adapter
    }

    /** 图片列表转为图片地址列表，为空时返回空列表 */
    private fun List<OrderDetailsResponse.OrderHistory.ImageList>?.toImageUrls(): MutableList<String> {
        // A null list gives an empty ArrayList, so callers can build a group without a null check.
        // The result then holds an empty URL list rather than nothing.
        return this?.run { map { it.imgurl }.toMutableList() } ?: ArrayList()
    }

    /** 报备单 */
    inner class ReportBinder(private val listener: ProcedureListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, ReportBinder.ViewHolder>() {

        /**
         * Every binder in this adapter delegates to its own bindItem, so all per-status drawing
         * lives in one method per binder.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            bindItem(holder, item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = createViewHolder(inflater, parent)

        protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val itemView =
                inflater.inflate(R.layout.order_details_the_scene_procedure_item, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * The views are reset first because holders are recycled between items of the same binder:
         * without the resets, a file group or upload button from an earlier item could stay
         * visible.
         */
        protected fun bindItem(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.orderStatusView.text = item.title
            holder.statusTitleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.fileGroupView.visibility = View.GONE
            holder.uploadButton.visibility = View.GONE
            // Status 30 is the only status this binder sizes as a success step.
            this@TheSceneProcedureAdapter.applyStatusLayout(
                holder.orderStatusView,
                holder.statusTitleView,
                item.status == 30
            )

            // Only statuses 0, 30 and 200 set the status text here. Any other status routed here
            // by the linker's else branch keeps only the step name and the shared resets.
            when (item.status) {
                0 -> {
                    holder.statusTitleView.text = item.created_at + "   请等待经纪人带客户到访核销"
                }
                // 已受理
                30 -> {
                    holder.statusTitleView.text = item.created_at + "   已受理"
                }
                // 已拒绝
                200 -> {
                    // itemCount is the outer adapter's count, meaning the whole history length.
                    // Example: with four history entries the text says the network signing failed
                    // and the order is void; with three or fewer it shows the rejection note
                    // instead.
                    if (itemCount > 3) {
                        holder.statusTitleView.text = item.created_at + "   网签没有成功,该订单已失效"
                    } else {
                        holder.statusTitleView.text = item.created_at + "   " + item.note + ",该审核已被拒绝"
                    }
                }
            }
        }

        /**
         * The views are looked up once when the holder is created, and each bind then reuses them.
         * The four inner ViewHolder classes in the other binders repeat this same lookup.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val orderStatusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
            val statusTitleView: TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroupView: RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton: Button = itemView.findViewById(R.id.btnUploadFile)
        }
    }

    /** 到访 */
    inner class VisitBinder(private val listener: ProcedureListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, VisitBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            bindItem(holder, item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = createViewHolder(inflater, parent)

        protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val itemView =
                inflater.inflate(R.layout.order_details_the_scene_procedure_item, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * Uses the same reset-then-fill order as ReportBinder; status 40 is the success case for
         * this binder.
         */
        protected fun bindItem(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.orderStatusView.text = item.title
            holder.statusTitleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.fileGroupView.visibility = View.GONE
            holder.uploadButton.visibility = View.GONE
            this@TheSceneProcedureAdapter.applyStatusLayout(
                holder.orderStatusView,
                holder.statusTitleView,
                item.status == 40
            )
            // The click handler is set on every bind, but the button is only made visible for
            // status 40 without arrival images. This is the only place in the adapter that calls
            // ProcedureListener.onAction.
            holder.uploadButton.setOnClickListener {
                listener.onAction()
            }
            when (item.status) {
                301 -> {
                    holder.statusTitleView.text =
                        item.created_at + "   " + "请等待经纪人带客户到访核销"
                }
                // 待审核
                31 -> {
                    // This text has no created_at prefix, unlike the other branches of this
                    // binder.
                    holder.statusTitleView.text = "请等待小二审核"
                    // The group is shown even when new_arrive_img is null or empty; it then holds
                    // an empty URL list and the grid uses one column.
                    setupFileGroup(
                        holder.fileGroupView,
                        listOf(
                            OrderUploadFileBean(
                                "到访单",
                                item.new_arrive_img.toImageUrls()
                            )
                        )
                    )
                }
                // 已拒绝
                35 -> {
                    holder.statusTitleView.text =
                        item.created_at + "   " + item.note + ",该审核已被拒绝"
                }
                // 已通过
                40 -> {
                    holder.statusTitleView.text =
                        item.created_at + "   小二：" + item.receive_qmmf_user_name
                    // 有到访单图片时展示，否则显示上传按钮
                    if (!item.new_arrive_img.isNullOrEmpty()) {
                        setupFileGroup(
                            holder.fileGroupView,
                            listOf(
                                OrderUploadFileBean(
                                    "到访单",
                                    item.new_arrive_img.toImageUrls()
                                )
                            )
                        )
                    } else {
                        holder.uploadButton.visibility = View.VISIBLE
                    }
                }
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val orderStatusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
            val statusTitleView: TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroupView: RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton: Button = itemView.findViewById(R.id.btnUploadFile)
        }
    }

    /** 认购 */
    inner class SubscribBinder(private val listener: ProcedureListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, SubscribBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            bindItem(holder, item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = createViewHolder(inflater, parent)

        protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val itemView =
                inflater.inflate(R.layout.order_details_the_scene_procedure_item, parent, false)
            return ViewHolder(itemView)
        }

        protected fun bindItem(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.orderStatusView.text = item.title
            holder.statusTitleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.fileGroupView.visibility = View.GONE
            holder.uploadButton.visibility = View.GONE
            this@TheSceneProcedureAdapter.applyStatusLayout(
                holder.orderStatusView,
                holder.statusTitleView,
                item.status == 60
            )

            // Statuses 41, 42 and 60 build the same file groups, and only the status text differs
            // between them.
            when (item.status) {
                // 请等待经纪人上传认购书
                401 -> {
                    holder.statusTitleView.text = "请等待经纪人上传认购书"
                }
                // 待审核
                41 -> {
                    holder.statusTitleView.text = "等待小二审核认购书"
                    // The subscription document group always comes first, even if its image list
                    // is empty.
                    val data = mutableListOf(
                        OrderUploadFileBean(
                            "认购书",
                            item.new_buy_img.toImageUrls()
                        )
                    )
                    // Each buyer adds one group holding two URLs, front then back of the ID card,
                    // labelled with a one-based number. Example: buyers at index 0 and 1 become
                    // groups 买受人1 and 买受人2.
                    item.buy_users.forEachIndexed { index, entity ->
                        data.add(
                            OrderUploadFileBean(
                                "买受人${index + 1}",
                                mutableListOf(
                                    entity.id_card_front_url,
                                    entity.id_card_back_url
                                )
                            )
                        )
                    }
                    setupFileGroup(holder.fileGroupView, data)
                }
                // 小二已审核
                42 -> {
                    holder.statusTitleView.text = "小二已审核通过,请等待后台审核认购书"
                    val data = mutableListOf(
                        OrderUploadFileBean(
                            "认购书",
                            item.new_buy_img.toImageUrls()
                        )
                    )
                    item.buy_users.forEachIndexed { index, entity ->
                        data.add(
                            OrderUploadFileBean(
                                "买受人${index + 1}",
                                mutableListOf(
                                    entity.id_card_front_url,
                                    entity.id_card_back_url
                                )
                            )
                        )
                    }
                    setupFileGroup(holder.fileGroupView, data)
                }
                // 已拒绝
                45, 46 -> {
                    holder.statusTitleView.text =
                        item.created_at + "   " + item.note + ",该审核已被拒绝"
                }
                // 已通过
                60 -> {
                    // When commission_info is null the fallback text 无 is shown after the date
                    // instead of a house number.
                    holder.statusTitleView.text = item.created_at + "   " + (item.commission_info?.house_number
                        ?: "无")
                    val data = mutableListOf(
                        OrderUploadFileBean(
                            "认购书",
                            item.new_buy_img.toImageUrls()
                        )
                    )
                    item.buy_users.forEachIndexed { index, entity ->
                        data.add(
                            OrderUploadFileBean(
                                "买受人${index + 1}",
                                mutableListOf(
                                    entity.id_card_front_url,
                                    entity.id_card_back_url
                                )
                            )
                        )
                    }
                    setupFileGroup(holder.fileGroupView, data)
                }
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val orderStatusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
            val statusTitleView: TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroupView: RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton: Button = itemView.findViewById(R.id.btnUploadFile)
        }
    }

    /** 网签 */
    inner class NetSignBinder(private val listener: ProcedureListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, NetSignBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            bindItem(holder, item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = createViewHolder(inflater, parent)

        protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val itemView =
                inflater.inflate(R.layout.order_details_the_scene_procedure_item, parent, false)
            return ViewHolder(itemView)
        }

        protected fun bindItem(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.orderStatusView.text = item.title
            holder.statusTitleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.fileGroupView.visibility = View.GONE
            holder.uploadButton.visibility = View.GONE
            this@TheSceneProcedureAdapter.applyStatusLayout(
                holder.orderStatusView,
                holder.statusTitleView,
                item.status == 70
            )

            // This binder never shows a file group or the upload button, so for every status only
            // the shared reset applies to them.
            when (item.status) {
                601 -> {
                    holder.statusTitleView.text = "等待网签结果"
                }
                // 待审核 | 小二已审核
                61, 62, 67 -> {
                    // Status 61 gets its own message, while 62 and 67 share the message saying the
                    // first review passed.
                    holder.statusTitleView.text = if (item.status == 61) "请等待小二审核网签结果"
                    else "小二已审核通过，请等待后台审核"
                }
                // 已拒绝
                64 -> {
                    holder.statusTitleView.text = "后台已拒绝,等待小二重新上传开发商结佣表3"
                }
                // 已拒绝
                65, 66, 68 -> {
                    holder.statusTitleView.text = "该审核已被拒绝,等待经纪人重新上传"
                }
                // 已成交
                70 -> {
                    holder.statusTitleView.text = item.created_at + "   已成交"
                }
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val orderStatusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
            val statusTitleView: TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroupView: RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton: Button = itemView.findViewById(R.id.btnUploadFile)
        }
    }

    /** 佣金 */
    inner class CommissionBinder(private val listener: ProcedureListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, CommissionBinder.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            bindItem(holder, item)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = createViewHolder(inflater, parent)

        protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val itemView =
                inflater.inflate(R.layout.order_details_the_scene_procedure_item, parent, false)
            return ViewHolder(itemView)
        }

        protected fun bindItem(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.orderStatusView.text = item.title
            holder.statusTitleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.fileGroupView.visibility = View.GONE
            holder.uploadButton.visibility = View.GONE
            // Four statuses count as success here, unlike the other binders which use one. Each of
            // them is also one of the statuses in the last branch of the when below.
            val successStatus =
                item.status == 90 || item.status == 100 || item.status == 94 || item.status == 812
            this@TheSceneProcedureAdapter.applyStatusLayout(
                holder.orderStatusView,
                holder.statusTitleView,
                successStatus
            )

            when (item.status) {
                // 待审核
                80, 81, 82, 92 -> {
                    holder.statusTitleView.text = "等待财务审核"
                }
                // 待结佣
                91, 701, 813 -> {
                    holder.statusTitleView.text = "待结佣"
                }
                // 已拒绝
                93, 801, 811, 821 -> {
                    holder.statusTitleView.text = "该审核已被拒绝,等待店长重新上传结佣证明"
                }
                // 已结佣
                90, 94, 100, 812 -> {
                    // The LoginStore flag decides whether the step says 已结佣 and may show tax proof
                    // images, or simply says 已完成 with no images.
                    if (LoginStore.isFlexible()) {
                        // imgs is read without a null check, so it must be non-null for statuses
                        // 90, 94, 100 and 812. An empty list shows only the text.
                        if (item.imgs.isEmpty()) {
                            holder.statusTitleView.text = item.created_at + "   已结佣"
                        } else {
                            holder.statusTitleView.text = item.created_at + "   已结佣"
                            // The file group is made visible here, after the reset at the top of
                            // bindItem.
                            holder.fileGroupView.visibility = View.VISIBLE
                            // The tax proof images form one group, so the grid gets one column.
                            setupFileGroup(
                                holder.fileGroupView,
                                listOf(
                                    OrderUploadFileBean(
                                        "完税证明",
                                        item.imgs.toImageUrls()
                                    )
                                )
                            )
                        }
                    } else {
                        holder.statusTitleView.text = item.created_at + "   已完成"
                    }
                }
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val orderStatusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
            val statusTitleView: TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroupView: RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton: Button = itemView.findViewById(R.id.btnUploadFile)
        }
    }

    /**
     * Implemented by the adapter's owner, and passed into every binder through the constructor.
     * The adapter calls onAction when the upload button of a status 40 arrival step without images
     * is tapped.
     */
    interface ProcedureListener {
        fun onAction()
    }
}
