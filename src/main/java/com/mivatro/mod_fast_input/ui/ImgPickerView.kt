/*
 * Shows a horizontal strip of image thumbnails that ends in an empty "add" slot, and lets the user
 * pick, preview, delete and replace pictures while uploads are running. The view and its inner
 * adapter share one list, imgList: real entries are paths, "" is the trailing add slot, and
 * LOADING marks an item that is being uploaded. Changes edit that list and then notify the
 * adapter. Taps on items become OnChangeListener callbacks, except that a tap on a filled item
 * opens a preview screen through ARouter. The loading methods are built to run in the order
 * startLoading, then addImg or closeLoading.
 */
package com.mivatro.mod_fast_input.ui

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_fast_input.R
import java.io.Serializable

/**
 * 用法：
 *
<com.mivatro.mod_fast_input.ui.ImgPickerView
    android:id="@+id/imgPickerView"
    android:background="@mipmap/common_shape_imagepicker"
    android:padding="5dp"
    android:minHeight="120dp"
    android:layout_marginTop="10dp"
    android:layout_width="match_parent"
    android:layout_height="wrap_content" />

 */
class ImgPickerView : FrameLayout {
    /**
     * This list is shared with the adapter as its data, so it normally ends with one "" entry that
     * renders as the add button, and the size checks below count that slot.
     */
    val imgList = mutableListOf<String>("")//""表示初始化时添加的子布局，添加图片时则替换为path
    val adapter = ImgPickAdapter(imgList, true)
    var changeListener: OnChangeListener? = null
    var rcView: RecyclerView
    /**
     * The limit is compared against the list size including the slot. With maxImg 10, a tap on the
     * slot is allowed while size is at most 10 (9 images). One more add reaches 10 images and size
     * 11, after which the limit toast shows.
     */
    var maxImg = 10

