/*
 * Shows grouped image upload slots as a list, each group row holding its own nested grid adapter
 * over that group's image list. Tapping an empty slot records which group and slot were tapped and
 * opens the image picker. Tapping a filled slot opens a preview screen. The picker result must
 * come back through addImages, which reads the recorded group and slot positions, so a tap always
 * has to come before addImages. Removals edit the group's list in place, and a listener is told
 * about adds, replacements, removals and long presses.
 */
package com.mivatro.mod_order.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.OrderUploadFileBean
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_order.R
import java.io.Serializable

class UploadFileAdapter : BaseQuickAdapter<OrderUploadFileBean, BaseViewHolder> {

    /**
     * Group row last tapped; set on every accepted slot click and read by addImages and
     * removeImage.
     */
    private var groupPosition: Int = 0
    /**
     * Slot index last tapped on an empty image; only placeholder-style addImages uses it to pick
     * the slot to overwrite.
     */
    private var imagePosition: Int = -1
    /**
     * Shared by every group's nested adapter, so the 800 ms debounce works across groups, not per
     * group.
     */
    private var lastClickTime = 0L

    /**
     * Stays null with the one-argument constructor, so all callbacks are skipped and long presses
     * return false.
     */
    private var listener: ImageActionListener? = null



    constructor(list: List<OrderUploadFileBean>?)
            : super(R.layout.order_details_upload_file_group_item,
            list)


    constructor(list: List<OrderUploadFileBean>?, listener: ImageActionListener)
            : super(R.layout.order_details_upload_file_group_item, list) {
        this.listener = listener
    }



    override fun convert(helper: BaseViewHolder?, item: OrderUploadFileBean?) {
        convertGroup(helper,item)
    }

    //记录点击的图片位置
    fun setImagePosition(position: Int) {
        this.imagePosition = position
    }

    //绘制分组
    protected fun convertGroup(helper: BaseViewHolder?, item: OrderUploadFileBean?) {
        if (helper == null || mData.size == 0)return

        //每个分组的间距
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        var margin = 0
        // Rows 0 and 1 get no top gap; each later row gets the dp_10 dimension as its top margin.
        if (helper.adapterPosition > 1){
            margin = mContext.resources.getDimensionPixelOffset(R.dimen.dp_10)
        }
        layoutParams.setMargins(0,margin,0,0)
        helper.itemView.layoutParams = layoutParams

        helper.setText(R.id.tvGroupTitle,item?.groupTitle)
        val recyclerView = helper.getView<RecyclerView>(R.id.rvImgPicker)
        // A single group is laid out 6 slots wide; two or more groups use 3 columns each.
        recyclerView?.layoutManager = GridLayoutManager(mContext,if (mData.size > 1) 3 else 6)

        // 每个分组创建独立的ImgPickerAdapter
        val imgPickerAdapter = createImgPickerAdapter(item,helper)
        recyclerView?.adapter = imgPickerAdapter
    }


    private fun createImgPickerAdapter(
        item: OrderUploadFileBean?,
        helper: BaseViewHolder
    ): OrderImgPickerAdapter {

        val imgPickerAdapter = OrderImgPickerAdapter(
            item?.imgs, item?.isCanChangeData ?: true,
            item?.placeHolder ?: arrayListOf()
        )

        imgPickerAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (System.currentTimeMillis() - lastClickTime < 800) return@setOnItemChildClickListener
            lastClickTime = System.currentTimeMillis()

            groupPosition = helper.adapterPosition
            when(view.id){
                R.id.imgSelect -> {//选择或预览图片
                    if (TextUtils.isEmpty(imgPickerAdapter.data[position])) {
                        setImagePosition(position)
                        ImagePicker.openPicker(
                            ActivityUtils.getTopActivity(),
                            if (item != null && item.isUsePlaceHolderStyle) 1 else 50
                        )
                    } else {
                        val arouter = ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                        arouter.withSerializable("images", imgPickerAdapter.data as Serializable)
                            .withInt("images_index", position)
                            .withBoolean("isShowGrayStyle",true)
                            .navigation()
                    }
                }

                R.id.ibtnRemove -> {//删除图片
                    imgPickerAdapter.removeImage(position)
                    // Rebinds every group, which rebuilds the nested adapters over the edited
                    // lists.
                    notifyDataSetChanged()
                }
            }
        }

