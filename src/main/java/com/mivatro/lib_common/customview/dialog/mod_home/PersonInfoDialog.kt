/*
 * Shows a centered dialog with the signed-in user's profile, counters, labels and role-dependent
 * buttons. It is filled from a PersonalResponse when initData runs, and refilled through
 * updateInfo. Most actions do not change anything here: name, mobile, avatar, store, alliance,
 * logout and account cancellation each become an event code plus a payload sent to the listener,
 * which the host must set to receive them. Text edits are collected through InputTextDialog and
 * store or alliance choices through SinglePickerDialog, while navigation buttons open ARouter
 * routes. personalResponse is shared by the fill code, the pickers and the card dialog, and the
 * pickers index its arrays by the picked position.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_order.InputTextDialog
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.SpanUtils
import kotlinx.android.synthetic.main.common_person_info_dialog.*

class PersonInfoDialog(context: Context, private var personalResponse: PersonalResponse) :
    BaseDialog(context, R.style.common_tips_dialog_style) {

    // Event codes passed as the first argument of onEvent; each click handler below decides the
    // payload that goes with its code.
    companion object {
        const val LOGOUT = 1
        const val EDIT_INFO = 2
        const val CHANGE_USER_ICON = 3
        const val CHANGE_ALLIANCE = 4
        const val SEND_SMS = 5
        const val CHANGE_SQUADRON = 6
        const val CANCEL_ACCOUNT = 7
    }

    // LOGOUT, CANCEL_ACCOUNT and CHANGE_USER_ICON carry null. EDIT_INFO carries a one-entry map,
    // SEND_SMS the typed string, and CHANGE_ALLIANCE and CHANGE_SQUADRON a HashMap of id and
    // screen size.
    interface OnDialogEventListener {
        fun onEvent(event: Int, data: Any?)
    }

    // While this is null, every event is dropped silently, and the dialog can only close itself or
    // navigate.
    var listener: OnDialogEventListener? = null

    override fun setLayoutId(): Int = R.layout.common_person_info_dialog

    // Two-column grid with 5dp spacing for the label list; the adapter is attached in setUserInfo,
    // so each refresh replaces it.
    override fun initView() {
        rvScoreTips.layoutManager = GridLayoutManager(context, 2)
        rvScoreTips.addItemDecoration(
            DividerItemDecoration(context, GridLayoutManager.VERTICAL,
                context.resources.getDimensionPixelOffset(R.dimen.dp_5))
        )
    }

    override fun initEvent() {
        tvPrivate.setOnClickListener {
            // The privacy URL is the Api base URL with a fixed path appended, opened by whichever
            // app handles ACTION_VIEW.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(Api.INSTANCE.baseUrl + "/privacy.html"))
            context.startActivity(i)
        }

        tvClose.setOnClickListener {
            dismiss()
        }
        btnCancelAccount.setOnClickListener {
            // The cancel event is sent only after the user confirms in TipsDialog, and this dialog
            // stays open.
            TipsDialog.show(context, null, null, "注销之后将无法再次登录和使用，您确定注销账户吗？") {
                listener?.onEvent(CANCEL_ACCOUNT, null)
            }
        }
        // Logout does not dismiss the dialog; closing it is left to whoever handles the event.
        btnLogout.setOnClickListener {
            listener?.onEvent(LOGOUT, null)
        }
        btnAlSetting.setOnClickListener {
            // Navigation is started first and the dialog closed after it, unlike the team button,
            // which leaves the dialog open.
            ARouter.getInstance().build("/mod_setting/AllianceSettingActivity")
                .navigation()
            dismiss()
        }
        btnHelp.setOnClickListener {
            ARouter.getInstance()
                .build("/mod_setting/HelperActivity")
                .navigation()
            dismiss()
        }
        btnTeamManager.setOnClickListener {
            // Alliance and koji roles open the team list; every other role opens the details of
            // its own squadron, using the squadron id kept in LoginStore.
            if (UserPermissionStore.isAlliance() || UserPermissionStore.isKoji()) {
                ARouter.getInstance()
                    .build("/mod_team_library/TeamManagerActivity")
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build("/mod_team_library/TeamDetailsActivity")
                    .withString("team_squadron_id", LoginStore.squadronId)
                    .navigation()
            }
        }
        tvUserNameEdit.setOnClickListener {
            // The key becomes the map key of the EDIT_INFO payload, so typing "Li" sends
            // mapOf("name" to "Li").
            changeName("name")
        }
        tvAsNameEdit.setOnClickListener {
            changeSquadron()
        }
        tvMobileEdit.setOnClickListener {
            changeMobile()
        }
        imgUserIcon.setOnClickListener {
            listener?.onEvent(CHANGE_USER_ICON, null)
        }
        tvAllianceChange.setOnClickListener {
            changeAlliance()
        }
        tvUserName.setOnClickListener {
            // The card dialog gets the current personalResponse, which is the latest one passed to
            // updateInfo.
            PersonCardDialog(context,personalResponse).show()
            dismiss()
        }
    }

    // The text is not checked here; whatever InputTextDialog returns is forwarded, after the input
    // dialog has been dismissed.
    private fun changeName(key: String) {
        val dialog = InputTextDialog(context)
        dialog.hint = "请输入要更改的名称"
        dialog.title = "更改名称"
        dialog.onInputTextCallback = object : InputTextDialog.OnInputTextCallback {
            override fun inputComplete(content: String) {
                dialog.dismiss()
                listener?.onEvent(EDIT_INFO, mapOf(key to content))
            }
        }
        dialog.show()
    }

    // Nothing is changed locally; the raw typed number is the whole SEND_SMS payload.
    private fun changeMobile() {
        val dialog = InputTextDialog(context)
        dialog.hint = "请输入要更改的手机号码"
        dialog.title = "更改手机号码"
        dialog.onInputTextCallback = object : InputTextDialog.OnInputTextCallback {
            override fun inputComplete(content: String) {
                dialog.dismiss()
                listener?.onEvent(SEND_SMS, content)
            }
        }
        dialog.show()
    }

    // Picker entries follow the order of alliance_arr, so the picked position indexes straight
    // back into it. The !! throws if squadron_info is null, but in that case setUserInfo hides
    // tvAllianceChange.
    private fun changeAlliance() {
        val data = mutableListOf<String>()
        personalResponse.squadron_info!!.alliance_arr.forEach {
            data.add(it.alliance_name)
        }
        val dialog = SinglePickerDialog(context)
        dialog.data = data
        dialog.title = "切换主联盟"
        dialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
            override fun onPick(dialog: BaseDialog, item: String?, position: Int) {
                // Screen size in pixels goes into the payload with the chosen alliance id, for
                // example id, width 1080 and height 1920.
                val displayMetrics = context.resources.displayMetrics
                val widthPixels = displayMetrics.widthPixels
                val heightPixels = displayMetrics.heightPixels
                val params = HashMap<String, Any>().apply {
                    put("id", personalResponse.squadron_info!!.alliance_arr[position].qmmf_alliance_id)
                    put("width", widthPixels)
                    put("height", heightPixels)
                }
                // The picker is closed, the event is sent, and then this dialog closes as well.
                dialog.dismiss()
                listener?.onEvent(CHANGE_ALLIANCE, params)
                dismiss()
            }
        }
        dialog.show()
    }

    // Labels of flexible stores get a suffix when the user lacks flexible auth. One label is added
    // per squadron_arr entry, so positions still match the array.
    private fun changeSquadron() {
        val data = mutableListOf<String>()
        personalResponse.squadron_info!!.squadron_arr.forEach {
            // Flexible stores require real-name authentication first
            if (it.is_flexible == 1 && !LoginStore.isFlexibleAuth()) {
                data.add(it.squadron_name + "（需实名认证）")
            } else {
                data.add(it.squadron_name)
            }
        }
        val width = ConvertUtils.dp2px(300f)
        // Unlike the alliance picker, this one is given an explicit width of 300dp converted to
        // pixels.
        val dialog = SinglePickerDialog(context, width)
        dialog.data = data
        dialog.title = "切换门店"
        dialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
            override fun onPick(dialog: BaseDialog, item: String?, position: Int) {
                val displayMetrics = context.resources.displayMetrics
                val widthPixels = displayMetrics.widthPixels
                val heightPixels = displayMetrics.heightPixels
                val params = HashMap<String, Any>().apply {
                    put("id", personalResponse.squadron_info!!.squadron_arr[position].squadron_id)
                    put("width", widthPixels)
                    put("height", heightPixels)
                    // isNeedAuth repeats the label condition at pick time, so it reflects the
                    // LoginStore auth state when the user picks.
                    put(
                        "isNeedAuth",
                        personalResponse.squadron_info!!.squadron_arr[position].is_flexible == 1 && !LoginStore.isFlexibleAuth()
                    )
                }
                dialog.dismiss()
                listener?.onEvent(CHANGE_SQUADRON, params)
                dismiss()
            }
        }
        dialog.show()
    }

    override fun initData() {
        // The first fill uses the response given to the constructor.
        setUserInfo(personalResponse)
    }

    private fun setUserInfo(response: PersonalResponse) {
        // The auth badge comes from LoginStore, not from the response.
        ivAuthIcon.visibility = if (LoginStore.isFlexibleAuth()) View.VISIBLE else View.GONE
        tvVersionName.text = "${AppUtils.getAppName()}\n版本：${AppUtils.getAppVersionName()}"
        tvPrivate.text = SpanUtils.underlineText("隐私协议", 0)
        tvUserName.text = response.user_info.user_name
        // Show the mobile number split into 3-4-4 groups
        if (response.user_info.mobile.length > 10) {
            val replaceAll = StringBuilder(response.user_info.mobile)
            replaceAll.insert(3, " ")
            replaceAll.insert(8, " ")
            tvMobile.text = replaceAll.toString()
        }
        tvRoleName.text = response.user_info.role
        tvCompleteNum.text = response.deal_num
        tvServerNum.text = response.custom_num
        tvScore.text = response.integrate
        tvScoreTips.text = response.integrate_rank
        ImageLoader.loadCenterCrop(context, response.user_info.head_pic, R.mipmap.common_user_def_icon, imgUserIcon)
        // The avatar URL is written to LoginStore on every fill, so the stored avatar follows the
        // server response.
        LoginStore.updateAvatar(response.user_info.head_pic)
        rvScoreTips.adapter = ScoreAdapter(response.label)
        // The store-switch edit is shown only to squadron users or the squadron role, and only
        // when there is more than one store to switch between.
        val flag =
            if ((UserPermissionStore.isSquadronUser() || UserPermissionStore.isSquadron())) {
                if (response.squadron_info?.squadron_arr != null && response.squadron_info?.squadron_arr!!.size > 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
        tvAsNameEdit.visibility = flag
        tvASName.text = response.squadron_info?.squadron_name ?: "暂无数据"
        // Alliance and koji roles hide the store row and the alliance switch, and take the
        // alliance name from their own info object. Other roles read it from squadron_info, with a
        // placeholder when it is null.
        when {
            UserPermissionStore.isAlliance() -> {
                rlayStore.visibility = View.GONE
                tvAllianceChange.visibility = View.GONE
                tvAllianceName.text = response.alliance_info?.alliance_name ?: "暂无数据"
            }
            UserPermissionStore.isKoji() -> {
                rlayStore.visibility = View.GONE
                tvAllianceChange.visibility = View.GONE
                tvAllianceName.text = response.koji_info?.alliance_name ?: "暂无数据"
            }
            else -> {
                tvAllianceName.text = response.squadron_info?.alliance_name ?: "暂无数据"
            }
        }
        // Hides the alliance switch when there are fewer than two alliances or none. This method
        // never sets it VISIBLE, so otherwise it keeps its earlier visibility.
        if (response.squadron_info?.alliance_arr != null && response.squadron_info!!.alliance_arr.size < 2) {
            tvAllianceChange.visibility = View.GONE
        } else if (response.squadron_info?.alliance_arr == null) {
            tvAllianceChange.visibility = View.GONE
        }
        when {
            // Buttons are only ever made visible here; other roles keep the layout's visibility.
            UserPermissionStore.isAlliance() -> {
                btnAlSetting.visibility = View.VISIBLE
                btnTeamManager.visibility = View.VISIBLE
            }
            UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice() -> {
                btnTeamManager.visibility = View.VISIBLE
            }
        }
    }

    // The stored response is replaced before refilling, so the pickers and the card dialog then
    // index the new arrays.
    fun updateInfo(personalResponse: PersonalResponse) {
        this.personalResponse = personalResponse
        setUserInfo(personalResponse)

    }

    // Only redraws the image; unlike setUserInfo, it does not write the avatar to LoginStore.
    fun updateUserIcon(icon: String) {
        ImageLoader.loadCenterCrop(context, icon, R.mipmap.common_user_def_icon, imgUserIcon)
    }

    // Centered window with a fixed width and height taken from dimension resources.
    override fun initWindow(window: Window) {
        val p = window.attributes
        p.gravity = Gravity.CENTER
        p.width = context.resources.getDimensionPixelSize(R.dimen.dp_600)
        p.height = context.resources.getDimensionPixelSize(R.dimen.dp_298)
        window.attributes = p
    }

    // Each label string is shown in an item whose root view is cast to TextView, so the cast fails
    // if the item layout's root is anything else.
    inner class ScoreAdapter(list: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_person_info_score_item, list) {
        override fun convert(holder: BaseViewHolder?, item: String?) {
            (holder?.itemView as TextView).text = item
        }

    }
}
