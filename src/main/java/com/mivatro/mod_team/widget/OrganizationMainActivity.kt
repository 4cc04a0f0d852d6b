/*
 * Shows an organization's structure: a header with the company name, logo and member count, plus
 * vertical lists of departments and members. All of it is built when the "organization"
 * subscription emits an OrganizationResponse, and a null response swaps the content for an
 * empty-state layout. Taps navigate through ARouter: a member row opens MemberInfoActivity with
 * that member's id, a department row opens DepartmentActivity with the department item and team
 * name, and the all-members button opens AllMemberActivity.
 */
package com.mivatro.mod_team.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.DepartmentListAdapter
import com.mivatro.mod_team.adapter.MemberListAdapter
import com.mivatro.mod_team.viewmodel.OrganizationViewModel
import kotlinx.android.synthetic.main.team_organization_main_activity.*
import java.io.Serializable

/**
 * 组织架构
 **/
@Route(path = "/mod_team_library/OrganizationMainActivity")
class OrganizationMainActivity : BaseMvvmActivity<OrganizationViewModel>() {

    override fun setLayoutId() = R.layout.team_organization_main_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = "组织架构"
        // Both lists scroll vertically, are not reversed and use the same divider decoration.
        rvDepartment.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDepartment.addItemDecoration(SpaceItemDecoration(2, 0.5F, ColorUtils.getColor(R.color.black082335)))
        rvMembers.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvMembers.addItemDecoration(SpaceItemDecoration(2, 0.5F, ColorUtils.getColor(R.color.black082335)))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnAllMember)
    }

    override fun initData() {
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btnAllMember-> {
                // The team name is read from tvCompanyName, so before the first non-null response
                // it is whatever text the layout starts with.
                ARouter.getInstance().build("/mod_team_library/AllMemberActivity")
                        .withString("teamName", getText(tvCompanyName))
                        .navigation()
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("organization", OrganizationResponse::class.java).observe(this, Observer {
            if (it == null) {
                rlContent.visibility = View.GONE
                llEmpty.visibility = View.VISIBLE
            } else {
                rlContent.visibility = View.VISIBLE
                llEmpty.visibility = View.GONE
                tvCompanyName.text = it.framework_info.name
                // For example, a member_count of 12 gives the label "全部成员(12)".
                btnAllMember.text = "全部成员(${it.framework_info.member_count})"
                // When logo_image is empty, no load runs and imgIcon keeps the image it already
                // has.
                if (!TextUtils.isEmpty(it.framework_info.logo_image)) {
                    ImageLoader.loadWithPlaceholder(this, it.framework_info.logo_image, R.mipmap.team_organization_main_logo, imgIcon)
                }
                // Each emission builds new adapters from copies of the response lists, which
                // replace the previous adapters.
                val adapter = MemberListAdapter(it.member_list.toMutableList())
                // A null item or member_id becomes an empty string, which still satisfies the
                // non-null check on "userID" in MemberInfoActivity.
                adapter.setOnItemClickListener { _, _, position ->
                    var userId = adapter.getItem(position)?.member_id ?: ""
                    ARouter.getInstance().build("/mod_team_library/MemberInfoActivity")
                            .withString("userID", userId)
                            .navigation()
                }
                rvMembers.adapter = adapter
                val adapter1 = DepartmentListAdapter(it.departments.toMutableList())
                // The cast throws unless the department item is Serializable or null, and the team
                // name comes from the response of this emission.
                adapter1.setOnItemClickListener { _, _, position ->
                    ARouter.getInstance().build("/mod_team_library/DepartmentActivity")
                            .withSerializable("teamBean", adapter1.getItem(position) as Serializable?)
                            .withString("teamName", it.framework_info.name)
                            .navigation()
                }
                rvDepartment.adapter = adapter1
            }
        })
    }
}
