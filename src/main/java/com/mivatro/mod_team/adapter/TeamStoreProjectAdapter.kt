/*
 * Binds project rows showing a name, an image and one of two status labels, chosen by whether
 * status equals "1".
 */
package com.mivatro.mod_team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.NewTeamStoreInfoResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_team.R

/**
 * TeamStoreProjectAdapter — 门店楼盘列表
 *
 * 布局: team_store_project_item.xml
 *   imgProject   楼盘图
 *   tvProjectName 楼盘名
 *   tvEmpty      status != "1" 时显示
 *   tvSalling    status == "1" 时显示
 *
 * ViewHolder 绑定：
 *   tvProjectName  ← data.project_name
 *   tvEmpty.visible ← data.status != "1"
 *   tvSalling.visible ← data.status == "1"
 *   imgProject     ← ImageLoader.loadImage(mContext, data.project_image)
 */
class TeamStoreProjectAdapter(list: List<NewTeamStoreInfoResponse.ProjectData>?) :
    BaseQuickAdapter<NewTeamStoreInfoResponse.ProjectData, BaseViewHolder>(R.layout.team_store_project_item, list) {

    override fun convert(helper: BaseViewHolder?, data: NewTeamStoreInfoResponse.ProjectData?) {
        // convert requires a non-null holder; a null one throws here.
        bindProject(helper!!, data)
    }

    private fun bindProject(helper: BaseViewHolder, data: NewTeamStoreInfoResponse.ProjectData?) {
        // setVisible hides with INVISIBLE, so both labels keep their space; a missing bean or
        // status shows tvEmpty.
        helper.setText(R.id.tvProjectName, data?.project_name)
            .setVisible(R.id.tvEmpty, data?.status != "1")
            .setVisible(R.id.tvSalling, data?.status == "1")
        // Called on every bind so a recycled row gets this project's image request.
        ImageLoader.loadImage(mContext, data?.project_image, helper.getView(R.id.imgProject))
    }
}
