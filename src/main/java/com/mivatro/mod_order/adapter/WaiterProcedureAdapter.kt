/*
 * Shows an order's history as a list in which each history entry becomes one row, drawn by one of
 * five binders chosen from the entry's numeric status: report, visit, subscription, net-sign and
 * commission stages. Each binder first resets its recycled views, then fills the title, buttons,
 * info text and image grid for the row's status; setupUploadAdapter builds the grid, and a long
 * press on an image can launch a view intent for a verification page when a stored flag is on.
 * Pass and fail buttons report back through OrderActionListener. Net-sign rows with status 61 or
 * 64 store their grid adapter in uploadAdapter. Later pass clicks read from it, and onPickedImages
 * appends picked paths to it, so picker results only land once such a row has been bound.
 */
package com.mivatro.mod_order.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.mivatro.lib_common.bean.normal.OrderUploadFileBean
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.zhihu.matisse.Matisse
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The order's history list becomes the rows. The order's id and the squadron mobile number are
 * read from data while binding. The same listener instance is handed to every binder.
 */
class WaiterProcedureAdapter(
    private val context: Context,
    private val data: OrderDetailsResponse,
    private val listener: OrderActionListener
) : MultiTypeAdapter() {
    /**
     * Holds the grid adapter from the most recent bind of a net-sign row with status 61 or 64.
     * Other statuses and binders build their grids without touching it. It stays null until such a
     * row is bound, and a later bind of another 61/64 row replaces it.
     */
    private var uploadAdapter: UploadFileAdapter? = null

    init {
        // Each OrderHistory in data.order_history becomes one row, in the order the response
        // gives.
        items = Items(data.order_history)
        // One item class is registered against five binders, so the class linker below has to pick
        // a binder for every row; no item can fall through without one.
        register(OrderDetailsResponse.OrderHistory::class.java).to(
            ReportBinder(listener),
            VisitBinder(listener),
            SubscribBinder(listener),
            NetSignBinder(listener),
            CommissionBinder(listener)
        ).withClassLinker(object : ClassLinker<OrderDetailsResponse.OrderHistory> {
            // Routes by status alone; the position is ignored. For example, status 62 goes to
            // NetSignBinder, 812 to CommissionBinder, and any unlisted status such as 999 falls
            // back to ReportBinder, whose when block has no branch for it. The row then keeps only
            // its title and the reset defaults.
            override fun index(position: Int, item: OrderDetailsResponse.OrderHistory): Class<out ItemViewBinder<OrderDetailsResponse.OrderHistory, *>> {
                return when (item.status) {
                    0, 30, 200 -> ReportBinder::class.java
                    31, 35, 40, 301 -> VisitBinder::class.java
                    41, 42, 45, 46, 60, 401 -> SubscribBinder::class.java
                    61, 62, 64, 65, 66, 67, 68, 70, 601 -> NetSignBinder::class.java
                    80, 81, 82, 90, 91, 92, 93, 94, 100, 701, 801, 811, 812, 813, 821 -> CommissionBinder::class.java
                    else -> ReportBinder::class.java
                }
            }
        })
    }

    // 回调接口
    interface OrderActionListener {
        /**
         * Raised by the pass and fail buttons of the report, visit and subscription rows, with
         * true for pass and false for fail.
         */
        fun onResult(isSuccess: Boolean)
        /**
         * Raised by the net-sign buttons. On pass it carries the non-empty image URLs of the last
         * group in uploadAdapter; on fail the list is always empty.
         */
        fun onResultWithFiles(isSuccess: Boolean, fileUrls: List<String>)
    }

    /**
     * Asks for confirmation before calling the number. Kotlin string templates print a null
     * phoneNo as the text null, and the same nullable value is passed on to
     * CallPhoneDialogListener.
     */
    private fun showCallDialog(phoneNo: String?) {
        val dialog = TipsDialog(context)
        dialog.comfirmText = "拨打电话"
        dialog.content = "是否拨打手机号为 $phoneNo 的电话?"
        dialog.onComfirmListener = CallPhoneDialogListener(phoneNo)
        dialog.show()
    }

    /**
     * Gives rows two sizes. When satifyTwo is true the status badge is 30dp and the text is
     * smaller; otherwise the badge is 40dp. Each binder passes true only for its completed
     * statuses, such as 30, 40, 60, 70 or the settled commission statuses.
     */
    private fun applyStatusLayout(statusView: TextView, contentView: TextView, satifyTwo: Boolean) {
        if (satifyTwo) {
            statusView.layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp_30),
                context.resources.getDimensionPixelSize(R.dimen.dp_30)
            )
            // Badge text longer than two characters gets a smaller font. For example, a
            // three-character title gets sp_8 in the compact layout and sp_11 in the regular one,
            // while a two-character title gets sp_10 or sp_15. A null text counts as length 0.
            if ((statusView.text?.length?:0) > 2) {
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

            // New LayoutParams replace whatever the layout file set on the title, so only this top
            // margin and the full width survive. The same happens in the regular branch.
            contentView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_8)
            }
            contentView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_10)
            )
        } else {
            // Regular size, used for rows still in progress or rejected.
            statusView.layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp_40),
                context.resources.getDimensionPixelSize(R.dimen.dp_40)
            )
            if ((statusView.text?.length?:0) > 2) {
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

            contentView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_12)
            }
            contentView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_12)
            )
        }
    }

    /**
     * Builds a read-only image grid for the given groups and attaches it to recyclerView. It uses
     * two columns when there is more than one group and one column otherwise, so one group gives 1
     * column and three groups give 2. Callers may keep the returned adapter, as the 61/64 net-sign
     * branch does, or drop it.
     */
    private fun setupUploadAdapter(
        recyclerView: RecyclerView,
        imageList: MutableList<OrderUploadFileBean>
    ): UploadFileAdapter {
        recyclerView.layoutManager = GridLayoutManager(context, if (imageList.size > 1) 2 else 1)
        val adapter = UploadFileAdapter(
            imageList,
            object : UploadFileAdapter.ImageActionListener {
                // Add, replace and remove events are ignored here, so edits made in the grid
                // produce no callback from this adapter.
                override fun onImagesAdded(groupPosition: Int, paths: List<String>) {}
                override fun onImageReplaced(groupPosition: Int, imagePosition: Int, path: String) {}
                override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {}
                // 开启区块链校验时打开认证H5页面
                override fun onImageLongClick(groupPosition: Int, imagePosition: Int): Boolean {
                    // All three conditions must hold: the preference flag is on, the group has
                    // ids, and the id at the pressed image's position is non-empty. Ids are looked
                    // up by the image position, so they are expected to line up index-for-index
                    // with the group's URLs.
                    if (SPUtils.getInstance()
                            .getBoolean("is_open_block_verify", false)
                        && imageList[groupPosition].imgIds.isNotEmpty()
                        && !TextUtils.isEmpty(imageList[groupPosition].imgIds[imagePosition])
                    ) {
                        // The stored base URL overrides the built-in default. Parameters are
                        // appended straight after it with no separator, so the base must already
                        // end where a query parameter can start, as the default does.
                        val baseBlockUrl = SPUtils.getInstance().getString(
                            "block_base_url",
                            "http://verify.example/blockchain-check-data/verify/index.html#/index?"
                        )
                        // The pressed image's id becomes token and the order id becomes key,
                        // giving a base followed by token=<image id>&key=<order id>.
                        val url =
                            "${baseBlockUrl}token=${imageList[groupPosition].imgIds[imagePosition]}&key=${data.id}"
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        // The top activity is used to start the intent instead of the adapter's
                        // context. Returning true marks the long press as consumed.
                        ActivityUtils.getTopActivity().startActivity(intent)
                        return true
                    } else {
                        return false
                    }
                }
            })
        recyclerView.adapter = adapter

        return adapter
    }

    /**
     * A null list becomes an empty mutable list. Because this keeps the original order, the ids
     * line up by index with extractUrls over the same list.
     */
    private fun extractIds(imgList: List<OrderDetailsResponse.OrderHistory.ImageList>?) =
        imgList.orEmpty().map { it.id }.toMutableList()

    /**
     * Same mapping and null handling as extractIds, but for the image URLs. Both are built from
     * one source list so that position i in each refers to the same image.
     */
    private fun extractUrls(imgList: List<OrderDetailsResponse.OrderHistory.ImageList>?) =
        imgList.orEmpty().map { it.imgurl }.toMutableList()

    // 获取上传图片的URL
    private fun getImageUrls(index: Int): List<String> {
        // Reads the imgs of the group at index in uploadAdapter, passes them through
        // CloneUtils2.deepCopy, and drops null or empty entries. If uploadAdapter is null the
        // chain ends in null and the result is an empty list. An IndexOutOfBoundsException from
        // the lookup also gives an empty list.
        return try {
            CloneUtils2.deepCopy<String>(uploadAdapter?.getItem(index)?.imgs)
                ?.toMutableList()?.apply {
                    removeAll { TextUtils.isEmpty(it) }
                } ?: mutableListOf()
        } catch (e: IndexOutOfBoundsException) {
            mutableListOf()
        }
    }

    /**
     * 网签资料提交
     * */
    inner class NetSignBinder(private val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, NetSignBinder.ViewHolder>() {

        /**
         * Views of one net-sign row; infoView shows the contract details.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            val titleView = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            val fileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
            val unPassButton = itemView.findViewById<Button>(R.id.btnUnPass)
            val passButton = itemView.findViewById<Button>(R.id.btnPass)
            val waiterCtrlLayout = itemView.findViewById<LinearLayout>(R.id.llWaiterCtrl)
            val infoView = itemView.findViewById<TextView>(R.id.tvShowInfo)
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ) = ViewHolder(inflater.inflate(R.layout.order_details_waiter_netsign_item, parent, false))

        /**
         * Views are recycled across rows and statuses, so the button bar, info text, grid adapter
         * and title click are cleared first. Each status branch then switches on only what it
         * needs.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title
            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.waiterCtrlLayout.visibility = View.GONE
            holder.infoView.visibility = View.GONE

            holder.fileGroup.adapter = null
            holder.titleView.setOnClickListener(null)

            // Only the completed status 70 uses the compact layout.
            applyStatusLayout(holder.statusView, holder.titleView, item.status == 70)

            // The index is worked out at click time from whatever uploadAdapter holds then, and it
            // always points at its last group. For status 61 with all three optional groups
            // present, the adapter has 4 groups, so index 3, the appended commission group,
            // supplies the URLs.
            holder.passButton.setOnClickListener {
                listener.onResultWithFiles(
                    true,
                    getImageUrls((uploadAdapter?.data?.size ?: 0) - 1)
                )
            }
            // A failed review never sends files.
            holder.unPassButton.setOnClickListener {
                listener.onResultWithFiles(false, mutableListOf())
            }

            when (item.status) {
                61 -> {
                    holder.titleView.text = "请审核网签情况"
                    holder.passButton.text = "审核通过"
                    holder.unPassButton.text = "有问题"
                    holder.waiterCtrlLayout.visibility = View.VISIBLE

                    // Only non-empty image lists become groups, so the grid can hold from one to
                    // four groups.
                    val imgList = mutableListOf<OrderUploadFileBean>()
                    if (!item.new_initial_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "草签",
                                extractUrls(item.new_initial_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_initial_img)
                            )
                        )
                    }
                    if (!item.new_net_sign_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "网签",
                                extractUrls(item.new_net_sign_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_net_sign_img)
                            )
                        )
                    }
                    if (!item.new_first_pay.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "首付凭证",
                                extractUrls(item.new_first_pay),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_first_pay)
                            )
                        )
                    }
                    // Added unconditionally, with only a title, as the last group. That makes it
                    // the group the pass button reads and the target for picked images.
                    imgList.add(OrderUploadFileBean("开发商结佣表"))

                    // Kept in uploadAdapter so that pass clicks and onPickedImages act on this
                    // grid.
                    uploadAdapter = setupUploadAdapter(holder.fileGroup, imgList)
                    holder.infoView.visibility = View.VISIBLE
                    holder.infoView.text = buildContractInfo(item)

                }

                // Same groups as status 61, plus the commission group only when it has images. The
                // returned adapter is not stored, so uploadAdapter keeps pointing at the previous
                // 61/64 grid.
                62, 67 -> {
                    holder.titleView.text = "小二已审核通过，请等待后台审核"
                    val imgList = mutableListOf<OrderUploadFileBean>()
                    if (!item.new_initial_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "草签",
                                extractUrls(item.new_initial_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_initial_img)
                            )
                        )
                    }
                    if (!item.new_net_sign_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "网签",
                                extractUrls(item.new_net_sign_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_net_sign_img)
                            )
                        )
                    }
                    if (!item.new_first_pay.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "首付凭证",
                                extractUrls(item.new_first_pay),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_first_pay)
                            )
                        )
                    }
                    if (!item.new_developer_commission_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "开发商结佣表",
                                extractUrls(item.new_developer_commission_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_developer_commission_img)
                            )
                        )
                    }
                    // Result dropped on purpose: this row accepts neither picked images nor pass
                    // clicks.
                    setupUploadAdapter(holder.fileGroup, imgList)
                    holder.infoView.visibility = View.VISIBLE
                    holder.infoView.text = buildContractInfo(item)
                }

                64 -> {
                    holder.titleView.text = "请审核网签情况"
                    holder.passButton.text = "审核通过"
                    holder.unPassButton.text = "有问题"
                    holder.waiterCtrlLayout.visibility = View.VISIBLE

                    // Unlike status 61, the groups here are built without imgIds.
                    val imgList = mutableListOf<OrderUploadFileBean>()
                    if (!item.new_initial_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "草签",
                                extractUrls(item.new_initial_img),
                                isCanChangeData = false
                            )
                        )
                    }
                    if (!item.new_net_sign_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "网签",
                                extractUrls(item.new_net_sign_img),
                                isCanChangeData = false
                            )
                        )
                    }
                    if (!item.new_first_pay.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "首付凭证",
                                extractUrls(item.new_first_pay),
                                isCanChangeData = false
                            )
                        )
                    }
                    // The commission group is always added and preloaded with any existing
                    // commission images. isCanChangeData is not passed here, so it takes the
                    // constructor's default.
                    imgList.add(
                        OrderUploadFileBean(
                            "开发商结佣表",
                            extractUrls(item.new_developer_commission_img)
                        )
                    )
                    // Stored like status 61, so new picks are appended to the preloaded commission
                    // group.
                    uploadAdapter = setupUploadAdapter(holder.fileGroup, imgList)
                    holder.infoView.visibility = View.VISIBLE
                    holder.infoView.text = buildContractInfo(item)

                }

                // Rejected net-sign states. The title becomes a styled link, and tapping it offers
                // to call the order's squadron mobile.
                65, 66, 68 -> {
                    holder.titleView.text = SpanUtils.underlineAndColorFrom(
                        context,
                        R.color.blue1691BA,
                        "该审核已被拒绝，等待重新上传，或联系经纪人", 18
                    )
                    holder.titleView.setOnClickListener { showCallDialog(data.send_squadron_mobile) }
                }

                // A closed deal shows the date and every group with images, all read-only. The
                // info text stays hidden.
                70 -> {
                    holder.titleView.text = "${item.created_at}   已成交"
                    val imgList = mutableListOf<OrderUploadFileBean>()
                    if (!item.new_initial_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "草签",
                                extractUrls(item.new_initial_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_initial_img)
                            )
                        )
                    }
                    if (!item.new_net_sign_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "网签",
                                extractUrls(item.new_net_sign_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_net_sign_img)
                            )
                        )
                    }
                    if (!item.new_first_pay.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "首付凭证",
                                extractUrls(item.new_first_pay),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_first_pay)
                            )
                        )
                    }
                    if (!item.new_developer_commission_img.isNullOrEmpty()) {
                        imgList.add(
                            OrderUploadFileBean(
                                "开发商结佣表",
                                extractUrls(item.new_developer_commission_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_developer_commission_img)
                            )
                        )
                    }
                    setupUploadAdapter(holder.fileGroup, imgList)
                }

                // A waiting state with no images or buttons.
                601 -> {
                    holder.titleView.text = "等待网签结果"
                }
            }
        }

        /**
         * The contract number line is written only when it is non-empty, but the five property
         * lines are always written. If online_info is null, each of those values prints as the
         * text null.
         */
        private fun buildContractInfo(item: OrderDetailsResponse.OrderHistory): String {
            return buildString {
                if (!TextUtils.isEmpty(item.contract_no)) {
                    append("合同编号：${item.contract_no}\n")
                }
                append("物业类型：${item.online_info?.house_type}\n")
                append("房源编号：${item.online_info?.house_number}\n")
                append("网签面积：${item.online_info?.area}平方\n")
                append("网签总价：${item.online_info?.total_price}元\n")
                append("网签日期：${item.online_info?.time}")
            }
        }
    }

    /**
     * 报备
     * */
    inner class ReportBinder(private val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, ReportBinder.ViewHolder>() {

        /**
         * Views of one report row. The file grid is hidden for every report status.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            val titleView = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            val fileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
            val unPassButton = itemView.findViewById<Button>(R.id.btnUnPass)
            val passButton = itemView.findViewById<Button>(R.id.btnPass)
            val waiterCtrlLayout = itemView.findViewById<LinearLayout>(R.id.llWaiterCtrl)
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ) = ViewHolder(
            inflater.inflate(R.layout.order_details_waiter_report_item, parent, false)
        )

        /**
         * Resets the buttons and grid before the status branch, since the holder may come from
         * another row.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title
            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.waiterCtrlLayout.visibility = View.GONE
            holder.fileGroup.visibility = View.GONE

            // Only status 30 (accepted) uses the compact layout.
            applyStatusLayout(holder.statusView, holder.titleView, item.status == 30)

            holder.passButton.setOnClickListener {
                listener.onResult(true)
            }
            holder.unPassButton.setOnClickListener {
                listener.onResult(false)
            }

            when (item.status) {
                // Only status 0 shows the accept and reject buttons, which report through
                // onResult.
                0 -> {
                    holder.titleView.text = "是否受理订单"
                    holder.passButton.text = "受理"
                    holder.unPassButton.text = "不受理"
                    holder.waiterCtrlLayout.visibility = View.VISIBLE
                }

                30 -> {
                    holder.titleView.text = "${item.created_at}   已受理"
                }

                // itemCount is the number of history rows in this adapter. With more than three
                // rows, status 200 reads as the order having expired after a failed net sign; with
                // three or fewer, it shows the note as a rejection. For example, five rows give
                // the expired wording.
                200 -> {
                    if (itemCount > 3) {
                        holder.titleView.text = "${item.created_at}   网签没有成功,该订单已失效"
                    }else{
                        holder.titleView.text = "${item.note},该审核已被拒"+"绝"
                    }
                }
            }
        }
    }

    /**
     * 到访核销
     * */
    inner class VisitBinder(private val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, VisitBinder.ViewHolder>() {

        /**
         * Views of one visit row.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            val titleView = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            val fileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
            val unPassButton = itemView.findViewById<Button>(R.id.btnUnPass)
            val passButton = itemView.findViewById<Button>(R.id.btnPass)
            val waiterCtrlLayout = itemView.findViewById<LinearLayout>(R.id.llWaiterCtrl)
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ) = ViewHolder(
            inflater.inflate(R.layout.order_details_waiter_visit_item, parent, false)
        )

        /**
         * The grid adapter is cleared before binding, and the file grid's visibility is never
         * changed, so whatever the layout sets stays in place.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title
            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.waiterCtrlLayout.visibility = View.GONE

            holder.passButton.setOnClickListener {
                listener.onResult(true)
            }
            holder.unPassButton.setOnClickListener {
                listener.onResult(false)
            }
            holder.fileGroup.adapter = null
            // Status 40 (visit confirmed) uses the compact layout.
            applyStatusLayout(holder.statusView, holder.titleView, item.status == 40)

            when (item.status) {
                // A pending visit review shows the arrival-sheet images with the buttons. Its grid
                // is not stored in uploadAdapter, so picked images never reach it.
                31 -> {
                    holder.titleView.text = "请审核到访情况"
                    holder.passButton.text = "审核通过"
                    holder.unPassButton.text = "有问题"
                    holder.waiterCtrlLayout.visibility = View.VISIBLE
                    setupUploadAdapter(
                        holder.fileGroup,
                        mutableListOf(
                            OrderUploadFileBean(
                                "到访单",
                                extractUrls(item.new_arrive_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_arrive_img)
                            )
                        )
                    )
                }

                // The confirmed visit shows the date and the receiving user's name, with the same
                // read-only arrival images.
                40 -> {
                    holder.titleView.text = "${item.created_at}   小二：${item.receive_qmmf_user_name}"
                    setupUploadAdapter(
                        holder.fileGroup,
                        mutableListOf(
                            OrderUploadFileBean(
                                "到访单",
                                extractUrls(item.new_arrive_img),
                                isCanChangeData = false,
                                imgIds = extractIds(item.new_arrive_img)
                            )
                        )
                    )
                }

                // A rejected visit shows the date and the rejection note.
                35 -> {
                    holder.titleView.text = "${item.created_at}   ${item.note},该审核已被拒"+"绝"
                }

                301->{
                    holder.titleView.text = "${item.created_at}   请等待经纪人带客户到访核销"
                }
            }
        }
    }

    /**
     * 认购提交
     * */
    inner class SubscribBinder(private val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, SubscribBinder.ViewHolder>() {

        /**
         * Views of one subscription row, including the local or non-local customer source choice.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            val titleView = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            val fileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
            val unPassButton = itemView.findViewById<Button>(R.id.btnUnPass)
            val passButton = itemView.findViewById<Button>(R.id.btnPass)
            val waiterCtrlLayout = itemView.findViewById<LinearLayout>(R.id.llWaiterCtrl)
            val customerSourceLayout = itemView.findViewById<LinearLayout>(R.id.llCustomerSourse)
            val infoView = itemView.findViewById<TextView>(R.id.tvShowInfo)
            val customerSourceGroup = itemView.findViewById<RadioGroup>(R.id.rgCustomerSourse)
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ) = ViewHolder(
            inflater.inflate(R.layout.order_details_waiter_subscrib_item, parent, false)
        )

        /**
         * Clears the buttons, source choice, info text, grid and title click so a recycled holder
         * starts clean.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title
            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            holder.waiterCtrlLayout.visibility = View.GONE
            holder.customerSourceLayout.visibility = View.GONE
            holder.infoView.visibility = View.GONE
            holder.fileGroup.adapter = null
            holder.titleView.setOnClickListener(null)

            // Status 60 (subscription completed) uses the compact layout.
            applyStatusLayout(holder.statusView, holder.titleView, item.status == 60)

            // Writes the choice straight into the bound history item, so it lives on the data
            // model rather than the view. The local button stores "1" and any other checked id
            // stores "2". Nothing is written until the user changes the selection.
            holder.customerSourceGroup.setOnCheckedChangeListener { group, checkedId ->
                item.waiterCheckCustomerSourse = when (checkedId) {
                    R.id.rbtnCsLocal -> "1"
                    else -> "2"
                }
            }
            holder.passButton.setOnClickListener {
                listener.onResult(true)
            }
            holder.unPassButton.setOnClickListener {
                listener.onResult(false)
            }

            when (item.status) {
                41 -> {
                    holder.titleView.text = "请审核认购情况"
                    holder.passButton.text = "审核通过"
                    holder.unPassButton.text = "有问题"
                    holder.waiterCtrlLayout.visibility = View.VISIBLE
                    holder.infoView.visibility = View.VISIBLE
                    // The source choice appears only when the order's is_local_customer equals
                    // "1".
                    if (data.is_local_customer == "1") holder.customerSourceLayout.visibility =
                        View.VISIBLE
                    holder.infoView.text = "身份证号码：${item.id_card_num}\n" +
                            "姓名：${item.customer_name}"

                    // 显示购买人列表信息
                    val tempList = mutableListOf(
                        OrderUploadFileBean(
                            "认购书", extractUrls(item.new_buy_img),
                            isCanChangeData = false,
                            imgIds = extractIds(item.new_buy_img)
                        )
                    )

                    // Adds one group per buyer holding the ID card front and back, with ids in the
                    // same order. Two buyers give three groups in all, so the grid uses two
                    // columns.
                    for (i in 0 until item.buy_users.size) {
                        tempList.add(
                            OrderUploadFileBean(
                                "买受人${i + 1}",
                                mutableListOf(
                                    item.buy_users[i].id_card_front_url,
                                    item.buy_users[i].id_card_back_url
                                ),
                                isCanChangeData = false,
                                imgIds = mutableListOf(
                                    item.buy_users[i].id_card_front,
                                    item.buy_users[i].id_card_back
                                )
                            )
                        )
                    }
                    setupUploadAdapter(holder.fileGroup, tempList)
                }

                // After the waiter approves, the row adds the subscription details from buy_info;
                // a null buy_info prints each value as null.
                42 -> {
                    holder.titleView.text = "小二已审核通过,请等待后台审核认购书"
                    holder.infoView.visibility = View.VISIBLE
                    holder.infoView.text = "身份证号码：${item.id_card_num}\n" +
                            "姓名：${item.customer_name}\n" +
                            "物业类型：${item.buy_info?.house_type}\n" +
                            "房源编号：${item.buy_info?.house_number}\n" +
                            "认购面积：${item.buy_info?.area}平方\n" +
                            "认购总价：${item.buy_info?.total_price}元\n" +
                            "认购日期：${item.buy_info?.time}"

                    val tempList = mutableListOf(
                        OrderUploadFileBean(
                            "认购书", extractUrls(item.new_buy_img),
                            isCanChangeData = false,
                            imgIds = extractIds(item.new_buy_img)
                        )
                    )
                    for (i in 0 until item.buy_users.size) {
                        tempList.add(
                            OrderUploadFileBean(
                                "买受人${i + 1}",
                                mutableListOf(
                                    item.buy_users[i].id_card_front_url,
                                    item.buy_users[i].id_card_back_url
                                ),
                                isCanChangeData = false,
                                imgIds = mutableListOf(
                                    item.buy_users[i].id_card_front,
                                    item.buy_users[i].id_card_back
                                )
                            )
                        )
                    }
                    setupUploadAdapter(holder.fileGroup, tempList)
                }

                // Rejected subscription states, with a call link to the squadron mobile like the
                // net-sign rejections.
                45, 46 -> {
                    holder.titleView.text = SpanUtils.underlineAndColorFrom(
                        context,
                        R.color.blue1691BA,
                        "该审核已被拒绝，等待重新上传，或联系经纪人",
                        18
                    )
                    holder.titleView.setOnClickListener { showCallDialog(data.send_squadron_mobile) }
                }

                // When commission_info or its house number is null, the title uses the fallback
                // wording instead.
                60 -> {
                    holder.titleView.text = "${item.created_at}   ${item.commission_info?.house_number ?: "无"}"
                    val tempList = mutableListOf(
                        OrderUploadFileBean(
                            "认购书", extractUrls(item.new_buy_img),
                            isCanChangeData = false,
                            imgIds = extractIds(item.new_buy_img)
                        )
                    )
                    for (i in 0 until item.buy_users.size) {
                        tempList.add(
                            OrderUploadFileBean(
                                "买受人${i + 1}",
                                mutableListOf(
                                    item.buy_users[i].id_card_front_url,
                                    item.buy_users[i].id_card_back_url
                                ),
                                isCanChangeData = false,
                                imgIds = mutableListOf(
                                    item.buy_users[i].id_card_front,
                                    item.buy_users[i].id_card_back
                                )
                            )
                        )
                    }
                    setupUploadAdapter(holder.fileGroup, tempList)
                }

                // A waiting state with no images or buttons.
                401 -> {
                    holder.titleView.text = "请等待经纪人上传认购书"
                }
            }
        }
    }

    /**
     * 佣金
     * */
    inner class CommissionBinder(private val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, CommissionBinder.ViewHolder>() {

        /**
         * Commission rows only have a badge, a title and an optional grid; no buttons are bound.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            val titleView = itemView.findViewById<TextView>(R.id.tvStatusTitle)
            val fileGroup = itemView.findViewById<RecyclerView>(R.id.rvFileGroup)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(
            inflater.inflate(R.layout.order_details_waiter_commission_item, parent, false)
        )

        /**
         * The grid is hidden on every bind and shown only in the settled branch, for flexible
         * accounts with images.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title
            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))

            holder.fileGroup.visibility = View.GONE
            holder.titleView.setOnClickListener(null)

            // Only the settled statuses 90, 94, 100 and 812 use the compact layout.
            applyStatusLayout(
                holder.statusView,
                holder.titleView,
                item.status == 90 || item.status == 100 || item.status == 94 || item.status == 812
            )

            when (item.status) {
                // Waiting for finance review; a title only.
                80, 81, 82, 92 -> {
                    holder.titleView.text = "等待财务审核"
                }

                90, 94, 100, 812 -> {
                    // Flexible accounts see the settled wording and the tax proofs. Otherwise the
                    // row just reads as completed.
                    if (LoginStore.isFlexible()) {
                        // Both branches set the same title; they differ only in whether the
                        // tax-proof grid is shown.
                        if (item.imgs.isEmpty()) {
                            holder.titleView.text = "${item.created_at}   已结佣"
                        } else {
                            holder.titleView.text = "${item.created_at}   已结佣"
                            holder.fileGroup.visibility = View.VISIBLE
                            // The returned adapter is dropped, so the tax-proof grid is read-only
                            // and separate from uploadAdapter.
                            setupUploadAdapter(
                                holder.fileGroup, mutableListOf(
                                    OrderUploadFileBean(
                                        "完税证明",
                                        extractUrls(item.imgs),
                                        isCanChangeData = false
                                    )
                                )
                            )
                        }
                    } else {
                        holder.titleView.text =
                            "${item.created_at}   已完成"

                    }
                }

                // Waiting for settlement; a title only.
                91, 701, 813 -> {
                    holder.titleView.text =
                        "待结佣"
                }


                // Rejected commission states. The link offers a call to the squadron mobile.
                93, 801, 811, 821 -> {
                    holder.titleView.text = SpanUtils.underlineAndColorFrom(
                        context,
                        R.color.blue1691BA,
                        "该审核已被拒绝，等待重新上传结佣证明，或联系店长", 21
                    )

                    holder.titleView.setOnClickListener { showCallDialog(data.send_squadron_mobile) }
                }
            }
        }
    }

    /**
     * Takes the result Intent from the image picker and appends its paths to uploadAdapter, the
     * grid of the last bound 61/64 net-sign row. A null or empty result is ignored, and nothing
     * happens when no such row has been bound yet.
     */
    fun onPickedImages(data: Intent){
        val images = Matisse.obtainPathResult(data)?.toList()
        if (images?.isNotEmpty() == true){
            uploadAdapter?.addImages(images)
        }
    }
}
