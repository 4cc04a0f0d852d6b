/*
 * Renders an order's history as a timeline, one row per entry of order.order_history, and picks
 * each row's layout from the entry's status code. Each of the five binders sets the row's badge
 * and title and shows either read-only image groups or an editable grid built by
 * setupUploadAdapter. Where the status needs input, a button gathers the grid's images and typed
 * text and hands them to OrderActionListener. The editable grid bound last is kept in
 * uploadAdapter, which onImagesPicked and getPositionImages read. Recognition results enter
 * through notifyIdCardInfo and notifyContractNum and fan out to the InfoCallback objects rows
 * register while binding.
 */
package com.mivatro.mod_order.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.normal.OrderUploadFileBean
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.zxing.ScannerUtils
import com.mivatro.lib_common.shared.TrackingEvents
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.zhihu.matisse.Matisse
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * MultiTypeAdapter over the order's history entries. activity supplies resources, dialogs and
 * layout managers. order supplies the history list and the order-level fields the rows read: id,
 * is_report and the two phone numbers. listener is passed on to every binder, and it is the only
 * path by which row input reaches the host.
 */
class AgentProcedureAdapter(
    private val activity: Activity,
    private val order: OrderDetailsResponse,
    private val listener: OrderActionListener

) : MultiTypeAdapter() {

    /**
     * The editable grid that picker results and getPositionImages act on. It is written only by
     * the branches that build an editable grid: visit 301 without QR and 35, subscription 401 and
     * 45/46, net-sign 601 and 65/66, and 61/62/64/67/68/70 when no net-sign images exist yet. When
     * several such rows are bound, the one bound last wins. It is null before any of them binds
     * and after release().
     */
    private var uploadAdapter: UploadFileAdapter? = null

    /**
     * Receives the results of notifyIdCardInfo and notifyContractNum. Entries are added during
     * binding; a row's earlier entries are removed when it is bound again, and release() removes
     * the rest.
     */
    private val callbacks = ArrayList<InfoCallback>()

    /**
     * The entries of callbacks that each bound row added.
     */
    private val holderCallbacks = HashMap<RecyclerView.ViewHolder, MutableList<InfoCallback>>()

    /**
     * When true, several branches prefill asset images and input text for a walkthrough. Only the
     * visit 301 upload branch sets it back to false, after adding its one image. Every other
     * branch reads it and leaves it set, so they keep prefilling on each later bind.
     */
    var isDemoMode = false


    /**
     * All five binders are registered for the same item class, so the class linker is what tells
     * MultiType which binder a given entry uses.
     */
    init {
        items = Items(order.order_history)
        // Mapping examples: status 45 goes to SubscribBinder and 601 goes to NetSignBinder. Any
        // code not listed, such as 90 or 813, falls through to CommissionBinder. Every code mapped
        // to the first four binders has its own branch in that binder. A code that reaches
        // CommissionBinder without a branch there shows only its title and gray text.
        register(OrderDetailsResponse.OrderHistory::class.java)
            .to(ReportBinder(listener), VisitBinder(listener), SubscribBinder(listener),NetSignBinder(listener),CommissionBinder(listener))
            .withClassLinker { _, history ->
                // 按状态选择对应的节点布局
                when (history.status) {
                    0, 30, 200 -> ReportBinder::class.java
                    31, 35, 40, 301 -> VisitBinder::class.java
                    41, 42, 45, 46, 60, 401 -> SubscribBinder::class.java
                    61, 62, 64, 65, 66, 67, 68, 70, 601 -> NetSignBinder::class.java
                    else -> CommissionBinder::class.java
                }
            }
    }

    /**
     * Host-side receiver for everything a row submits or reports. Lists are plain image path or
     * URL strings. Where they come from getPositionImages, empty entries have already been
     * removed.
     */
    interface OrderActionListener {
        /**
         * Sent by the visit row's upload button with the non-empty images of group 0 of
         * uploadAdapter.
         */
        fun onImagesUpdated(images: List<String>)


        /**
         * Sent by the net-sign upload button for statuses other than 65, 66 and 601. It carries
         * the net-sign group's images and item.agentContractNum, which is empty when unset.
         */
        fun onSubmitWithContract(images: List<String>, contractNum: String)

        /**
         * Sent by the net-sign upload button for 65, 66 and 601. It carries groups 0, 1 and 2 of
         * uploadAdapter in that order, plus the stored contract number.
         */
        fun onNetSignConfirmed(initialImgs:List<String>,netSignImgs:List<String>,contractNum: String,firstPaymentImgs:List<String>)

        /**
         * Sent by the subscription upload button. buyer1 and buyer2 are read straight from the
         * row's own grid without filtering. idCardVal and nameVal are the raw input text, usually
         * two comma-separated values.
         */
        fun onSubscribSubmit(initialImgs:List<String>,buyer1:List<String>,buyer2:List<String>,idCardVal:String,nameVal:String)
        /**
         * Sent when the first image of a subscription group is replaced. groupPosition is 1 or 2
         * for the buyer groups, and the same number is saved in selectedIndex first.
         */
        fun onImageSelected(imagePath:String,groupPosition: Int)
        /**
         * Sent when images are added to a net-sign group. It passes only the images of that call.
         */
        fun onNetSignImagesChanged(images: List<String>)
    }

    /**
     * Two events rows can subscribe to. Each implementation here acts on one of them and leaves
     * the other empty.
     */
    private interface InfoCallback {
        fun onIdCardAndNameChanged(idCard:String,name:String)
        fun onContractNumChanged(contractNum: String)
    }

    /**
     * Handles the Matisse picker's result Intent. Matisse.obtainPathResult turns it into file
     * paths. A null or empty result returns early, so the grid is never handed an empty list. With
     * uploadAdapter null, as after release(), the paths are dropped. UploadFileAdapter.addImages
     * decides where inside the grid they go.
     */
    fun onImagesPicked(data: Intent) {
        val selectedImages:List<String>? = (Matisse.obtainPathResult(data))?.toList()
        if (selectedImages.isNullOrEmpty()){
            return
        }
        uploadAdapter?.addImages(selectedImages)
    }

    /**
     * Maps the server image list to its imgurl values in the same order. A null list gives an
     * empty mutable list, and empty URLs are kept. Callers pair the result index by index with
     * getImgIds2 over the same list, so entry n of both describes one image.
     */
    private fun getImgUrls(list:List<OrderDetailsResponse.OrderHistory.ImageList>?):MutableList<String>{
        val realList = ArrayList<String>()
        (list ?: emptyList()).forEach {
            realList.add(it.imgurl)
        }
        return realList
    }

    /**
     * Same walk as getImgUrls but collects id. The n-th id belongs to the n-th URL, which is what
     * createUploadAdapter's long press relies on.
     */
    private fun getImgIds2(list:List<OrderDetailsResponse.OrderHistory.ImageList>?):MutableList<String>{
        val realList = ArrayList<String>()
        (list ?: emptyList()).forEach {
            realList.add(it.id)
        }
        return realList
    }

    /**
     * Asks for confirmation before calling. Only the confirm button dismisses the dialog and
     * passes the number to PhoneUtils.dial. The rows use it for the order's receive_koji_mobile
     * and send_squadron_mobile.
     */
    private fun showCallDialog(mobile: String) {
        TipsDialog(activity).apply {
            comfirmText = "拨打电话"
            content = "是否拨打手机号为 $mobile 的电话?"
            onComfirmListener = object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    dialog.dismiss()
                    PhoneUtils.dial(mobile)
                }

            }
            show()
        }
    }

    /**
     * Sizes a row's status badge and title. The selected style is a 30dp badge with an 8dp title
     * margin; otherwise it is a 40dp badge with 12dp. Font size drops when the badge text is
     * longer than two characters. For example, an unselected badge of length 3 gets sp_11 and a
     * length-2 badge gets sp_15. Layout params are set on every call so a recycled view never
     * keeps the previous row's size. Callers must set the badge text first, because its length is
     * read here.
     */
    private fun styleStatusViews(tvOrderStatus:TextView,tvStatusTitle:TextView,isSelected:Boolean) {
        if (isSelected) {
            tvOrderStatus.layoutParams = LinearLayout.LayoutParams(
                activity.resources.getDimensionPixelSize(R.dimen.dp_30),
                activity.resources.getDimensionPixelSize(R.dimen.dp_30)
            )
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                0,
                activity.resources.getDimensionPixelSize(R.dimen.dp_8),
                0,
                0
            )
            tvStatusTitle.layoutParams = params
            // The elvis binds tighter than the comparison, so this is (length or 0) > 2. A null
            // text counts as length 0 and gets the larger font.
            if (tvOrderStatus.text?.length ?: 0 > 2){
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    activity.resources.getDimension(R.dimen.sp_8)
                )
                tvStatusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.sp_10))
            }else{
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    activity.resources.getDimension(R.dimen.sp_10)
                )
                tvStatusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.sp_10))
            }
        } else {
            tvOrderStatus.layoutParams = LinearLayout.LayoutParams(
                activity.resources.getDimensionPixelSize(R.dimen.dp_40),
                activity.resources.getDimensionPixelSize(R.dimen.dp_40)
            )
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                0,
                activity.resources.getDimensionPixelSize(R.dimen.dp_12),
                0,
                0
            )
            tvStatusTitle.layoutParams = params
            if (tvOrderStatus.text?.length ?: 0 > 2){
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    activity.resources.getDimension(R.dimen.sp_11)
                )
                tvStatusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.sp_12))
            }else{
                tvOrderStatus.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    activity.resources.getDimension(R.dimen.sp_15)
                )
                tvStatusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.sp_12))
            }
        }
    }

    /**
     * 只读展示的文件组，长按时若开启了区块链校验则打开校验页面
     */
    private fun RecyclerView.createUploadAdapter(list: List<OrderUploadFileBean>): UploadFileAdapter {
        // Builds a grid whose replace, remove and add events are ignored, so edits made in it
        // never reach the host or uploadAdapter. The returned adapter is not stored anywhere
        // unless the caller stores it. Visit status 35 is the only caller that does.
        return setupUploadAdapter(list, object : UploadFileAdapter.ImageActionListener {
            override fun onImageReplaced(groupPosition: Int, imagePosition: Int, img: String) {
            }

            override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {
            }

            override fun onImagesAdded(groupPosition: Int, images: List<String>) {
            }

            override fun onImageLongClick(groupPosition: Int, imagePosition: Int): Boolean {
                // Opens verification only when the stored flag is on, the group has ids, and the
                // id at the pressed image's index is non-empty. Groups built without imgIds, such
                // as visit 35 or demo groups, fail the size check and return false.
                if (SPUtils.getInstance().getBoolean("is_open_block_verify", false)
                    && list[groupPosition].imgIds.size != 0
                    && !TextUtils.isEmpty(list[groupPosition].imgIds[imagePosition])
                ) {
                    // The address is the stored block_base_url, or the built-in default when none
                    // is stored. The image id is appended as token and the order id as key.
                    val url = SPUtils.getInstance()
                        .getString("block_base_url", "http://verify.example/blockchain-check-data/verify/index.html#/index?") +
                            "token=" + list[groupPosition].imgIds[imagePosition] + "&key=" + order.id
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    // Launched from ActivityUtils' top activity rather than the adapter's
                    // activity. Returning true reports the long press as handled; false lets it
                    // fall through.
                    ActivityUtils.getTopActivity().startActivity(intent)
                    return true
                }
                return false
            }
        })
    }

    /**
     * Installs a new UploadFileAdapter on this RecyclerView, replacing whatever adapter the
     * recycled row had. The grid uses two columns when there are two or more groups and one column
     * for a single group. So three groups sit in a 2-wide grid and one group spans the width. The
     * adapter is returned so callers can keep it in uploadAdapter.
     */
    private fun RecyclerView.setupUploadAdapter(
        list: List<OrderUploadFileBean>,
        imageActionListener: UploadFileAdapter.ImageActionListener
    ): UploadFileAdapter {
        val uploadFileAdapter = UploadFileAdapter(list, imageActionListener)
        layoutManager = GridLayoutManager(activity, if (list.size > 1) 2 else 1)
        this.adapter = uploadFileAdapter
        return uploadFileAdapter
    }

    /**
     * Returns the images of one group of uploadAdapter, not of any particular row, with empty
     * strings removed. For example, imgs ["a", "", "b"] gives ["a", "b"]. If uploadAdapter is
     * null, the group does not exist, or deepCopy yields null, the result is an empty list.
     * Removal happens on the list CloneUtils2.deepCopy returned, not on the group's list itself.
     */
    private fun getPositionImages(position:Int): List<String> {
        val sourceImgs: MutableList<String> =
            CloneUtils2.deepCopy<String>(uploadAdapter?.getItem(position)?.imgs) ?: ArrayList()

        val iterator = sourceImgs.iterator()

        while (iterator.hasNext()) {
            val image = iterator.next()

            if (TextUtils.isEmpty(image)) {
                // 删除空字符串
                iterator.remove()
            }
        }

        return sourceImgs
    }

    /**
     * Adds to the flat list that notifyIdCardInfo and notifyContractNum iterate. This overload
     * records no owner, so clearCallbacks cannot remove what it adds.
     */
    private fun addCallback(callback: InfoCallback) {
        callbacks.add(callback)
    }

    /**
     * Records the callback both in the flat list and under its holder. That way the next bind of
     * the same holder can remove exactly these entries.
     */
    private fun addCallback(holder: RecyclerView.ViewHolder, callback: InfoCallback) {
        addCallback(callback)
        holderCallbacks.getOrPut(holder) { ArrayList() }.add(callback)
    }

    /**
     * Drops every callback the holder registered on its previous bind, from both structures. The
     * Subscrib and NetSign binders call this before registering again. Without it, a recycled
     * holder would keep callbacks writing into its inputs or into the item it showed before.
     * removeAll matches by equals, which for these anonymous and inner-class objects is identity.
     */
    private fun clearCallbacks(holder: RecyclerView.ViewHolder) {
        holderCallbacks.remove(holder)?.let { callbacks.removeAll(it) }
    }

    /**
     * After this, notify calls reach no row, onImagesPicked does nothing and getPositionImages
     * returns empty lists. Rows bound later register again and may store a new grid.
     */
    fun release() {
        uploadAdapter = null
        callbacks.clear()
        holderCallbacks.clear()
    }

    /**
     * The toast appears when either value is empty, but the values are still delivered to every
     * callback. Rows can therefore receive an empty id or name. Only the callbacks of subscription
     * rows in 401 and 45/46 act on this event.
     */
    fun notifyIdCardInfo(idCard: String, name: String) {
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            ToastUtils.showShort("身份证识别失败，请重新拍照或者手动输入")
        }
        for (callback in callbacks) {
            callback.onIdCardAndNameChanged(idCard, name)
        }
    }

    /**
     * Shows a toast for an empty number but still delivers it. Every net-sign row's save callback
     * stores a non-empty number on its item. Only rows in 61/62 and 64/67/68/70 also write it into
     * their input through their fill callback.
     */
    fun notifyContractNum(num: String) {
        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(num)) {
            ToastUtils.showShort("合同编号识别失败，请重新拍照或者手动输入")
        }
        for (callback in callbacks) {
            callback.onContractNumChanged(num)
        }
    }

    /**
     * Row for statuses 0, 30 and 200. It shows text only, with no grid, inputs or button.
     */
    inner class ReportBinder(
        private val listener: OrderActionListener
    ) : ItemViewBinder<OrderDetailsResponse.OrderHistory, ReportBinder.ViewHolder>() {


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
            val titleView: TextView = itemView.findViewById(R.id.tvStatusTitle)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view =
                inflater.inflate(R.layout.order_details_agent_report_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            item: OrderDetailsResponse.OrderHistory
        ) {
            holder.statusView.text = item.title

            // The color is reset first because a recycled holder may still carry the orange of a
            // 200 row.
            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            // Status 30 uses the selected badge style.
            styleStatusViews(holder.statusView,holder.titleView,item.status == 30)
            when (item.status) {
                0 -> {
                    holder.titleView.text = "${item.created_at}   请等待小二受理订单"
                }
                200 -> {

                    // itemCount is the number of history rows in this adapter. With 4 or more
                    // rows, a 200 entry reads as expired with its date. With 3 or fewer, it shows
                    // the note in orange followed by the prompt to report again.
                    if (itemCount > 3){
                        holder.titleView.text = "${item.created_at}   该订单已失效"
                    }else{
                        holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.orangeF19048))
                        holder.titleView.text = "${item.note},请重新报备"
                    }
                }
                30 -> {
                    holder.titleView.text = "${item.created_at}   已受理"
                }
            }
        }
    }

    /**
     * Row for statuses 301, 31, 40 and 35. Only 301 without is_report and 35 offer uploading; the
     * others show read-only images.
     */
    inner class VisitBinder(val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, VisitBinder.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val statusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
            val titleView: TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroup: RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton: Button = itemView.findViewById(R.id.btnUploadFile)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view =
                inflater.inflate(R.layout.order_details_agent_visit_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            item: OrderDetailsResponse.OrderHistory
        ) {
            holder.statusView.text = item.title

            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            styleStatusViews(holder.statusView,holder.titleView,item.status == 40)
            // Visibility and the title click listener are reset because recycled holders may keep
            // state from a 35 row.
            holder.uploadButton.visibility = View.GONE
            holder.titleView.setOnClickListener(null)
            // The button is visible only in 301 without is_report and in 35. It sends group 0 of
            // uploadAdapter, which is the grid those branches store, provided no later row
            // replaced it.
            holder.uploadButton.setOnClickListener {
                listener.onImagesUpdated(getPositionImages(0))
            }
            when (item.status) {
                301 -> {
                    // With is_report equal to 1, the row shows a QR code instead of an upload
                    // grid. Its content is the JSON of TrackingEvents.newhouseVisitParams after
                    // order_id is set to this order's id.
                    if (order.is_report == 1 ){
                        holder.titleView.text = "请在预约到访时间前往楼盘，并向案场工作人员出示二维码"
                        holder.fileGroup.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
                        holder.fileGroup.adapter = QRCodeAdapter(listOf(GsonUtils.toJson(TrackingEvents.newhouseVisitParams.apply {
                            this["order_id"] = order.id
                        })))
                    }else{
                        holder.uploadButton.visibility = View.VISIBLE
                        holder.titleView.text = "请在预约到访时间前往楼盘，并拍照上传到访单"
                        // One empty group for the visit form, stored as uploadAdapter so picker
                        // results and the button act on it.
                        holder.fileGroup.createUploadAdapter(mutableListOf(OrderUploadFileBean("到访单")))
                        // The cast reads back the adapter createUploadAdapter just installed on
                        // this RecyclerView.
                        uploadAdapter = holder.fileGroup.adapter as UploadFileAdapter?
                        if (isDemoMode) {
                            // Demo mode adds one asset image, then clears the flag so later binds
                            // of this row do not add it again.
                            uploadAdapter?.addImages(listOf("file:///android_asset/demoImgs/test_arrive.png"))
                            isDemoMode = false
                        }
                    }
                }
                // Waiting for review: read-only images with ids, so a long press can open
                // verification.
                31 -> {
                    holder.titleView.text = "请等待小二审核"
                    holder.fileGroup.createUploadAdapter(
                        mutableListOf(
                            OrderUploadFileBean("到访单",getImgUrls(item.new_arrive_img),
                                imgIds = getImgIds2(item.new_arrive_img)
                            )
                        )

                    )
                }
                // Accepted: the title shows the date and the handler's name, and images stay
                // read-only with ids.
                40 -> {
                    holder.titleView.text = "${item.created_at}   小二：${item.receive_qmmf_user_name}"
                    holder.fileGroup.createUploadAdapter(
                        mutableListOf(
                            OrderUploadFileBean("到访单",getImgUrls(item.new_arrive_img),
                                imgIds = getImgIds2(item.new_arrive_img)
                            )
                        )

                    )
                }
                // Rejected: the old images are shown without ids, so long press never opens
                // verification. The button is relabeled for re-upload, and the title calls
                // receive_koji_mobile when tapped.
                35 -> {
                    holder.uploadButton.visibility = View.VISIBLE
                    holder.uploadButton.text = "重新上传"
                    holder.fileGroup.createUploadAdapter(
                        mutableListOf(
                            OrderUploadFileBean("到访单", getImgUrls(item.new_arrive_img))
                        )
                    )
                    holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.orangeF19048))
                    holder.titleView.text = SpanUtils.underlineAndColorFrom(
                        activity,R.color.blue1691BA, "到访单审核不通过，请联系小二",12)
                    holder.titleView.setOnClickListener {
                        showCallDialog(order.receive_koji_mobile)
                    }
                    // The read-only grid is stored as uploadAdapter, so re-upload sends its group
                    // 0. Picker results are added into it.
                    uploadAdapter = holder.fileGroup.adapter as UploadFileAdapter?
                }
            }
        }

        /**
         * Turns each string into a QR bitmap 100dp wide and loads it through Glide, using the
         * default placeholder while loading and on error. A null item is encoded as an empty
         * string.
         */
        inner class QRCodeAdapter(list:List<String>) : BaseQuickAdapter<String,BaseViewHolder>(R.layout.order_details_qrcode_item,list) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                if (helper != null){
                    val bitmap = ScannerUtils.createQRCode(item ?:"",ConvertUtils.dp2px(100f))
                    Glide.with(mContext)
                        .load(bitmap)
                        .placeholder(R.mipmap.common_default_placeholder)
                        .error(R.mipmap.common_default_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(helper.getView<ImageView>(R.id.imgQrCode))
                }
            }
        }
    }

    /**
     * Row for statuses 41, 42, 60, 401, 45 and 46. 401 and 45/46 are editable. Their grid has a
     * contract group followed by buyer groups, so groups 1 and 2 are buyers 1 and 2. The id and
     * name inputs hold both buyers as one comma-separated pair such as "id1,id2". Which half a
     * recognition result fills depends on selectedIndex.
     */
    inner class SubscribBinder(val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, SubscribBinder.ViewHolder>(){

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val statusView:TextView = itemView.findViewById(R.id.tvOrderStatus)
            val titleView:TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroup:RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton:Button = itemView.findViewById(R.id.btnUploadFile)
            val idCardChangeButton:Button = itemView.findViewById(R.id.btnIdCardChange)
            val nameChangeButton:Button = itemView.findViewById(R.id.btnNameChange)
            val idCardInput:EditText = itemView.findViewById(R.id.etIdCard)
            val nameInput:EditText = itemView.findViewById(R.id.etName)
            val infoText:TextView = itemView.findViewById(R.id.tvShowInfo)
            val tipsText:TextView = itemView.findViewById(R.id.tvStatusTips)
            val idCardLayout:RelativeLayout = itemView.findViewById(R.id.rlIdCard)
            val nameLayout:RelativeLayout = itemView.findViewById(R.id.rlName)
            val nameDivider:View = itemView.findViewById(R.id.vName)
            val idCardDivider:View = itemView.findViewById(R.id.vIdCard)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view = inflater.inflate(R.layout.order_details_agent_subscrib_item,parent,false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title

            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))
            styleStatusViews(holder.statusView,holder.titleView,item.status == 60)
            // Removes this holder's callbacks from its previous bind before the status branches
            // register new ones.
            clearCallbacks(holder)
            holder.uploadButton.visibility = View.GONE
            holder.idCardLayout.visibility = View.GONE
            holder.nameLayout.visibility = View.GONE
            holder.infoText.visibility = View.GONE
            holder.tipsText.visibility = View.GONE

            // Group 0 comes from uploadAdapter with empty entries removed. Buyer groups come from
            // this row's own grid as they are, and a missing group gives an empty list. The cast
            // assumes a grid is installed, which holds in the branches that show the button.
            holder.uploadButton.setOnClickListener {
                val adapter = holder.fileGroup.adapter as UploadFileAdapter
                val initialImgs:List<String> =  getPositionImages(0)
                val buyer1Imgs:List<String> =  adapter.getItem(1)?.imgs?:ArrayList()
                val buyer2Imgs:List<String> =  adapter.getItem(2)?.imgs?:ArrayList()
                val idCardVal = holder.idCardInput.text.toString()
                val nameVal =  holder.nameInput.text.toString()
                listener.onSubscribSubmit(initialImgs,buyer1Imgs,buyer2Imgs,idCardVal,nameVal)
            }

            // A click listener, even an empty one, makes the dividers clickable, so taps on them
            // are consumed there.
            holder.nameDivider.setOnClickListener { }
            holder.idCardDivider.setOnClickListener { }

            // Enabling lasts beyond this bind; nothing in this method disables the input again.
            holder.idCardChangeButton.setOnClickListener {
                holder.idCardInput.isEnabled = true
                holder.idCardInput.requestFocus()
            }

            holder.nameChangeButton.setOnClickListener {
                holder.nameInput.isEnabled = true
                holder.nameInput.requestFocus()
            }
            when(item.status){
                41,42 -> {
                    holder.titleView.text = "请等待小二审核"
                    holder.infoText.visibility = View.VISIBLE
                    // Read-only summary. buy_info fields are read with safe calls, so a missing
                    // buy_info prints null in place of each value.
                    holder.infoText.text = "身份证号码：${item.id_card_num}\n姓名：${item.customer_name}\n物业类型：${item.buy_info?.house_type}\n房源编号：${item.buy_info?.house_number}\n认购面积：${item.buy_info?.area}平方\n认购总价：${item.buy_info?.total_price}元\n认购日期：${item.buy_info?.time}"
                    // Group 0 is the contract with ids. Then one group per buyer with front and
                    // back URLs and their ids, all read-only. This mirrors the 60 branch below.
                    val adapterList = mutableListOf(OrderUploadFileBean("认购书",getImgUrls(item.new_buy_img),imgIds = getImgIds2(item.new_buy_img)))
                    for (i in item.buy_users.indices){
                        val user = item.buy_users[i]
                        adapterList.add(
                            OrderUploadFileBean(
                                "买受人${i+1}",
                                mutableListOf(user.id_card_front_url,user.id_card_back_url),
                                imgIds = mutableListOf(user.id_card_front, user.id_card_back)
                            )
                        )
                    }
                    holder.fileGroup.createUploadAdapter(adapterList)
                }
                60 -> {
                    holder.titleView.text = "${item.created_at}   小二：${item.receive_qmmf_user_name}"
                    val adapterList = mutableListOf(OrderUploadFileBean("认购书",getImgUrls(item.new_buy_img),imgIds = getImgIds2(item.new_buy_img)))
                    for (i in item.buy_users.indices){
                        val user = item.buy_users[i]
                        adapterList.add(
                            OrderUploadFileBean(
                                "买受人${i+1}",
                                mutableListOf(user.id_card_front_url,user.id_card_back_url),
                                imgIds = mutableListOf(user.id_card_front, user.id_card_back)
                            )
                        )
                    }
                    holder.fileGroup.createUploadAdapter(adapterList)
                }
                // First submission: three empty groups, the two buyer groups showing ID-card front
                // and back placeholders, plus the explanatory tips.
                401 -> {
                    holder.uploadButton.visibility = View.VISIBLE
                    holder.idCardLayout.visibility = View.VISIBLE
                    holder.nameLayout.visibility = View.VISIBLE
                    holder.tipsText.visibility = View.VISIBLE
                    holder.tipsText.text = "说明:如果房屋买受人为夫妻双方，请同时上传夫妻双方的身份证正反面信息。如果房屋买受人为个人，仅上传个人的身份证正反面信息即可。"
                    if (item.status == 401) {
                        holder.titleView.text = "楼盘认购书和买受人身份证确认"
                    } else {
                        holder.titleView.text =
                            "${item.note},请重新上传认购书和买受人身份证"
                        holder.titleView.setTextColor(ColorUtils.getColor(R.color.orangeF19048))
                    }

                    // Fills one half of the comma pair, chosen by selectedIndex. Example: empty
                    // inputs with selectedIndex 2 and id X give ",X". Input "A,B" with
                    // selectedIndex 1 gives "X,B", and with 2 it gives "A,X". Input "A" with
                    // selectedIndex 1 gives "X,". Any selectedIndex other than 1, including the
                    // initial -1, takes the second-buyer path.
                    addCallback(holder, object : InfoCallback {
                        override fun onIdCardAndNameChanged(idCard: String, name: String) {
                            val lastInputIdCard = holder.idCardInput.text.toString().trim()
                            val arrayIdCard = lastInputIdCard.split(",")
                            val lastInputName = holder.nameInput.text.toString().trim()
                            val arrayName = lastInputName.split(",")

                            if (TextUtils.isEmpty(lastInputIdCard)) {
                                holder.idCardInput.setText(if (selectedIndex == 1) "$idCard," else ",$idCard")
                                holder.nameInput.setText(if (selectedIndex == 1) "$name," else ",$name")
                            } else if (selectedIndex == 1) {
                                holder.idCardInput.setText("$idCard,${arrayIdCard.getOrElse(1) { "" }}")
                                holder.nameInput.setText("$name,${arrayName.getOrElse(1) { "" }}")
                            } else {
                                // split always returns at least one element, so index 0 exists
                                // even when the text has no comma.
                                holder.idCardInput.setText("${arrayIdCard[0]},$idCard")
                                holder.nameInput.setText("${arrayName[0]},$name")
                            }

                        }

                        override fun onContractNumChanged(contractNum: String) {
                        }

                    })

                    // Demo mode prefills one id and one name without a comma, so they occupy a
                    // single slot.
                    if (isDemoMode) {
                        holder.idCardInput.setText("110101199001010011")
                        holder.nameInput.setText("张三")
                    }

                    val urls =
                        if (isDemoMode) mutableListOf("file:///android_asset/demoImgs/test_buy.png") else ArrayList()
                    // The third argument is the placeholder pair shown in place of missing front
                    // and back images.
                    val buyer1Bean = OrderUploadFileBean(
                        "买受人1",
                        if (isDemoMode) mutableListOf(
                            "file:///android_asset/demoImgs/test_person.png",
                            "file:///android_asset/demoImgs/test_person_back.png"
                        ) else ArrayList(),
                        mutableListOf(
                            R.mipmap.order_details_idcaed_front,
                            R.mipmap.order_details_idcaed_reverse
                        ),
                        isUsePlaceHolderStyle = true
                    )
                    val buyer2Bean = OrderUploadFileBean(
                        "买受人2",
                        placeHolder = mutableListOf(
                            R.mipmap.order_details_idcaed_front,
                            R.mipmap.order_details_idcaed_reverse
                        ),
                        isUsePlaceHolderStyle = true
                    )
                    val data = mutableListOf(
                        OrderUploadFileBean(
                            "认购书?",
                            urls
                        ), buyer1Bean,buyer2Bean
                    )

                    // Stores this grid as uploadAdapter. Replacing the first image of a group
                    // records the group in selectedIndex before telling the host. The callback
                    // above then reads selectedIndex when the recognition result arrives.
                    uploadAdapter = holder.fileGroup.setupUploadAdapter(data,object :UploadFileAdapter.ImageActionListener{
                        override fun onImageReplaced(
                            groupPosition: Int,
                            imagePosition: Int,
                            img: String
                        ) {
                            // Only the front image, index 0, triggers selection; replacing the
                            // back image reports nothing.
                            if (imagePosition == 0){
                                selectedIndex = groupPosition
                                listener.onImageSelected(img,groupPosition)
                            }
                        }

                        // Removing a front image clears that buyer's half of both inputs. Example:
                        // "A,B" becomes ",B" for group 1, and "A," for any other group. A single
                        // value such as "A", or a pair that is empty on both sides such as ",",
                        // clears both inputs.
                        override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {
                            if (imagePosition != 0){
                                return
                            }
                            val lastInputIdCard = holder.idCardInput.text.toString().trim()
                            val arrayIdCard = lastInputIdCard.split(",")
                            val lastInputName = holder.nameInput.text.toString().trim()
                            val arrayName = lastInputName.split(",")
                            if (arrayIdCard.size > 1 && (!TextUtils.isEmpty(arrayIdCard[0]) || !TextUtils.isEmpty(
                                    arrayIdCard[1]))){
                                if (groupPosition == 1){
                                    holder.idCardInput.setText(",${arrayIdCard[1]}")
                                    // Names use getOrElse because the name text may have fewer
                                    // parts than the id text.
                                    holder.nameInput.setText(",${arrayName.getOrElse(1) { "" }}")
                                }else{
                                    holder.idCardInput.setText("${arrayIdCard[0]},")
                                    holder.nameInput.setText("${arrayName[0]},")
                                }
                            }else{
                                holder.idCardInput.setText("")
                                holder.nameInput.setText("")
                            }
                        }

                        override fun onImagesAdded(groupPosition: Int, images: List<String>) {
                        }

                        override fun onImageLongClick(groupPosition: Int, imagePosition: Int): Boolean {
                            return false
                        }

                    })

                }
                // Rejected submission: same controls as 401 with the note in orange, prefilled
                // from the buyers already on record.
                45,46 -> {
                    holder.uploadButton.visibility = View.VISIBLE
                    holder.idCardLayout.visibility = View.VISIBLE
                    holder.nameLayout.visibility = View.VISIBLE
                    holder.tipsText.visibility = View.VISIBLE
                    holder.tipsText.text = "说明:如果房屋买受人为夫妻双方，请同时上传夫妻双方的身份证正反面信息。如果房屋买受人为个人，仅上传个人的身份证正反面信息即可。"
                    holder.titleView.text = "${item.note},请重新上传认购书和买受人身份证"
                    holder.titleView.setTextColor(ColorUtils.getColor(R.color.orangeF19048))

                    addCallback(holder, object : InfoCallback {
                        override fun onIdCardAndNameChanged(idCard: String, name: String) {
                            val lastInputIdCard = holder.idCardInput.text.toString().trim()
                            val arrayIdCard = lastInputIdCard.split(",")
                            val lastInputName = holder.nameInput.text.toString().trim()
                            val arrayName = lastInputName.split(",")

                            if (TextUtils.isEmpty(lastInputIdCard)) {
                                holder.idCardInput.setText(if (selectedIndex == 1) "$idCard," else ",$idCard")
                                holder.nameInput.setText(if (selectedIndex == 1) "$name," else ",$name")
                            } else if (selectedIndex == 1) {
                                holder.idCardInput.setText("$idCard,${arrayIdCard.getOrElse(1) { "" }}")
                                holder.nameInput.setText("$name,${arrayName.getOrElse(1) { "" }}")
                            } else {
                                holder.idCardInput.setText("${arrayIdCard[0]},$idCard")
                                holder.nameInput.setText("${arrayName[0]},$name")
                            }

                        }

                        override fun onContractNumChanged(contractNum: String) {
                        }

                    })

                    // The contract group here has no ids and no placeholder.
                    val adapterList = mutableListOf(
                        OrderUploadFileBean(
                            "认购书?",
                            getImgUrls(item.new_buy_img)
                        )
                    )
                    // Builds the comma pair from buy_users, appending a comma after every entry
                    // except index 1. One buyer gives "A," and two buyers give "A,B", matching the
                    // slot format the callbacks and removal handler expect.
                    val idStr = StringBuilder()
                    val nameStr = StringBuilder()
                    for (i in item.buy_users.indices){
                        val user = item.buy_users[i]
                        adapterList.add(
                            OrderUploadFileBean(
                                "买受人${i+1}",
                                mutableListOf(user.id_card_front_url, user.id_card_back_url),
                                mutableListOf(
                                    R.mipmap.order_details_idcaed_front,
                                    R.mipmap.order_details_idcaed_reverse
                                ),
                                isUsePlaceHolderStyle = true
                            )
                        )

                        idStr.append(user.id_card_num)
                        nameStr.append(user.name)
                        if (i != 1){
                            idStr.append(",")
                            nameStr.append(",")
                        }

                    }

                    // With one buyer on record, an empty second buyer group is added so the grid
                    // still has groups 0, 1 and 2.
                    if (item.buy_users.size < 2) {
                        adapterList.add(
                            OrderUploadFileBean(
                                "买受人2",
                                placeHolder = mutableListOf(
                                    R.mipmap.order_details_idcaed_front,
                                    R.mipmap.order_details_idcaed_reverse
                                ),
                                isUsePlaceHolderStyle = true
                            )
                        )
                    }

                    holder.idCardInput.setText(idStr.toString())
                    holder.nameInput.setText(nameStr.toString())

                    // Same handlers as in 401: front-image replacement sets selectedIndex and
                    // notifies the host, and front-image removal clears that buyer's slot.
                    uploadAdapter = holder.fileGroup.setupUploadAdapter(adapterList,object :UploadFileAdapter.ImageActionListener{
                        override fun onImageLongClick(
                            groupPosition: Int,
                            imagePosition: Int
                        ): Boolean {
                            return false
                        }

                        override fun onImageReplaced(
                            groupPosition: Int,
                            imagePosition: Int,
                            img: String
                        ) {
                            if (imagePosition == 0){
                                selectedIndex = groupPosition
                                listener.onImageSelected(img,groupPosition)
                            }
                        }

                        override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {
                            if (imagePosition != 0){
                                return
                            }
                            val lastInputIdCard = holder.idCardInput.text.toString().trim()
                            val arrayIdCard = lastInputIdCard.split(",")
                            val lastInputName = holder.nameInput.text.toString().trim()
                            val arrayName = lastInputName.split(",")
                            if (arrayIdCard.size > 1 && (!TextUtils.isEmpty(arrayIdCard[0]) || !TextUtils.isEmpty(arrayIdCard[1]))){
                                if (groupPosition == 1){
                                    holder.idCardInput.setText(",${arrayIdCard[1]}")
                                    holder.nameInput.setText(",${arrayName.getOrElse(1) { "" }}")
                                }else{
                                    holder.idCardInput.setText("${arrayIdCard[0]},")
                                    holder.nameInput.setText("${arrayName[0]},")
                                }
                            }else{
                                holder.idCardInput.setText("")
                                holder.nameInput.setText("")
                            }
                        }

                        override fun onImagesAdded(groupPosition: Int, images: List<String>) {
                        }

                    })
                }

            }
        }
        /**
         * One value per binder instance, so it is shared by every subscription row. It starts at
         * -1 and is not reset on bind; only front-image replacement changes it.
         */
        private var selectedIndex:Int = -1
    }

    /**
     * Row for statuses 61, 62, 601, 64 to 68 and 70. Rows submit draft-sign, net-sign and
     * first-payment images plus a contract number. The number is kept on item.agentContractNum,
     * which typing, recognition and the 65/66 branch all write.
     */
    inner class NetSignBinder(val listener: OrderActionListener) :
        ItemViewBinder<OrderDetailsResponse.OrderHistory, NetSignBinder.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val statusView:TextView = itemView.findViewById(R.id.tvOrderStatus)
            val titleView:TextView = itemView.findViewById(R.id.tvStatusTitle)
            val fileGroup:RecyclerView = itemView.findViewById(R.id.rvFileGroup)
            val uploadButton:Button = itemView.findViewById(R.id.btnUploadFile)
            val infoText:TextView = itemView.findViewById(R.id.tvShowInfo)
            val tipsText:TextView = itemView.findViewById(R.id.tvStatusTips)
            val contractNumLayout:LinearLayout = itemView.findViewById(R.id.llContractNum)
            val contractNumInput:EditText = itemView.findViewById(R.id.etContractNum)
            /**
             * Kept on the holder so the next bind can detach the watcher before attaching one for
             * the new item. Otherwise typing would also write into the previously shown item.
             */
            var contractNumWatcher: TextWatcher? = null
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view = inflater.inflate(R.layout.order_details_agent_netsign_item,parent,false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title

            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))

            // Status 70 uses the selected badge style.
            styleStatusViews(holder.statusView,holder.titleView,item.status == 70)
            holder.infoText.visibility = View.GONE
            holder.tipsText.visibility = View.GONE
            holder.contractNumLayout.visibility = View.GONE
            holder.uploadButton.visibility = View.GONE
            // Set on every bind but shown only where a branch makes it visible.
            holder.tipsText.text = "说明:如该项目签署了草签结佣协议，可暂不上传网签图片与合同编号。请在后续结佣流程中补交，否则可能会导致您在后续结佣时被拒。网签图片必须包含合同编号、房源号、买受人姓名、买受人身份证号 、网签日期 ,否则审核将会不通过。"

            // Statuses 65, 66 and 601 submit groups 0, 1 and 2. Other statuses submit only the
            // net-sign group: group 0 without draft-sign images, else group 1. The contract number
            // comes from item.agentContractNum and is empty when unset.
            holder.uploadButton.setOnClickListener {
                when(item.status){
                    65,66,601 -> {
                        val initialImgs = getPositionImages(0)
                        val netSignImg = getPositionImages(1)
                        val firstPaymentImgs = getPositionImages(2)

                        listener.onNetSignConfirmed(initialImgs,netSignImg,item.agentContractNum ?: "",firstPaymentImgs)
                    }
                    else -> {
                        listener.onSubmitWithContract(getPositionImages(if (item.new_initial_img.isNullOrEmpty()) 0 else 1),item.agentContractNum ?:"")
                    }
                }
            }
            // Detach then reattach, so exactly one watcher feeds this input, bound to the current
            // item.
            holder.contractNumWatcher?.let { holder.contractNumInput.removeTextChangedListener(it) }
            holder.contractNumWatcher = ContractNumWatcher(item).also { holder.contractNumInput.addTextChangedListener(it) }
            // The save callback is registered for every status, so a recognized number is stored
            // on this item even where the input is hidden.
            clearCallbacks(holder)
            addCallback(holder, ContractNumSaveCallback(holder,item))

            when(item.status){
                // Waiting for the net-sign result: the info text shows the contract line only when
                // contract_no is set. A re-upload path appears only if net-sign images are
                // missing.
                61,62 -> {
                    holder.titleView.text = "等待网签结果"
                    holder.infoText.visibility = View.VISIBLE
                    val contractNo =
                        if (!TextUtils.isEmpty(item.contract_no)) "合同编号："+ item.contract_no +"\n" else ""
                    holder.infoText.text = contractNo + "物业类型：${item.online_info?.house_type}\n房源编号：${item.online_info?.house_number}\n网签面积：${item.online_info?.area}平方\n网签总价：${item.online_info?.total_price}元\n网签日期：${item.online_info?.time}"
                    holder.uploadButton.text = "补网签"
                    // This list holds two or three groups. The first is added only when it has
                    // images. The net-sign group is always present, either with its images or as
                    // an empty multi-select group. The payment group is always present. The upload
                    // button and onImagesAdded refer to the net-sign group, second from last.
                    val adapterList = ArrayList<OrderUploadFileBean>()
                    if (!item.new_initial_img.isNullOrEmpty()){
                        adapterList.add(OrderUploadFileBean("草签",getImgUrls(item.new_initial_img),imgIds = getImgIds2(item.new_initial_img)))
                    }
                    if (!item.new_net_sign_img.isNullOrEmpty()){
                        adapterList.add(OrderUploadFileBean("网签",getImgUrls(item.new_net_sign_img),imgIds = getImgIds2(item.new_net_sign_img)))
                    }else{
                        holder.uploadButton.visibility = View.VISIBLE
                        holder.contractNumLayout.visibility = View.VISIBLE
                        holder.tipsText.visibility = View.VISIBLE
                        // An empty net-sign group without placeholder style; the input controls
                        // become visible along with it.
                        adapterList.add(OrderUploadFileBean("网签", isUsePlaceHolderStyle = false))

                    }
                    adapterList.add(OrderUploadFileBean("首付凭证",getImgUrls(item.new_first_pay),imgIds = getImgIds2(item.new_first_pay)))

                    val rowAdapter = holder.fileGroup.setupUploadAdapter(adapterList,object :UploadFileAdapter.ImageActionListener{
                        override fun onImageReplaced(
                            groupPosition: Int,
                            imagePosition: Int,
                            img: String
                        ) {
                        }

                        override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {
                        }

                        override fun onImagesAdded(groupPosition: Int, images: List<String>) {
                            // Example: with draft images the list has 3 groups and net-sign is
                            // index 1; without them it has 2 groups and net-sign is index 0.
                            if (groupPosition == adapterList.size - 2){
                                listener.onNetSignImagesChanged(images)
                            }
                        }

                        override fun onImageLongClick(
                            groupPosition: Int,
                            imagePosition: Int
                        ): Boolean {
                            return false
                        }

                    })
                    // Only a grid with an empty net-sign group becomes uploadAdapter, since that
                    // is when the re-upload button is shown.
                    if (item.new_net_sign_img.isNullOrEmpty()) uploadAdapter = rowAdapter

                    // Recognized numbers are also written into this row's input, which the watcher
                    // then copies onto item.
                    addCallback(holder, ContractNumFillCallback(holder))
                }
                // First net-sign submission: fixed groups 0 draft, 1 net-sign and 2 first payment.
                // That order is why onImagesAdded checks index 1 and the button reads 0, 1 and 2.
                601 -> {
                    holder.tipsText.visibility = View.VISIBLE
                    holder.uploadButton.visibility = View.VISIBLE
                    holder.contractNumLayout.visibility = View.VISIBLE
                    holder.uploadButton.text = "下一步"
                    holder.titleView.text = "请上传网签结果"
                    // The demo timestamp goes through the watcher attached above, so it also
                    // becomes item.agentContractNum.
                    if (isDemoMode) holder.contractNumInput.setText(System.currentTimeMillis().toString())
                    val bean0 = OrderUploadFileBean("草签",if (isDemoMode)
                            mutableListOf("file:///android_asset/demoImgs/test_cao.png")
                        else ArrayList(),mutableListOf(R.mipmap.common_selectimgdialog_add_img), isUsePlaceHolderStyle = true)
                    val bean1 = OrderUploadFileBean(
                        "网签?",
                        if (isDemoMode)
                            mutableListOf("file:///android_asset/demoImgs/test_contract.png")
                        else
                            ArrayList(),
                        isUsePlaceHolderStyle = false
                    )
                    val bean2 = OrderUploadFileBean("首付凭证?",
                        if (isDemoMode)
                            mutableListOf("file:///android_asset/demoImgs/test_commission.png")
                        else ArrayList(),mutableListOf(R.mipmap.common_selectimgdialog_add_img), isUsePlaceHolderStyle = true

                        )
                    uploadAdapter = holder.fileGroup.setupUploadAdapter(mutableListOf(bean0,bean1,bean2),object :UploadFileAdapter.ImageActionListener{
                        override fun onImageLongClick(
                            groupPosition: Int,
                            imagePosition: Int
                        ): Boolean {
                            return false
                        }

                        override fun onImageReplaced(
                            groupPosition: Int,
                            imagePosition: Int,
                            img: String
                        ) {
                        }

                        override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {
                        }

                        override fun onImagesAdded(groupPosition: Int, images: List<String>) {
                            if (groupPosition == 1){
                                listener.onNetSignImagesChanged(images)
                            }
                        }

                    })

                }
                // Rejected: the same three groups as 601, prefilled with the images on record and
                // with the note in orange.
                65,66 -> {
                    holder.tipsText.visibility = View.VISIBLE
                    holder.uploadButton.visibility = View.VISIBLE
                    holder.contractNumLayout.visibility = View.VISIBLE
                    holder.uploadButton.text = "下一步"
                    holder.titleView.text = "${item.note},请重新上传网签资料"
                    holder.titleView.setTextColor(ColorUtils.getColor(R.color.orangeF19048))

                    val bean0 = OrderUploadFileBean("草签",getImgUrls(item.new_initial_img),mutableListOf(R.mipmap.common_selectimgdialog_add_img), isUsePlaceHolderStyle = true)
                    val bean1 = OrderUploadFileBean(
                        "网签?",
                        getImgUrls(item.new_net_sign_img)
                    )
                    val bean2 =
                        OrderUploadFileBean("首付凭证?",
                            getImgUrls(item.new_first_pay),mutableListOf(R.mipmap.common_selectimgdialog_add_img), isUsePlaceHolderStyle = true)

                    uploadAdapter = holder.fileGroup.setupUploadAdapter(mutableListOf(bean0,bean1,bean2),object :UploadFileAdapter.ImageActionListener{
                        override fun onImageLongClick(
                            groupPosition: Int,
                            imagePosition: Int
                        ): Boolean {
                            return false
                        }

                        override fun onImageReplaced(
                            groupPosition: Int,
                            imagePosition: Int,
                            img: String
                        ) {
                        }

                        override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {
                        }

                        override fun onImagesAdded(groupPosition: Int, images: List<String>) {
                            if (groupPosition == 1){
                                listener.onNetSignImagesChanged(images)
                            }
                        }

                    })

                    // Stores the existing contract number on this row's item; an empty value
                    // changes nothing there.
                    if (!TextUtils.isEmpty(item.contract_no)) item.agentContractNum = item.contract_no
                }
                // Same layout as 61/62. Status 70 shows the date and 已成交 ("deal closed"); the
                // others still say they are waiting.
                64,67,68,70 -> {

                    holder.titleView.text = if (item.status == 70) "${item.created_at}   已成交" else "等待网签结果"
                    holder.infoText.visibility = View.VISIBLE
                    val contractNo =
                        if (!TextUtils.isEmpty(item.contract_no)) "合同编号："+ item.contract_no +"\n" else ""
                    holder.infoText.text = contractNo + "物业类型：${item.online_info?.house_type}\n房源编号：${item.online_info?.house_number}\n网签面积：${item.online_info?.area}平方\n网签总价：${item.online_info?.total_price}元\n网签日期：${item.online_info?.time}"
                    holder.uploadButton.text = "补网签"
                    val adapterList = ArrayList<OrderUploadFileBean>()
                    if (!item.new_initial_img.isNullOrEmpty()){
                        adapterList.add(OrderUploadFileBean("草签",getImgUrls(item.new_initial_img),imgIds = getImgIds2(item.new_initial_img)))
                    }
                    if (!item.new_net_sign_img.isNullOrEmpty()){
                        adapterList.add(OrderUploadFileBean("网签",getImgUrls(item.new_net_sign_img),imgIds = getImgIds2(item.new_net_sign_img)))
                    }else{
                        holder.uploadButton.visibility = View.VISIBLE
                        holder.contractNumLayout.visibility = View.VISIBLE
                        holder.tipsText.visibility = View.VISIBLE
                        adapterList.add(OrderUploadFileBean("网签", isUsePlaceHolderStyle = false))

                    }
                    adapterList.add(OrderUploadFileBean("首付凭证",getImgUrls(item.new_first_pay),imgIds = getImgIds2(item.new_first_pay)))

                    val rowAdapter = holder.fileGroup.setupUploadAdapter(adapterList,object :UploadFileAdapter.ImageActionListener{
                        override fun onImageReplaced(
                            groupPosition: Int,
                            imagePosition: Int,
                            img: String
                        ) {
                        }

                        override fun onImageRemoved(groupPosition: Int, imagePosition: Int) {
                        }

                        override fun onImagesAdded(groupPosition: Int, images: List<String>) {
                            if (groupPosition == adapterList.size - 2){
                                listener.onNetSignImagesChanged(images)
                            }
                        }

                        override fun onImageLongClick(
                            groupPosition: Int,
                            imagePosition: Int
                        ): Boolean {
                            return false
                        }

                    })
                    if (item.new_net_sign_img.isNullOrEmpty()) uploadAdapter = rowAdapter

                    addCallback(holder, ContractNumFillCallback(holder))
                }
            }
        }

        /**
         * Writes a non-empty recognized number into the row's input; an empty one leaves the input
         * as it is.
         */
        private inner class ContractNumFillCallback(val holder: ViewHolder) : InfoCallback {
            override fun onIdCardAndNameChanged(idCard: String, name: String) {
            }

            override fun onContractNumChanged(contractNum: String) {
                if (!TextUtils.isEmpty(contractNum)){
                    holder.contractNumInput.setText(contractNum)
                }
            }

        }


        /**
         * Stores a non-empty recognized number on the row's item; an empty one keeps the previous
         * value.
         */
        private inner class ContractNumSaveCallback(val holder: ViewHolder, private val item: OrderDetailsResponse.OrderHistory) : InfoCallback {
            override fun onIdCardAndNameChanged(idCard: String, name: String) {
            }

            override fun onContractNumChanged(contractNum: String) {
                if (!TextUtils.isEmpty(contractNum)){
                    item.agentContractNum = contractNum
                }
            }

        }
        /**
         * Copies typed text onto item.agentContractNum on each change, ignoring empty text.
         * Example: typing "1" then "12" stores "12". Deleting back to "1" stores "1", and deleting
         * to empty leaves "1" stored.
         */
        private inner class ContractNumWatcher(private val item: OrderDetailsResponse.OrderHistory) : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (!s.isNullOrEmpty()){
                    item.agentContractNum = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
    }


    /**
     * Row for commission statuses, and for any status the class linker does not map elsewhere.
     * Content depends on status, whether the user is a squadron member, and whether login is
     * flexible.
     */
    inner class CommissionBinder(
        private val listener: OrderActionListener
    ) : ItemViewBinder<OrderDetailsResponse.OrderHistory, CommissionBinder.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val statusView:TextView = itemView.findViewById(R.id.tvOrderStatus)
            val titleView:TextView = itemView.findViewById(R.id.tvStatusTitle)
            val uploadButton:Button = itemView.findViewById(R.id.btnUploadFile)
            val fileGroup:RecyclerView = itemView.findViewById(R.id.rvFileGroup)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view = inflater.inflate(R.layout.order_details_agent_commission_item,parent,false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, item: OrderDetailsResponse.OrderHistory) {
            holder.statusView.text = item.title

            holder.titleView.setTextColor(ColorUtils.getColor(R.color.gray999999))

            // Button, grid and title click are reset because recycled holders may keep them from
            // another status.
            holder.uploadButton.visibility = View.GONE
            holder.fileGroup.visibility = View.GONE
            holder.titleView.setOnClickListener(null)

            // Statuses 90, 94, 100 and 812 use the selected badge style.
            styleStatusViews(holder.statusView,holder.titleView,item.status == 90 || item.status == 100 || item.status == 94 || item.status == 812)
            when(item.status){
                // Waiting for finance review. Squadron members also get a button that routes to
                // the commission details for this status and withdraw_apply_id.
                80,81,82,92 -> {
                    holder.titleView.text = "请等待财务审核"
                    if (UserPermissionStore.isSquadron()) {
                        holder.uploadButton.visibility = View.VISIBLE
                        holder.uploadButton.text = "查看结(垫)佣资料"
                        holder.uploadButton.setOnClickListener {
                            PathUtils.commissionRouteToDetails(item.status,item.withdraw_apply_id)
                        }
                    }
                }
                // Flexible users see the settled text, plus a read-only tax-proof group with ids
                // when item.imgs is not empty. Demo mode fills it with one asset image instead.
                // Other users see the completed text; squadron members also get the details
                // button.
                90,94,812 -> {
                    if (LoginStore.isFlexible()){
                        if (item.imgs.isEmpty()) {
                            if (isDemoMode){
                                holder.titleView.text = "${item.created_at}   已结佣"
                                holder.fileGroup.visibility = View.VISIBLE
                                holder.fileGroup.createUploadAdapter(
                                    mutableListOf(
                                        OrderUploadFileBean(
                                            "完税证明",
                                            mutableListOf("file:///android_asset/demoImgs/test_pay.png"),
                                            isUsePlaceHolderStyle = false
                                        )
                                    )
                                )
                            }else {
                                holder.titleView.text = "${item.created_at}   已结佣"
                            }
                        }else{
                            holder.titleView.text = "${item.created_at}   已结佣"
                            holder.fileGroup.visibility = View.VISIBLE
                            holder.fileGroup.createUploadAdapter(
                                mutableListOf(
                                    OrderUploadFileBean(
                                        "完税证明",getImgUrls(item.imgs),imgIds = getImgIds2(item.imgs)
                                    )
                                )
                            )
                        }

                    }else{
                        holder.titleView.text = "${item.created_at}   已完成"
                        if (UserPermissionStore.isSquadron()) {
                            holder.uploadButton.visibility = View.VISIBLE
                            holder.uploadButton.text = "查看结(垫)佣资料"
                            holder.uploadButton.setOnClickListener {
                                PathUtils.commissionRouteToDetails(item.status,item.withdraw_apply_id)
                            }
                        }
                    }

                }
                // Same as 90/94/812 for flexible users. Other users get the completed text with no
                // button.
                100 -> {
                    if (LoginStore.isFlexible()){
                        if (item.imgs.isEmpty()) {
                            if (isDemoMode){
                                holder.titleView.text = "${item.created_at}   已结佣"
                                holder.fileGroup.visibility = View.VISIBLE
                                holder.fileGroup.createUploadAdapter(
                                    mutableListOf(
                                        OrderUploadFileBean(
                                            "完税证明",
                                            mutableListOf("file:///android_asset/demoImgs/test_pay.png"),
                                            isUsePlaceHolderStyle = false
                                        )
                                    )
                                )
                            }else {
                                holder.titleView.text = "${item.created_at}   已结佣"
                            }
                        }else{
                            holder.titleView.text = "${item.created_at}   已结佣"
                            holder.fileGroup.visibility = View.VISIBLE
                            holder.fileGroup.createUploadAdapter(
                                mutableListOf(
                                    OrderUploadFileBean(
                                        "完税证明",getImgUrls(item.imgs),imgIds = getImgIds2(item.imgs)
                                    )
                                )
                            )
                        }

                    }else{
                        holder.titleView.text = "${item.created_at}   已完成"
                    }

                }
                // Ready for commission: squadron or flexible users get a button using
                // BatchCommissionClickListener.instance. Everyone else gets a tappable title that
                // calls send_squadron_mobile.
                91,701,813 -> {
                    if (UserPermissionStore.isSquadron() || LoginStore.isFlexible()) {
                        holder.titleView.text = "订单可结佣，请前往结佣"
                        holder.uploadButton.text = "前往结佣"
                        holder.uploadButton.visibility = View.VISIBLE
                        holder.uploadButton.setOnClickListener(BatchCommissionClickListener.instance)
                    }else{
                        holder.titleView.text = SpanUtils.underlineAndColorFrom(
                            activity,R.color.blue1691BA, "经纪人不能申请结佣，请联系店长",13)
                        holder.titleView.setOnClickListener {
                            showCallDialog(order.send_squadron_mobile)
                        }
                    }
                }
                // Rejected in orange. Squadron members can call receive_koji_mobile and open the
                // details. Others are told to wait for resubmission and can call
                // send_squadron_mobile.
                93,801,811,821 -> {
                    holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.orangeF19048))
                    if (UserPermissionStore.isSquadron()) {
                        holder.titleView.text =
                            SpanUtils.underlineAndColorFrom(
                                activity,R.color.blue1691BA,
                                "审核不通过，请联系小二",9)
                        holder.titleView.setOnClickListener {
                            showCallDialog(order.receive_koji_mobile)
                        }

                        holder.uploadButton.visibility = View.VISIBLE
                        holder.uploadButton.text = "查看结(垫)佣资料"
                        holder.uploadButton.setOnClickListener {
                            PathUtils.commissionRouteToDetails(item.status,item.withdraw_apply_id)
                        }
                    }else{
                        holder.titleView.text =
                            SpanUtils.underlineAndColorFrom(
                            activity,R.color.blue1691BA,
                            "审核不通过，等待重新提交审核资料，或联系店长",20)
                        holder.titleView.setOnClickListener {
                            showCallDialog(order.send_squadron_mobile)
                        }
                    }
                }

            }
        }

    }

}
