/*
 * Shows members as a table with a header row, lets the user pick some, and passes the picked maps
 * to listener when OK is pressed. setNewData keeps the raw list in data, builds a copy with a
 * header map at index 0, and binds a new Adapter to listView. The adapter's selectList is the
 * selection, which select-all refills from data, so the header map is never selected. setNewData
 * must run before OK is tapped, because the OK handler reads the lateinit listView.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration

class InviteByMobiMoreDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style){

    var listener:OnInviteByMobiConfirmListener? = null
    var data:List<Map<String,Any>>? = null
    lateinit var listView:RecyclerView

    override fun setLayoutId(): Int {
        return R.layout.common_invite_mobi_more_dialog
    }

    override fun initView() {
        findViewById<Button>(R.id.isOk).setOnClickListener {
            // Reads the adapter's live selection list, not a copy; an empty selection shows a
            // toast, and the dialog stays open either way.
            val selectData = (listView.adapter as Adapter).getSelectData()
            if(selectData.isEmpty()) ToastUtils.showLong("请选择成员")
            else listener?.onComfitm(selectData)
        }
    }

    override fun initEvent() {
    }

    override fun initData() {

    }

    fun setNewListener(listener:OnInviteByMobiConfirmListener){
        this.listener = listener
    }

    fun setNewData(data:List<Map<String,Any>>?){
        this.data = data
        // The header is added to a copy, so data keeps only member maps and row i of the list
        // holds data[i - 1]; a null data gives a null list.
        var dataList = data?.toMutableList()
        // 第一行作为表头
        dataList?.add(0,mapOf("no" to "序号","name" to "姓名","mobile" to "手机号","status" to "状态"))
        var adapter = Adapter(dataList)

        listView = findViewById(R.id.listView)
        val context = context
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        val color1 = context.resources.getColor(R.color.gray888888)
        listView.addItemDecoration(DividerItemDecoration(context,LinearLayoutManager.VERTICAL,1,color1))
        // Binding lets getViewByPosition in setCheckStatus find the row's checkbox.
        adapter.bindToRecyclerView(listView)
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.btnCheck->{
                    adapter.setCheckStatus(position)
                }
            }
        }
    }

    override fun initWindow(window: Window) {
        val lp = window.attributes
        lp.let {
            it.gravity = Gravity.CENTER
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window.attributes = lp
    }

    inner class Adapter(list:MutableList<Map<String,Any>>?): BaseQuickAdapter<Map<String,Any>,BaseViewHolder>(R.layout.common_invite_by_mob_more_item,list) {

        /**
         * Drives only the header radio button; toggling single rows never changes it.
         */
        var isAllCheck = false
        /**
         * Selected member maps, matched by map equality, so two equal member maps show as checked
         * together.
         */
        var selectList:MutableList<Map<String,Any>> = mutableListOf()


        /**
         * Row 0 shows the select-all radio button and member rows show a checkbox. On each bind
         * the radio button is set from isAllCheck and each checkbox from selectList.
         */
        override fun convert(holder: BaseViewHolder?, map: Map<String, Any>?) {
            if(holder?.adapterPosition == 0) {
                holder?.setVisible(R.id.check,true)
                holder?.setVisible(R.id.check2,false)
            } else {
                holder?.setVisible(R.id.check2,true)
                holder?.setVisible(R.id.check,false)
            }
            holder?.addOnClickListener(R.id.btnCheck)
            holder?.getView<CheckBox>(R.id.check2)?.isChecked = map != null && selectList.contains(map)
            holder?.getView<RadioButton>(R.id.check)?.isChecked = isAllCheck
            holder?.setText(R.id.name,map?.get("name")?.toString())
            holder?.setText(R.id.tel,map?.get("mobile")?.toString())
            if(holder?.adapterPosition == 0){
                holder?.setText(R.id.no,"" + map?.get("no"))
                holder?.setText(R.id.status,map?.get("status")?.toString())
            }else {
                // Member rows are numbered by adapter position, so the first member after the
                // header shows 1.
                holder?.setText(R.id.no,"" + holder?.adapterPosition)
                // A status of "0" gets the first label; any other value, including a missing key
                // that reads as "null", gets the second.
                holder?.setText(R.id.status,if(map?.get("status").toString() == "0") "未邀请" else "邀请")
            }
        }

        // 第0行为表头，点击时切换全选
        fun setCheckStatus(position: Int){
            if(position == 0)setAllCheckStatus(!isAllCheck)
            else {
                // The checkbox state is read from the bound row view and flipped directly without
                // notifying the adapter, while selectList gains or loses the item.
                val checkBox = getViewByPosition(position,R.id.check2) as CheckBox
                if(checkBox.isChecked){
                    checkBox.isChecked = false
                    selectList.remove(getItem(position))
                } else {
                    checkBox.isChecked = true
                    getItem(position)?.let {item ->  selectList.add(item) }
                }
            }
        }

        fun setAllCheckStatus(isAllCheck:Boolean){
            selectList.clear()
            // Selecting all copies data, so for three members selectList then holds those three
            // maps and never the header; deselecting leaves it empty.
            if(isAllCheck)this@InviteByMobiMoreDialog.data?.let { selectList.addAll(it) }
            this.isAllCheck = isAllCheck
            // A full rebind is needed so every row's checkbox and the header radio button take the
            // new state in convert.
            notifyDataSetChanged()
        }

        fun getSelectData():List<Map<String,Any>>{
            return selectList
        }

    }

    interface OnInviteByMobiConfirmListener{
        fun onComfitm(selectData:List<Map<String,Any>>)
    }
}
