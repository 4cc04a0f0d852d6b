/*
 * Opens the image preview route when the imgSelect child of an agreement photo cell is tapped,
 * sending the adapter's full URL list, the tapped index and the gray style flag.
 */
package com.mivatro.mod_estatelibrary.widget

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.customview.dialog.adapter.SingleGroupAdapter

class AgreementItemClickListener(private val groupAdapter: SingleGroupAdapter): BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Taps on any other child view match no branch and are ignored.
        when (view.id) {
            R.id.imgSelect -> {
                ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                    .withSerializable("images", groupAdapter.data as java.io.Serializable)
                    .withInt("images_index", position)
                    .withBoolean("isShowGrayStyle", true)
                    .navigation()
            }
        }
    }
}
