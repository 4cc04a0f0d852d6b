/*
 * Shows a right-side panel that collects a check result (a check type, an optional uploaded image
 * and a remark note) and hands it to a callback as a string map. The companion show fills
 * activity, message, confirmText, checkType and listener before calling dialog.show(), and
 * initView copies message and confirmText into the title and button. Tapping the image picks a
 * file, uploads it and stores the upload result in imgs. Pressing OK packs check_type, imgs and
 * the note into a map for the listener, whose wrapper runs the caller's lambda and then dismisses.
 */
package com.mivatro.mod_medium.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_medium.R
import kotlinx.android.synthetic.main.medium_abnormal_checke_dialog.*

class AbnormalCheckDialog(context: Context): BaseDialog(context, R.style.common_dialog_def_style) {

    // Pixel size of the dp_245 dimension, used by initWindow as the panel width.
    private var dialogWidth=context.resources.getDimensionPixelSize(R.dimen.dp_245)

    companion object{

        // A null checkType keeps the default "0", while message and confirmText are stored even
        // when null; back receives the map built when OK is pressed.
        fun show(context: Activity, message: String?,checkType:String?, confirmText:String?, back:(Map<String,String>)-> Unit){
            val dialog = AbnormalCheckDialog(context)
            dialog.activity=context
            dialog.confirmText=confirmText
            dialog.message = message

            checkType?.let { dialog.checkType = checkType }
            dialog.listener = ConfirmCallbackWrapper(back)
            dialog.show()
        }

        // Adapts the caller's lambda to OnConfirmListener and runs it before dismiss, so the
        // handler runs while the dialog is still open.
        private class ConfirmCallbackWrapper(private val back: (Map<String, String>) -> Unit) : OnConfirmListener {

            override fun onConfirm(dialog: BaseDialog, map: Map<String, String>) {
                back(map)
                dialog.dismiss()
            }
        }
    }

    // Used by the image picker; the image click assumes show() has set it.
    var activity:Activity?=null
    var message: String? = ""
    var confirmText: String? = ""
    var listener:OnConfirmListener?=null
    // result returned by the upload of the picked image
    var imgs:String=""
    // Sent as "check_type".
    var checkType = "0"

    override fun setLayoutId() = R.layout.medium_abnormal_checke_dialog

    override fun initEvent() {

    }

    override fun initData() {

    }

    override fun initView() {

        findViewById<TextView>(R.id.tvTitle).text=message
        findViewById<Button>(R.id.btnOk).text =confirmText
        findViewById<Button>(R.id.btnOk).setOnClickListener {

            // imgs stays empty if nothing was uploaded, and note is the remark text at the moment
            // OK is pressed.
            val resultMap = mapOf("check_type" to checkType,"imgs" to imgs,"note" to etRemark.text.toString())
            // The dialog closes only if the listener dismisses it; with no listener the press does
            // nothing.
            listener?.onConfirm(this,resultMap)
        }

        img.setOnClickListener {
            // On a successful upload the picked item is also loaded into img with rounded corners;
            // on failure imgs keeps its earlier value and a long toast is shown.
            ImagePicker.openPickerWithCallback(activity!!){
                    ImageUploader.uploadImage(it,
                        object : ImageUploader.UploadListener {
                            override fun onSuccess(results: String) {
                                imgs=results
                                ImageLoader.loadRounded(context,it,img,1)
                            }
                            override fun onFailure() {
                                ToastUtils.showLong("图片上传失败，请重试")
                            }
                        })
            }

        }

    }


    // shown as a full-height panel on the right side
    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.RIGHT
        params.width = dialogWidth
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    // Gets the dialog itself so the handler can dismiss it.
    interface OnConfirmListener {
        fun onConfirm(dialog: BaseDialog,map: Map<String,String>)
    }

}
