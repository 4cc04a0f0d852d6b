/*
 * Shows app categories, each holding a nested six-column grid of its apps, and lets the screen
 * switch edit mode on and off. The constructor deep-copies the source list into mData and drops
 * empty categories unless keepEmpty is set. When editing starts, setExpanded re-adds missing
 * categories from sourceData, and when editing ends it drops empty ones. Item clicks and
 * add/remove taps are forwarded through CategoryListener, and moveItem puts an app back into the
 * category matching its type, in id order. AppItemTouchCallback reorders one child adapter's data
 * by drag once drag is enabled.
 */
package com.mivatro.mod_home.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.bean.response.mod_home.AppStoreDataResponse.DataBean
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_home.R
import java.util.Collections

/**
 * 应用商店适配器
 */
class AppStoreAdapter(private val sourceData: MutableList<DataBean>?,
                      private var keepEmpty:Boolean) : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.home_app_manager_item) {

    /**
     * Read by item clicks: while this is true, taps on child items are not reported to listener.
     */
    private var expanded = false //当前是否为编辑模式
    var listener: CategoryListener? = null

    init {
        val token = object : TypeToken<List<DataBean>>() {}
        // A deep copy, so removing categories or changing lists in mData leaves sourceData
        // untouched. A null result becomes an empty list.
        val clone = CloneUtils.deepClone(sourceData, token.type)
        val temp = clone ?: arrayListOf<DataBean>()
        if (!keepEmpty) {
            val iterator = temp.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().list.size == 0) { iterator.remove() }
            }
        }
        // The super constructor received no list, so mData is assigned here directly.
        this.mData = temp
    }

    override fun convert(holder: BaseViewHolder?, item: DataBean?) { bindCategory(holder, item) }

    //绑定Category Item数据
    protected fun bindCategory(holder: BaseViewHolder?, bean: DataBean?) {
        holder!!.setText(R.id.tvTitle, bean?.name)
        val rvData = holder.getView<RecyclerView>(R.id.rvData)
        rvData.layoutManager = GridLayoutManager(mContext, 6)
        // A new child adapter and grid layout are built from bean.list on every bind, so changes
        // to that list show once this row is rebound.
        val adapter = ApplicationChildAdapter(bean?.list,
                keepEmpty,
                object : ApplicationChildAdapter.ChildActionListener {
                    override fun onChildAction(position: Int, adapter: ApplicationChildAdapter) {
                        listener?.onChildAction(position, adapter)
                    }
                }
        )
        // The outer position is read when the click happens, so it stays current after rows move.
        adapter.setOnItemClickListener{_: BaseQuickAdapter<*, *>, _: View, position: Int ->
            if (!expanded) { listener?.onItemAction(holder.adapterPosition, position)}
        }
        rvData.adapter = adapter
    }

    //item中类别列表Adapter item动作列表监听
    interface CategoryListener{
        /*** item动作监听*/
        fun onItemAction(position: Int,childPosition:Int)
        /*** 子项动作监听*/
        fun onChildAction(position: Int, adapter:ApplicationChildAdapter)
    }

    /*** [moveItem] 移动指定item到所属类别*/
    fun moveItem(listBean:DataBean.ListBean){
        // An unknown type falls back to index 0, the first category in mData. mData must not be
        // empty, or this indexing throws.
        val index = indexOfType(listBean.type)
        val item = mData[index]
        val position = insertPosition(item, listBean.id)
        item.list.add(position,listBean)
        // Rebinding the row builds a fresh child adapter, which then shows the inserted app.
        notifyItemChanged(index)
        ToastUtils.showShort("已将\"${listBean.name}\"移到\"${item.name}\"分类中")
    }

    private fun indexOfType(type:String):Int{
        // The return inside the inline lambda leaves indexOfType itself at the first match.
        mData.forEachIndexed { index, item ->  if (item.type == type) return index }
        return 0
    }

    /**
     * Finds the slot whose neighbours' ids bracket id. For ids [2,5,9] and id 7 it gives 2. An
     * empty list gives 0. An id below the first goes to index 0; any other id not strictly
     * between two neighbours is appended at the end.
     */
    private fun insertPosition(item: DataBean,id:Int): Int {
        if (item.list.size == 0) return 0
        if (id < item.list[0].id) return 0
        val until = item.list.size-1
        // Checks each adjacent pair. For [2,5,9] and id 5, no pair strictly brackets it, so it
        // goes to the end at index 3.
        for (i in 0 until until){
            if (item.list[i].id < id && item.list[i+1].id > id){ return i + 1 }
        }
        return item.list.size
    }

    /**
     * 修改编辑模式
     */
    fun setExpanded(flag:Boolean){
        expanded = flag
        // With keepEmpty set, the list already holds every category, so only the flag changes.
        // There is no rebuild, no isBtnShow update and no redraw.
        if (keepEmpty) return
        if (expanded){
            // Categories are matched by name, and each missing one is inserted at its index in
            // sourceData.
            for (i in 0 until (sourceData ?: arrayListOf<DataBean>()).size){
                //在原数据中找到匹配字段
                var hasType = false
                for(item in mData){
                    if(item.name == sourceData?.get(i)?.name ){
                        hasType = true
                    }
                }
                if (!hasType){ //未匹配到插入
                    // This empties the list of the sourceData entry itself, and that same object,
                    // not a copy, is then placed in mData.
                    sourceData?.get(i)?.list = arrayListOf()
                    // When i is past the end of mData, add(i, ...) throws and the category is
                    // appended instead. For example, with mData size 2 and i equal to 4, it lands
                    // at index 2.
                    try { mData.add(i,sourceData?.get(i)) } catch (e:Exception){ mData.add(sourceData?.get(i)) }
                }
            }
        } else {
            //移除没有子项的分类
            val iterator = mData.iterator()
            // Leaving edit mode drops every category with no apps, including ones that were just
            // re-added empty.
            while (iterator.hasNext()) { if (iterator.next().list.size == 0) { iterator.remove() } }
        }
        // isBtnShow on every app follows the mode, and the full redraw rebuilds each child grid
        // with the new value.
        mData.forEach { it.list.forEach { item -> item.isBtnShow = flag } }
        notifyDataSetChanged()
    }

    /**
     * 子项布局 Adapter 集合
     */
    open class ApplicationChildAdapter(list: MutableList<DataBean.ListBean>?,
                                  private val showAddedTag:Boolean,
                                  val listener: ChildActionListener)
        : BaseQuickAdapter<DataBean.ListBean, BaseViewHolder>(R.layout.home_app_manager_child_item, list) {

        interface ChildActionListener{ fun onChildAction(position: Int, adapter: ApplicationChildAdapter) }

        /**
         * Read only in bindChild, so a change made through setAddMode shows once rows are rebound.
         */
        private var showBtn:Boolean = true  //true 显示加号，false 显示减号

        override fun convert(holder: BaseViewHolder?, item: DataBean.ListBean?) {
            bindChild(holder, item)
        }


        /*** [setAddMode]设置加号或减号显示模式  true 表示为加号*/
        fun setAddMode(addMode:Boolean){ showBtn = addMode }

        /**
         * [bindChild] 绑定item数据
         */
        protected fun bindChild(holder: BaseViewHolder?, bean: DataBean.ListBean?) {
            holder!!.addOnClickListener(R.id.ibtnAddOrRemove).setText(R.id.tvTitle, bean?.name)
                    .setText(R.id.tvContent, bean?.keyword)
                    //加号或减号 true 为加号
                    .setImageResource(R.id.ibtnAddOrRemove, if (showBtn) R.mipmap.home_application_add else R.mipmap.home_application_remove)
                    .setGone(R.id.imgHadAdded, (bean != null) && (bean.status == 1)&& showAddedTag)
                    .setVisible(R.id.ibtnAddOrRemove, !( showAddedTag || (bean == null) || !bean.isBtnShow) )
            // The listener receives the position at click time and this adapter, so the receiver
            // can act on this grid's own data.
            holder.getView<ImageButton>(R.id.ibtnAddOrRemove).setOnClickListener {
                listener.onChildAction(holder.adapterPosition, this)
            }
            val imgIcon = holder.getView<ImageView>(R.id.imgIcon)
            ImageLoader.loadImage(mContext, bean?.logo, imgIcon)
        }

        /**
         * Sets the button flag on every app, then redraws the whole grid.
         */
        fun setAllBtnShow(isEdit:Boolean){
            mData.forEach {
                it.isBtnShow = isEdit
            }
            notifyDataSetChanged()
        }

    }

    open class AppItemTouchCallback(private val adapter: ApplicationChildAdapter) : ItemTouchHelper.Callback() {

        /**
         * Starts false, so long-press drag stays off until setDragEnabled(true) is called.
         */
        private var dragEnabled = false

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

            // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first
            // to get all four directions. Any other layout manager allows no drag.
            val dragFlags = when(recyclerView.layoutManager){
                //网格
                is GridLayoutManager ->{ ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT }
                //线性
                is LinearLayoutManager ->{ ItemTouchHelper.UP or ItemTouchHelper.DOWN }
                else -> {
                    0
                }
            }
            // Swiping is never allowed, which is why onSwiped does nothing.
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(recyclerView: RecyclerView,
                            checkViewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = checkViewHolder.adapterPosition
            val toPosition = target.adapterPosition

            // Adjacent swaps shift every item between the two positions by one. Dragging from 1 to
            // 4 swaps (1,2), (2,3) and (3,4), leaving the dragged item at 4.
            if (fromPosition < toPosition) {   // 向下拖动
                for (i in fromPosition until toPosition) { Collections.swap(adapter.getData(), i, i + 1) }
            } else { // 向上拖动
                for (i in fromPosition downTo toPosition + 1) { Collections.swap(adapter.getData(), i, i - 1) }
            }
            // The data is already reordered, so a single move notification animates the row to its
            // new place.
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { /*ignore*/}

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Any drag start vibrates for 70 ms, while a return to idle does not.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                VibrateUtils.vibrate(70)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun isLongPressDragEnabled(): Boolean {
            return dragEnabled
        }

        fun setDragEnabled(enabled: Boolean) {
            dragEnabled = enabled
        }
    }
}
