/*
 * Shows one pushed-message history entry in a centered dialog of fixed size. initView copies the
 * bean's title, content, target name, squadron names and creation time into text views, and the
 * close control dismisses the dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_message

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.TextView

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_message.PushMsgHistoryResponse

//历史推送消息
class MsgPushHistoryDialog constructor(context: Context, var bean:PushMsgHistoryResponse.DataBean) : BaseDialog(context, R.style.common_tips_dialog_style){
    override fun setLayoutId(): Int = R.layout.common_msg_push_history_dialog
    override fun initEvent() {
        findViewById<TextView>(R.id.tvClose).setOnClickListener{
            dismiss()
        }
    }

    override fun initData() {

    }

    /**
     * The bean is read only here, so nothing in this class refreshes the views if bean is replaced
     * later.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text= bean.title
        findViewById<TextView>(R.id.tvContent).text= bean.content
        findViewById<TextView>(R.id.tvMsgObj).text= bean.target_name
        findViewById<TextView>(R.id.tvStoreName).text= bean.squadron_name_str
        findViewById<TextView>(R.id.tvTime).text= bean.created_at
    }

    /**
     * Width and height come from dimension resources rather than from the content, so long text
     * must fit the layout's own scrolling or clipping.
     */
    override fun initWindow(window: Window) {
        window.run {
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = this@MsgPushHistoryDialog.context.resources.getDimensionPixelSize(R.dimen.dp_422)
            attributes.height = this@MsgPushHistoryDialog.context.resources.getDimensionPixelSize(R.dimen.dp_235)
            setAttributes(attributes)
        }
    }
}
