/*
 * Runs a screen where the user draws a signature on a PaintView and hands the saved image back to
 * the screen that started it. Confirm needs a non-empty canvas and a second yes in a TipsDialog.
 * The save then runs on an io thread: it puts the drawing on a white background and writes a JPG.
 * Back on the main thread, the file path is returned in the result Intent. Every resume asks for
 * storage read and write permission, and a refusal closes the screen. The save subscription and
 * the PaintView are released in onDestroy.
 */
package com.mivatro.mod_order.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.helper.PermissionHelper.PermissionListener
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_sign.utils.BitmapUtils
import com.mivatro.lib_sign.view.PaintView
import com.mivatro.mod_order.R
import kotlinx.android.synthetic.main.order_the_scene_sign_activity.*

@Route(path = "/mod_order/TheSceneSighActivity")
class TheSceneSignActivity : BaseActivity() {
     // Holds the save subscription so onDestroy can dispose it and stop a pending save.
     private val disposables = CompositeDisposable()

    override fun setLayoutId() = R.layout.order_the_scene_sign_activity

    override fun initView(savedInstanceState: Bundle?) {
        // The canvas size comes from the dp_600 by dp_290 dimension resources, converted to whole
        // pixels.
        paintView.init(
                resources.getDimensionPixelOffset(R.dimen.dp_600),
                resources.getDimensionPixelOffset(R.dimen.dp_290), ""
        )
    }

    override fun initEvent() {
            setOnClickListener(btnReset, btnBack, btnComfirm)
    }

    override fun initData() {    }

    override fun onSingleClick(v: View?) {
       when(v?.id) {
           R.id.btnBack->onBackPressed()
           R.id.btnReset->paintView.clear()
           R.id.btnComfirm->{
               // An empty canvas stops here with a toast, so no blank image is saved and no dialog
               // appears.
               if (paintView.isEmpty()) {
                   ToastUtils.showShort("请签名后再点击确定按钮")
               } else{
                   val dialog = TipsDialog(this@TheSceneSignActivity)
                   dialog.content = "确认后不可更改，是否确认?"
                   dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                       override fun onClick(dialog: BaseDialog) {
                           // The dialog is dismissed right after the save is subscribed, while the
                           // work goes on in the background.
                           saveSignature()
                           dialog.dismiss()
                       }
                   }
                   dialog.show()

               }

           }
       }
    }

    // Renders the signature onto a white background, saves it as a JPG and returns its path to the caller
    private fun saveSignature() {
        // Emits exactly one String and then completes. A null composite is sent as an empty path,
        // so the subscriber can tell failure apart from success without an error event.
        disposables.add(Flowable.create(
                FlowableOnSubscribe<String> { emitter ->
                    val b = paintView.getBitmap(false)
                    val bgMap = BitmapUtils.withBackground(b, ColorUtils.getColor(R.color.white))
                    if (bgMap == null) {
                        emitter.onNext("")
                    } else {
                        // Passes quality 100 and the JPG format; the path returned here becomes
                        // the result.
                        val path = BitmapUtils.saveToFile(this@TheSceneSignActivity, bgMap, 100, "JPG")
                        emitter.onNext(path)
                    }
                    emitter.onComplete()
                },
                BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LoadingSubscriber<String>("正在生成文件..") {
                    override fun onNext(path: String) {
                        // An empty path only shows a toast and keeps the screen open, so the user
                        // can confirm again.
                        if (TextUtils.isEmpty(path)) ToastUtils.showShort("生成签名失败,请重试!")
                        else {
                            val intent = Intent()
                            // The caller reads the file location from the "path" extra, with
                            // RESULT_OK.
                            intent.putExtra("path", path)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                })
        )
    }

    // Both the system back key and btnBack come here, so leaving always needs a confirmation.
    // super is not called, and finish runs only from the dialog.
    override fun onBackPressed() {
        val dialog = TipsDialog(this@TheSceneSignActivity)
        dialog.content = "确认退出当前页面吗？"
        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                finish()
            }
        }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning from the settings screen checks the permissions again.
        PermissionHelper.requestPermissions(this, object : PermissionListener {
            override fun onGranted() {
            }

            override fun onDenied() {
                val dialog = TipsDialog(this@TheSceneSignActivity)
                dialog.content = "当前功能不可用，请前往权限管理页打开读写权限！"
                dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        dialog.dismiss()
                        finish()
                    }
                }
                dialog.show()
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    }

    override fun onDestroy() {
        super.onDestroy()
        // The PaintView is released before any pending save is disposed.
        paintView.release()
        disposables.dispose()
    }


}
