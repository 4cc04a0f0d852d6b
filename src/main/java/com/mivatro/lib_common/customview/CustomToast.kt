/*
 * Shows custom-layout toasts in two styles chosen by an integer type: report success and copy
 * success. The public show and showLong only pick the duration and pass it to the private show,
 * which sends each call to one builder. That builder inflates its layout, sizes the llCustomToast
 * container from dimension resources, sets the message and shows a toast created on the top
 * activity.
 */
package com.mivatro.lib_common.customview

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.lib_common.R

object CustomToast {
    const val REPORT_SUCCESS = 1//举报成功
    const val COPY_SUCCESS = 2//复制成功

    fun show(context: Context, msg: String, type: Int = REPORT_SUCCESS) {
        show(context, msg, Toast.LENGTH_SHORT, type)
    }

    fun showLong(context: Context, msg: String, type: Int = REPORT_SUCCESS) {
        show(context, msg, Toast.LENGTH_LONG, type)
    }

    /**
     * The two checks are independent, so any type other than REPORT_SUCCESS or COPY_SUCCESS shows
     * nothing.
     */
    private fun show(context: Context, s: String, duration: Int, type: Int = REPORT_SUCCESS) {
        if (type == REPORT_SUCCESS) {
            showReportSuccess(context, s, duration)
        }

        if (type == COPY_SUCCESS) {
            showCopySuccess(context, s, duration)
        }
    }

    /** 显示举报成功的提示  */
    private fun showReportSuccess(context: Context, s: String, duration: Int) {
        val customToast = LayoutInflater.from(context)
            .inflate(com.mivatro.lib_common.R.layout.common_report_success_view, null)

        // Fixed pixel sizes from dimension resources replace the container's layout params.
        val param = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelSize(com.mivatro.lib_common.R.dimen.dp_174),
            context.resources.getDimensionPixelSize(com.mivatro.lib_common.R.dimen.dp_89)
        )

        (customToast.findViewById(com.mivatro.lib_common.R.id.llCustomToast) as LinearLayout).layoutParams =
            param

        val tvContent =
            customToast.findViewById(com.mivatro.lib_common.R.id.tvToastContent) as TextView
        tvContent.text = s
        // The toast is bound to the activity from ActivityUtils, while the caller's context is
        // used only for inflation and resources.
        val toast = Toast(ActivityUtils.getTopActivity())
        toast.setGravity(Gravity.FILL, 0, -20)
        toast.duration = duration
        toast.view = customToast
        toast.show()
    }

    /** 显示复制成功的提示  */
    private fun showCopySuccess(context: Context, s: String, duration: Int) {
        val customToast = LayoutInflater.from(context)
            .inflate(com.mivatro.lib_common.R.layout.common_copy_success_toast_view, null)

        // The copy style's container is square, with one dimension for both width and height.
        val param = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelSize(com.mivatro.lib_common.R.dimen.dp_102),
            context.resources.getDimensionPixelSize(com.mivatro.lib_common.R.dimen.dp_102)
        )

        val tvContent =
            customToast.findViewById(com.mivatro.lib_common.R.id.tvContent) as TextView
        tvContent.text = s

        (customToast.findViewById(com.mivatro.lib_common.R.id.llCustomToast) as LinearLayout).layoutParams =
            param


        // Gravity, offset and duration handling match the report style, so the two differ only in
        // layout, size and text view id.
        val toast = Toast(ActivityUtils.getTopActivity())
        toast.setGravity(Gravity.FILL, 0, -20)
        toast.duration = duration
        toast.view = customToast
        toast.show()
    }
}
