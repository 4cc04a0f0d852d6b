/*
 * Shows a centered, fixed-size invite dialog with three invite buttons and two role checkboxes.
 * Each button sends a code of 1, 2 or 3 to the listener and leaves the dialog open. The two
 * checkboxes act as a pair: checking one clears the other, but both may be left unchecked. The
 * BaseDialog hooks give the layout, wire the clicks, set the title text, hide the agent row for
 * users who are not squadron members, and size the window.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.helper.UserPermissionStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class InviteMembersDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {
    interface OnInviteWaySelectListener {

        fun onSelect(way: Int)

    }

    /**
     * Optional receiver of the chosen invite code. While it is null, the invite buttons do
     * nothing.
     */
    var listener: OnInviteWaySelectListener? = null

    override fun setLayoutId(): Int {
        return R.layout.common_invite_members_dialog
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            dismiss()
        }
        // The codes 1, 2 and 3 are the only contract with the listener, so changing them breaks
        // the callers. The dialog is not dismissed here, so the caller must close it if needed.
        findViewById<LinearLayout>(R.id.btnWxInvite).setOnClickListener {
            inviteMembers(1)
        }

        findViewById<LinearLayout>(R.id.btnMobiInvite).setOnClickListener {
            inviteMembers(2)
        }

        findViewById<LinearLayout>(R.id.btnTX).setOnClickListener {
            inviteMembers(3)
        }

        // The click listener reads isChecked after the click has toggled it. Only a check clears
        // the other box, and an uncheck leaves it alone.
        findViewById<CheckBox>(R.id.cbAgent).setOnClickListener {
            if(findViewById<CheckBox>(R.id.cbAgent).isChecked){
                findViewById<CheckBox>(R.id.cbWaiter).isChecked = false
            }
        }

        findViewById<CheckBox>(R.id.cbWaiter).setOnClickListener {
            if(findViewById<CheckBox>(R.id.cbWaiter).isChecked){
                findViewById<CheckBox>(R.id.cbAgent).isChecked = false
            }
        }
    }

    override fun initData() {
        val txtWxInviteTitle = findViewById<TextView>(R.id.txtWxInviteTitle)
        txtWxInviteTitle.text = "微信分享"
    }

    override fun initView() {
        // The agent row is hidden only when UserPermissionStore.isSquadron() is false. Otherwise
        // it keeps the visibility set in the layout.
        if (UserPermissionStore.isSquadron().not()){
            val laytAgent = findViewById<LinearLayout>(R.id.laytAgent)
            laytAgent.visibility = View.GONE
        }
    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // The window size comes from dimension resources, not from the screen size, so both
        // dimensions stay fixed whatever the content.
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_375) //宽高可设置具体大小
        attributes.height = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        window.attributes = attributes
    }


    @Throws(NoSuchAlgorithmException::class)
    fun md5(content: String): String {
        val md = MessageDigest.getInstance("MD5")
        val result = md.digest(content.toByteArray())
        val sb = StringBuilder(result.size * 2)
        for (b in result) {
            val v = b.toInt() and 0xff
            var cache = Integer.toHexString(v)
            if (cache.length < 2) {
                cache = "0$cache"
            }
            sb.append(cache.substring(cache.length - 2))
        }
        return sb.toString()
    }

    /**
     * Uses a null-safe call, so it is a no-op when no listener is set.
     */
    private fun inviteMembers(way: Int) {
        listener?.onSelect(way)
    }

}
