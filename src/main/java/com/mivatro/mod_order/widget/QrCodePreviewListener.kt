/*
 * Click listener that opens the big QR-code preview route through ARouter, passing the stored
 * Base64 string as "images".
 */
package com.mivatro.mod_order.widget

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

internal class QrCodePreviewListener(private val images: String) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/mod_home/PreviewBigQrCodeActivity")
            .withString("images", images)
            .navigation()
    }
}
