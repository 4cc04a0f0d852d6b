/*
 * Fills each permission illustration row with the bean's role in tvRole and its permission in
 * tvPermission. A null item passes null to both, and a null holder skips binding because the
 * chained calls are null-safe.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.normal.PermissionillustrateBean

class PermissionillustrateAdapter(list: MutableList<PermissionillustrateBean>?): BaseQuickAdapter<PermissionillustrateBean, BaseViewHolder>(
    R.layout.common_permission_illustrate_item ,list){
    override fun convert(helper: BaseViewHolder?, item: PermissionillustrateBean?) {

        helper?.setText(R.id.tvRole,item?.role)

            ?.setText(R.id.tvPermission,item?.permission)
    }
}