        imgPickerAdapter.setOnItemChildLongClickListener { _, _, position ->
            return@setOnItemChildLongClickListener listener?.onImageLongClick(helper.adapterPosition,position) ?: false
        }

        return imgPickerAdapter
    }

    fun addImages(data: List<String>) {
        val groupItem = getItem(groupPosition)
        if (groupItem != null && groupItem.isUsePlaceHolderStyle){
            //占位符模式,一次只替换一个位置
            getItem(groupPosition)?.imgs?.set(imagePosition,data[0])
            listener?.onImageReplaced(groupPosition,imagePosition,data[0])
        }else{
            //自由添加模式
            listener?.onImagesAdded(groupPosition,data)
            val size = getItem(groupPosition)?.imgs?.size ?: 1 //因为末尾有个默认+号,所以,加入时插入到倒数第二个位置
            // The last entry is the empty add slot, so inserts start just before it: with
            // ["a","b",""] size is 3, index starts at 2, and picking "c","d" gives
            // ["a","b","c","d",""].
            var index = size-1

            // Each uri goes in after the previous one, so the pick order is kept.
            // Uris already in the group are skipped.
            for (uri in data) {
                if (getItem(groupPosition)?.imgs?.contains(uri) == true) continue
                getItem(groupPosition)?.imgs?.add(index++,uri)
            }
        }

        notifyItemChanged(groupPosition)
    }



    inner class OrderImgPickerAdapter(images: MutableList<String>?,
                                          private var canChangeData: Boolean,
                                          private val placeHolders: List<Int>)
        : BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_details_img_picker_item){

        init {
            // Uses the group's own list, so removals and inserts through either adapter change the
            // same data.
            mData = images
        }

        override fun convert(helper: BaseViewHolder?, item: String?) {
            convertImage(helper,item)
        }

        protected fun convertImage(helper: BaseViewHolder?, image: String?) {
            if (helper == null)return
            // The remove button shows only on a filled slot in a group that allows changes.
            helper.setGone(R.id.ibtnRemove,!TextUtils.isEmpty(image) && canChangeData)
                .addOnClickListener(R.id.ibtnRemove, R.id.imgSelect)
                .addOnLongClickListener(R.id.imgSelect)

            val imNavigator = helper.getView<ImageView>(R.id.imgSelect)

            if (TextUtils.isEmpty(image)) {
                // An empty slot at a position covered by placeHolders shows that position's
                // placeholder image.
                if (placeHolders.isNotEmpty() && placeHolders.size > helper.adapterPosition) {
                    val placeHolder = placeHolders[helper.adapterPosition]
                    ImageLoader.loadPlaceholder(mContext,image,placeHolder,imNavigator)
                } else {
                    //普通模式,带+号
                    ImageLoader.loadWithPlaceholder(mContext,null,R.mipmap.common_selectimgdialog_add_img,imNavigator)
                }
            } else {
                ImageLoader.loadImage(mContext,image,imNavigator)
            }
        }

        fun removeImage(position: Int) {
            // Empty slots have nothing to remove.
            if (TextUtils.isEmpty(mData[position])) return

            if (placeHolders.isNotEmpty() && placeHolders.size > position) {
                // Placeholder slots are blanked rather than removed, so every slot keeps its
                // position.
                mData[position] = ""
                listener?.onImageRemoved(groupPosition,position)
            } else {
                mData.removeAt(position)
                // Keeps one empty add slot at the end: removing index 1 from ["a","b"] leaves
                // ["a"], and then "" is appended.
                if (!TextUtils.isEmpty(mData.last())) mData.add("")
            }
        }

    }


    //通过自定义接口做监听
    interface ImageActionListener {

        fun onImageLongClick(groupPosition: Int, imagePosition: Int): Boolean

        fun onImagesAdded(groupPosition: Int, images: List<String>)

        fun onImageReplaced(groupPosition: Int, imagePosition: Int, image: String)

        fun onImageRemoved(groupPosition: Int, imagePosition: Int)
    }

}