    /**
     * This is the programmatic constructor. Its body is repeated step for step in the AttributeSet
     * constructor used for XML inflation, so a change to one must be mirrored in the other.
     */
    constructor(context: Context?) : super(context) {
        rcView = RecyclerView(getContext())
        rcView.adapter = adapter
        rcView.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))
        rcView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT)
        addView(rcView, params)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.imgSelect -> {
                        // An empty entry means the add slot was tapped. Two guards run in order:
                        // the image cap, then no upload still marked LOADING. Only after both pass
                        // is the listener asked to add, with the default index -1 and a null path.
                        if (TextUtils.isEmpty(this@ImgPickerView.adapter.data.get(position))) {
                            if (this@ImgPickerView.adapter.data.size > maxImg) {
                                ToastUtils.showLong("上传照片不能超过${maxImg}张")
                            } else {
                                if (imgList.contains(LOADING)) {
                                    ToastUtils.showLong("还有图片没上传完成，请稍后再添加")
                                } else {
                                    changeListener?.addImg()
                                }
                            }
                        } else {
                            // For a filled entry, the preview screen opens with the whole list,
                            // trailing slot included, and this position as the starting index.
                            ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                                .withSerializable("images", this@ImgPickerView.adapter.data as Serializable)
                                .withInt("images_index", position)
                                .withBoolean("isShowGrayStyle", true)
                                .navigation()
                        }
                    }
                    R.id.ibtnRemove -> {
                        // Dialog choice 0 deletes and 1 replaces; these indices follow the item
                        // order in selectDialog.
                        selectDialog {
                            when (it) {
                                0 -> {
                                    val path = this@ImgPickerView.adapter.data.get(position)
                                    // The listener hears about the deletion before the item leaves
                                    // the list, so it can still read the item at that position.
                                    changeListener?.delImg(path, position)
                                    this@ImgPickerView.adapter.removeImage(position)
                                }
                                1 -> {
                                    //替换，回调给监听器处理
                                    val path = this@ImgPickerView.adapter.data.get(position)
                                    // Replacement only reports the index and old path. The list
                                    // changes later, when addImg is called with the same index.
                                    changeListener?.addImg(position, path)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        rcView = RecyclerView(getContext())
        rcView.adapter = adapter
        rcView.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))
        rcView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT)
        addView(rcView, params)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.imgSelect -> {
                        if (TextUtils.isEmpty(this@ImgPickerView.adapter.data.get(position))) {
                            if (this@ImgPickerView.adapter.data.size > maxImg) {
                                ToastUtils.showLong("上传照片不能超过${maxImg}张")
                            } else {
                                if (imgList.contains(LOADING)) {
                                    ToastUtils.showLong("还有图片没上传完成，请稍后再添加")
                                } else {
                                    changeListener?.addImg()
                                }
                            }
                        } else {
                            ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                                .withSerializable("images", this@ImgPickerView.adapter.data as Serializable)
                                .withInt("images_index", position)
                                .withBoolean("isShowGrayStyle", true)
                                .navigation()
                        }
                    }
                    R.id.ibtnRemove -> {
                        selectDialog {
                            when (it) {
                                0 -> {
                                    val path = this@ImgPickerView.adapter.data.get(position)
                                    changeListener?.delImg(path, position)
                                    this@ImgPickerView.adapter.removeImage(position)
                                }
                                1 -> {
                                    //替换，回调给监听器处理
                                    val path = this@ImgPickerView.adapter.data.get(position)
                                    changeListener?.addImg(position, path)
                                }
                            }
                        }
                    }

                }
            }
        })
    }


    /**
     * Returns a copy of the list without empty strings, which drops the add slot. Other entries,
     * LOADING markers included, are kept in their order.
     */
    fun getAllImgList(): List<String> {
        val result = mutableListOf<String>()
        imgList.forEach {
            if (!TextUtils.isEmpty(it)) {
                result.add(it)
            }
        }
        return result
    }

    interface OnChangeListener {
        /**
         * This is called with the defaults (-1, null) for a new image at the end, and with a
         * position and the current path for a replacement.
         */
        fun addImg(index: Int = -1, path: String? = null)
        fun delImg(path: String, index: Int)
    }

    fun setChangListener(changeListener: OnChangeListener) {
        this.changeListener = changeListener
    }


    /**
     * Puts a finished image into the list and rebuilds the trailing slot. An index inside the list
     * overwrites that entry and -1 appends. Any other index inserts nothing but still runs the
     * cleanup below.
     */
    fun addImg(imgPath: String, index: Int = -1) {
        when {
            index > -1 && index < imgList.size -> {
                imgList.removeAt(index)
                imgList.add(index, imgPath)
            }
            // Appending relies on startLoading having turned the slot into LOADING. For example,
            // [a, LOADING] becomes [a, LOADING, p], then [a, p] once LOADING is removed, then [a,
            // p, ""].
            index == -1 -> {
                imgList.add(imgPath)
            }
        }

        if (imgList.contains(LOADING)) {
            imgList.remove(LOADING)
        }
        // Only a trailing empty slot is stripped before a fresh slot is appended, so after the
        // flows above the slot ends up last.
        if (imgList.size > 0 && TextUtils.isEmpty(imgList.last())) {
            imgList.removeAt(imgList.size - 1)
        }
        imgList.add("")

        adapter.notifyDataSetChanged()
    }


    /**
     * Works like the append path in bulk. It clears a LOADING marker and the trailing slot,
     * appends the given list as it is, and re-adds the slot. maxImg is not checked here.
     */
    fun addImgAll(list: List<String>) {
        if (imgList.contains(LOADING)) {
            imgList.remove(LOADING)
        }
        if (imgList.size > 0 && TextUtils.isEmpty(imgList.last())) {
            imgList.removeAt(imgList.size - 1)
        }
        imgList.addAll(list)
        imgList.add("")
        adapter.notifyDataSetChanged()
    }

    /**
     * This marker is stored in imgList in place of an item while it uploads; the adapter shows a
     * spinner for it and hides its remove button.
     */
    val LOADING = "loading"
    /**
     * Holds the entry that startLoading displaced, for closeLoading to restore. Only one is held,
     * so a second startLoading overwrites it.
     */
    private var loadingPath = ""

    /**
     * The default index is taken at call time as the last position, normally the add slot, so the
     * slot turns into LOADING and loadingPath becomes "". A null index does nothing. The range
     * check lets -2 through, which only refreshes the adapter.
     */
    fun startLoading(index: Int? = imgList.size - 1) {
        index?.let {
            if (index <= imgList.size && index >= -2 && !imgList.isEmpty()) {
                when {
                    // This is the replace flow. For example, [a, b, ""] with index 1 saves b and
                    // gives [a, LOADING, ""].
                    index >= 0 -> {
                        loadingPath = imgList.removeAt(index)
                        imgList.add(index, LOADING)
                    }
                    // -1 converts the trailing slot only if it is still empty, and leaves
                    // loadingPath untouched.
                    index == -1 -> {
                        if (TextUtils.isEmpty(imgList.last())) {
                            imgList.removeAt(imgList.size - 1)
                            imgList.add(LOADING)
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun closeLoading() {
        // last() throws on an empty list. This acts only when the last entry is not the empty
        // slot, for example a LOADING entry. A LOADING entry before the slot gets its old path back.
        val at = imgList.indexOf(LOADING)
        // For example, [a, LOADING, ""] with loadingPath b becomes [a, b, ""]. [a, LOADING] falls
        // to the second branch and becomes [a, ""]. [a, ""] is left alone.
        if (at >= 0 && at < imgList.size - 1) {
            imgList[at] = loadingPath
            adapter.notifyDataSetChanged()
        } else if (!TextUtils.isEmpty(imgList.last())) {
            imgList.remove(LOADING)
            imgList.add("")
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The adapter is an inner class so it can read LOADING; it renders each entry of the shared
     * list with one item layout.
     */
    inner class ImgPickAdapter : BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Removal goes through the base adapter, which edits the shared list; the empty add slot
         * is never removed.
         */
        fun removeImage(position: Int) {
            if (!TextUtils.isEmpty(mData.get(position))) {
                remove(position)
            }
        }

        private var isCanChangeData = false

        /**
         * mData is set to the list passed in, not a copy, so edits to imgList show after a notify.
         * isCanChangeData decides whether remove buttons can appear.
         */
        constructor(mData: MutableList<String>, isCanChangeData: Boolean) : super(R.layout.fast_img_picker_item) {
            this.mData = mData
            this.isCanChangeData = isCanChangeData
        }

        override fun convert(helper: BaseViewHolder?, item: String) {
            helper?.let {
                //空字符串不展示图标
                helper.setGone(R.id.ibtnRemove,
                    !TextUtils.isEmpty(item) && isCanChangeData && !item.contains(LOADING))
                // LOADING is matched with contains, so any entry whose text includes it shows the
                // spinner.
                helper.setGone(R.id.loading, item.contains(LOADING))
                helper.addOnClickListener(R.id.ibtnRemove, R.id.imgSelect)
                helper.addOnLongClickListener(R.id.imgSelect)
                val imgSelect = helper.getView<ImageView>(R.id.imgSelect)
                // The slot shows the add icon, and each non-empty entry is handed to ImageLoader
                // as the image to load.
                if (TextUtils.isEmpty(item)) {
                    ImageLoader.loadImage(mContext, R.mipmap.common_selectimgdialog_add_img, imgSelect)
                } else {
                    ImageLoader.loadImage(mContext, item, imgSelect)
                }
            }


        }
    }

    /**
     * Shows a two-item choice list with nothing preselected. Tapping an item passes its index, 0
     * for delete and 1 for replace, to the callback and then dismisses the dialog.
     */
    internal fun selectDialog(callback: (dialogIndex: Int) -> Unit) {
        val builder = AlertDialog.Builder(getContext())
        builder.setSingleChoiceItems(arrayOf("删除", "替换"), -1, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                callback(which)
                dialog.dismiss()
            }
        })

        builder.show()
    }


}
