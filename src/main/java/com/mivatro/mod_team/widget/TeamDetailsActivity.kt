/*
 * Shows a store's detail screen, where a vertical menu picks which of several fragments is visible
 * in llContent and a button starts member invitations. initView builds the menu titles and the
 * fragment list side by side, so a menu position is also a fragment index. The one exception is
 * the quick-entry item, which navigates to another screen instead. Invitation results come back
 * through the registerSubscriber channels set up in dataObserver. Image paths returned to
 * onActivityResult are passed to the store info fragment.
 */
package com.mivatro.mod_team.widget

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.internal.LinkedTreeMap
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.mod_team.InviteByMobiDialog
import com.mivatro.lib_common.customview.dialog.mod_team.InviteByMobiMoreDialog
import com.mivatro.lib_common.customview.dialog.mod_team.InviteMembersDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.TeamDetailsMenuAdapter
import com.mivatro.mod_team.fragment.InviteMemberListFragment
import com.mivatro.mod_team.fragment.TeamDetailsOrderFragment
import com.mivatro.mod_team.fragment.TeamDetailsStoreInfoFragment
import com.mivatro.mod_team.fragment.TeamOrganizationFragment
import com.mivatro.mod_team.fragment.TeamPolicyFragment
import com.mivatro.mod_team.viewmodel.TeamDetailsViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.team_details_activity.*

@Route(path = "/mod_team_library/TeamDetailsActivity")
class TeamDetailsActivity : BaseMvvmActivity<TeamDetailsViewModel>() {

    // Created once as fields so the same instances added in initView are the ones dataObserver and
    // onActivityResult later reach.
    private val storeInfoFragment = TeamDetailsStoreInfoFragment()
    private val orderFragment = TeamDetailsOrderFragment()
    private val organizationFragment = TeamOrganizationFragment()
    private val policyFragment = TeamPolicyFragment()
    private val inviteMemberListFragment = InviteMemberListFragment()

    // Kept so the "inviteMember" event can dismiss whichever invite dialog was opened; each stays
    // null until its dialog is first shown.
    private var inviteByMobiDialog: InviteByMobiDialog? = null
    private var inviteByMobiMoreDialog: InviteByMobiMoreDialog? = null

    override fun setLayoutId(): Int = R.layout.team_details_activity

