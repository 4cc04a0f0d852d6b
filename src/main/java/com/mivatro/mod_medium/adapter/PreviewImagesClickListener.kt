/*
 * Opens the image preview screen through ARouter when a view is clicked, passing the stored image
 * list, starting at index 0 with the gray style flag on.
 */
package com.mivatro.mod_medium.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

internal class PreviewImagesClickListener(private val images: List<String>?) : View.OnClickListener {

    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mod_home/PreviewImgsActivity").withSerializable("images", images as Serializable)
                .withInt("images_index", 0)
                .withBoolean("isShowGrayStyle", true)
                .navigation()
    }
}
