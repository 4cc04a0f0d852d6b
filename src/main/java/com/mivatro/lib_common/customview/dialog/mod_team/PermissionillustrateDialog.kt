/*
 * Shows a centered, fixed-size dialog that lists each role next to its permission description in a
 * vertical RecyclerView. The rows are built by pairing two string-array resources by index. The
 * close button dismisses the dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.normal.PermissionillustrateBean
import com.mivatro.lib_common.customview.dialog.adapter.PermissionillustrateAdapter
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration

/**
 *  描述:权限说明弹窗
 */
class PermissionillustrateDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    /**
     * Assigned in initData. Reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PermissionillustrateAdapter

    override fun setLayoutId(): Int {
        return R.layout.common_permission_illustrate_dialog
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.rvPermissionList).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        // Adds a 10f bottom space under each item.
        findViewById<RecyclerView>(R.id.rvPermissionList).addItemDecoration(SpaceItemDecoration(SpaceItemDecoration.SPACE_ON_BOTTOM,10f))
        adapter = PermissionillustrateAdapter(getAdapterData())
        findViewById<RecyclerView>(R.id.rvPermissionList).adapter = adapter
    }

    override fun initView() {

    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_375) //宽高可设置具体大小
        attributes.height = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        window.attributes = attributes
    }

    /**
     * Pairs role[i] with role_permission[i]. For example, three roles and three descriptions give
     * three beans. If role_permission is shorter than role, the indexing throws
     * ArrayIndexOutOfBoundsException. Extra descriptions are ignored, and an empty role array
     * gives an empty list.
     */
    private fun getAdapterData():MutableList<PermissionillustrateBean>{
        val array= context.resources.getStringArray(R.array.role)
        val arrayPermission = context.resources.getStringArray(R.array.role_permission)
        val result = mutableListOf<PermissionillustrateBean>()

        array.forEachIndexed { index, role ->
            result.add(PermissionillustrateBean(role,arrayPermission[index]))
        }
        return result

    }
}