    override fun initView(savedInstanceState: Bundle?) {

        //设置标题
        btnBack.text = "门店详情"

        //菜单列表
        val menuList = mutableListOf<String>("首页")
        // Must stay index-aligned with menuList, because the click handler passes the menu
        // position straight to showHide.
        val fragmentList: ArrayList<Fragment> = ArrayList()
        fragmentList.add(storeInfoFragment)

        // The extra tabs appear only when the team_squadron_id extra matches the logged-in user's
        // squadron and isSquadron or isSquadronVice is true.
        if (LoginStore.isSameSquadron(intent.getStringExtra("team_squadron_id")) && (UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice())) {
            menuList.add("门店订单")
            fragmentList.add(orderFragment)
            menuList.add("组织架构")
            fragmentList.add(organizationFragment)
            menuList.add("待邀成员")
            fragmentList.add(inviteMemberListFragment)
            // The policy tab is left out when isFlexible is true, and the three tabs above are
            // kept.
            if (!LoginStore.isFlexible()) {
                menuList.add("业绩政策")
                fragmentList.add(policyFragment)
            }
        }

        if (LoginStore.isFlexible()) {
            // This item has no fragment and is appended after every fragment, so earlier positions
            // still match fragmentList. For example, a flexible user without the extra tabs gets
            // menuList ["首页", "快速录单"] and fragmentList [storeInfoFragment]. Position 1 is then
            // caught by the title check below.
            menuList.add("快速录单")
        }

        // Adds every fragment to llContent at once and shows only index 0, storeInfoFragment. The
        // rest stay hidden until a menu click calls showHide. Fragments restored from saved state
        // are removed first so only this activity's instances remain.
        if (savedInstanceState != null) {
            FragmentUtils.removeAll(supportFragmentManager)
        }
        FragmentUtils.add(
            supportFragmentManager,
            fragmentList,
            R.id.llContent,
            0
        )

        rvMenu.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val menuAdapter = TeamDetailsMenuAdapter(menuList)
        menuAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Matched by title, so this item never reaches showHide, which only receives
                // positions that have a fragment.
                if (menuList[position] == "快速录单") {
                    ARouter.getInstance().build("/mod_fast_input/FastInputActivity")
                        .navigation()
                } else {
                    // The highlight moves only for fragment items, so the quick-entry item is
                    // never shown as selected.
                    menuAdapter.setSelectedPosition(position)
                    FragmentUtils.showHide(position, fragmentList)
                }
            }
        })
        rvMenu.adapter = menuAdapter
        // This button depends on role only and ignores the squadron match used for the tabs.
        // Alliance users also see it.
        if(UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronVice() || UserPermissionStore.isAlliance()){
            btnAddMembers.visibility = View.VISIBLE
        }else{
            btnAddMembers.visibility = View.GONE
        }
    }

    override fun initEvent() {
        // Clicks on both views are delivered to onSingleClick.
        setOnClickListener(btnBack, btnAddMembers)
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> this.finish()
            R.id.btnAddMembers -> showInviteMembersDialog()
        }
    }

    override fun dataObserver() {
        // Once invitations are added, closes both dialogs (?. skips any that was never created),
        // refreshes store info through refreshIfIdle and shows a toast.
        registerSubscriber("inviteMember", Any::class.java).observe(this, Observer {
            inviteByMobiDialog?.dismiss()
            inviteByMobiMoreDialog?.dismiss()
            storeInfoFragment.refreshIfIdle()
            CustomToast.show(this, "添加成功", 2)
        })

        // Receives the pending-invite response, whose data Gson parsed into LinkedTreeMap entries.
        // Each entry becomes a map with keys name, mobile and status, read from user_name, mobile
        // and status; a missing key gives null.
        registerSubscriber("getInviteMember", Any::class.java).observe(this, Observer {
            val memberList = mutableListOf<Map<String, Any?>>()
            val response = it as BaseResponse<Any>
            (response.data as List<LinkedTreeMap<String, Any>>).forEach {
                val map = mapOf(
                    "name" to it["user_name"] , "mobile" to it["mobile"], "status" to it["status"]
                )
                memberList.add(map)
            }

            // A new dialog is created on every event, replacing the reference that "inviteMember"
            // later dismisses.
            inviteByMobiMoreDialog = InviteByMobiMoreDialog(this)
            inviteByMobiMoreDialog?.listener = object :
                InviteByMobiMoreDialog.OnInviteByMobiConfirmListener {
                override fun onComfitm(list: List<Map<String, Any>>) {
                    // The confirmed rows are serialized to JSON under "user_json", the same
                    // payload shape used for the single invite below.
                    viewModel?.inviteMembers(hashMapOf("user_json" to GsonUtils.toJson(list)))
                }
            }
            inviteByMobiMoreDialog?.show()
            // The rows are handed over 100 ms after show() by a runnable posted to btnAddMembers.
            // It reads the field when it runs, so a newer dialog assigned in between would receive
            // them.
            btnAddMembers.postDelayed(object : Runnable {
                override fun run() {
                    inviteByMobiMoreDialog?.setNewData(memberList as List<Map<String, Any>>)
                }
            }, 100)
        })
    }

    // Offers three invite ways: way 1 shares a web link, way 2 opens the single-member mobile
    // dialog, and any other value calls loadInviteMembers.
    private fun showInviteMembersDialog() {
        val inviteMembersDialog = InviteMembersDialog(this)
        inviteMembersDialog.listener = object : InviteMembersDialog.OnInviteWaySelectListener {
            override fun onSelect(way: Int) {
                if (way == 1) {
                    val loginInfo = LoginStore.getLoginInfo()
                    val user = loginInfo?.user
                    // Name fields pass through Uri.encode so spaces and non-ASCII text stay intact
                    // in the query, while the ids are inserted as they are. type=2 is fixed.
                    PlatformInitializer.newShareBuilder().setTitle("Hi,${user?.name}邀请您加入我们的团队!")
                        .setDescription("我一直在用房者联盟，精准高效，受理接到手软,赚钱赚到盆满。")
                        .setUrl("${Api.INSTANCE.GLOBAL_BASE_URL}share/unionShare.html?id=${user?.user_id}&name=${Uri.encode(user?.name)}&squadron_id=${user?.squadron_id}&squadron_name=${Uri.encode(user?.squadron_name)}&type=2")
                        .shareWebpage()
                } else if (way == 2) {
                    showInviteByMobiDialog()
                } else {
                    viewModel?.loadInviteMembers()
                }
            }

        }
        inviteMembersDialog.show()
    }

    private fun showInviteByMobiDialog() {
        // Assigned to the field before show so a later "inviteMember" event can dismiss it.
        inviteByMobiDialog = InviteByMobiDialog(this)
        inviteByMobiDialog?.listener = object : InviteByMobiDialog.OnInviteByMobiConfirmListener {
            override fun sendSms(mobi: String) {
            }

            override fun onComfitm(name: String, mobi: String, smsCode: String) {
                // A single invite is wrapped in a one-element list so the server receives the same
                // user_json array shape as the multi-member dialog sends.
                val memberList = listOf(
                    hashMapOf(
                        "name" to name,
                        "mobile" to mobi
                    )
                )
                viewModel?.inviteMembers(
                    hashMapOf(
                        "user_json" to GsonUtils.toJson(
                            memberList
                        )
                    )
                )
            }
        }
        inviteByMobiDialog?.show()
    }
    // requestCode and resultCode are not checked. Any non-null result intent is read by Matisse
    // and its selected paths are added to the store info fragment.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.apply {
            storeInfoFragment.addImages(Matisse.obtainPathResult(this))
        }
    }

}
