/*
 * Shows a full-screen image decoded from the Base64 text passed in the "images" extra, and closes
 * when the root layout is tapped.
 */
package com.mivatro.mod_home.widget

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.mod_home.R
import kotlinx.android.synthetic.main.home_preview_big_qrcode_activity.*

@Route(path = "/mod_home/PreviewBigQrCodeActivity")
class PreviewBigQrCodeActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.home_preview_big_qrcode_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The "images" extra is read as Base64 image data and decoded straight into the image
        // view.
        imgQrCode.setImageBitmap(BitmapUtils.base64ToBitmap(intent.getStringExtra("images")))
    }

    override fun initEvent() {
        // Closing uses a plain click listener on the root view, so onSingleClick and initData stay
        // empty.
        llBaseView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
    }
}
