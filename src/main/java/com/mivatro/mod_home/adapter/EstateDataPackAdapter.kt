/*
 * Lists project resource files, each with a checkbox, and keeps the selection on the items
 * themselves through their isCheck flag. A tap on a row toggles that one item and redraws it.
 * selectAll and deselectAll set every flag and then redraw the whole list. getCheckedPath reads
 * the flags back through getCheckedResources and turns the selection into one file path or a
 * combined page URL.
 */
package com.mivatro.mod_home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.bean.response.mod_home.ProjectResource
import com.mivatro.mod_home.R

/**
 * 楼盘资料包
 */
class EstateDataPackAdapter (dataList: List<ProjectResource>?)
    : BaseQuickAdapter<ProjectResource, BaseViewHolder>(R.layout.home_estate_data_package_adapter,dataList) {

    override fun convert(helper: BaseViewHolder?, item: ProjectResource?) {
        bindFileItem(helper,item)
    }

    /**
     * 绑定文件项信息
     */
    protected  fun bindFileItem(helper: BaseViewHolder?, resource: ProjectResource?) {
        helper?.setText(R.id.tvFileName,resource?.file_name)
                ?.setText(R.id.tvFileSize,resource?.size)
                ?.setText(R.id.tvFileTime,resource?.created_at)
        // When toggleValue is null the checkbox is left alone, so it keeps whatever state the
        // recycled view last showed.
        val toggleValue = resource?.isCheck
        if (toggleValue != null) {
            helper?.setChecked(R.id.cbDataPackage,toggleValue)
        }
        // The listener is replaced on every bind, so it always acts on the current resource;
        // toggle changes the model and notifyItemChanged rebinds the row to show it.
        helper?.setOnClickListener(R.id.llCheckBox, object : View.OnClickListener {
            override fun onClick(v: View?) {
                resource?.toggle()
                notifyItemChanged(helper.adapterPosition)
            }
        })
    }


    /**
     * 全选
     */
    fun selectAll(){
        // Only the flags change here; notifyDataSetChanged is what makes visible checkboxes
        // follow.
        data.forEach {
            it.isCheck = true
        }
        notifyDataSetChanged()
    }

    /**
     * 全不选
     */
    fun deselectAll(){
        data.forEach {
            it.isCheck = false
        }
        notifyDataSetChanged()
    }

    /**
     * 获取选择的文件列表
     */
    fun getCheckedResources():ArrayList<ProjectResource>{
        // Checked items keep their list order.
        val list = ArrayList<ProjectResource>()
        data.forEach {
            if (it.isCheck){
                list.add(it)
            }
        }
        return list
    }

    /**
     * 获取已选文件路径
     */
    fun getCheckedPath():String{
        val checkedResources = getCheckedResources()
        // One checked file returns its own path, two or more return a page URL listing their ids,
        // and none returns an empty string.
        return if (checkedResources.size == 1){
            checkedResources[0].path
        }else if (checkedResources.size >1){
            // Ids are joined by commas with no trailing comma, e.g. ids 4 and 9 give id=4,9 after
            // the base URL.
            val idBuilder = StringBuilder()
            checkedResources.forEach {
                if (idBuilder.isNotEmpty()) {
                    idBuilder.append(",")
                }
                idBuilder.append(it.id)
            }
            "${Api.INSTANCE.GLOBAL_BASE_URL}project-resource/index.html?id=${idBuilder}"
        }else ""
    }
}
