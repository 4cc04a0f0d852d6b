/*
 * Renders filter sections, each SearchHouseBean showing a title, an optional location bar and a
 * three-column grid of checkable DataBean options. Tapping an option flips its isCheck, rebinds
 * the section and calls onScreenStartListerner. getScreenSearchMap then gathers every checked
 * option into a key-to-value map. A deep copy of the constructor list is kept in tempList.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CloneUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.normal.SearchHouseBean
import com.mivatro.lib_common.utils.DrawableTextUtils

/**
 *  搜索楼盘功能筛选排序列表
 */

class SearchEstateScreenAdapter(data:MutableList<SearchHouseBean>?): BaseQuickAdapter<SearchHouseBean, BaseViewHolder>(R.layout.common_search_estate_item,data){

    var onScreenStartListerner:OnScreenStartListerner?=null

    /**
     * Read on every bind of the location bar, so set it before notifying changes.
     */
    var nowCityName:String="" //当前城市名字

    private var tempList:List<SearchHouseBean>?=null

    /**
     * The snapshot is deep-cloned so later edits to options in mData, such as isCheck, never reach
     * it; resetSearchContent reads it by position.
     */
    init {
        tempList = CloneUtils.deepClone(data,object :TypeToken<List<SearchHouseBean>>(){
        }.type)
    }

    override fun convert(helper: BaseViewHolder?, item: SearchHouseBean?) {
        helper?.apply {
            if(item==null){
                return@apply
            }
            //最底下的线
            setGone(R.id.underLine,adapterPosition!=itemCount-1)

            setText(R.id.tvTitle,item.title)

            setGone(R.id.llLocation,item.isShowLocation)

            setText(R.id.cityName,nowCityName)
                .addOnClickListener(R.id.btnReLocation)

            DrawableTextUtils.setRightDrawable(mContext,if(item.isShowAll) R.mipmap.common_search_arrow_up else R.mipmap.common_search_arrow_down,getView(R.id.tvTitle)!!)

            setOnClickListener(R.id.tvTitle,object :View.OnClickListener{
                override fun onClick(view: View?) {
                    item.toggleShowAll()
                    notifyItemChanged(this@apply.adapterPosition)
                }
            })
            // Set after setOnClickListener, which makes the view clickable; with 5 options and
            // defShowCount 6, the title stays inert.
            getView<TextView>(R.id.tvTitle)!!.isClickable=item.data.size>item.defShowCount

            initChildRecylerView(this,item)
        }
    }

    private fun initChildRecylerView(helper: BaseViewHolder, item: SearchHouseBean) {
        val rv = helper.getView<RecyclerView>(R.id.rvContent)
        rv!!.layoutManager = GridLayoutManager(mContext, 3)
        val name: MutableList<SearchHouseBean.DataBean>
        // With 8 options, defShowCount 6 and isShowAll false, the grid shows subList(0, 6), which
        // is a view over item.data rather than a copy.
        name=if((item.data.size>item.defShowCount) && !item.isShowAll){
            item.data.subList(0,item.defShowCount)
        }else{
            item.data
        }
        val adapter = ChildAdapter(name)
        adapter.setOnItemClickListener { _, view, position ->
                if(item.data.size>position){
                    item.data[position].isCheck=!item.data[position].isCheck
                    notifyItemChanged(helper.adapterPosition)
                    onScreenStartListerner?.startScreen()
                }

        }
        rv.adapter=adapter
    }




    /**
     * 移除未选中的内容
     */
    private fun removeOrderContent(bean: SearchHouseBean) {
        val it = bean.data.iterator()
        while(it.hasNext()){
            var dataBean = it.next()
            if(!dataBean.isCheck){
                it.remove()
            }
        }
    }

    /**
     * 重置内容
     */
    private fun resetSearchContent(bean: SearchHouseBean,helper: BaseViewHolder) {
        // The section is refilled from a fresh deep clone of the snapshot at the same adapter
        // position, so repeated resets start from unchanged data; if tempList is null, the section
        // stays empty.
        bean.data.clear()
        tempList?.run {
            get(helper.adapterPosition)?.data?.run {
                val oldData = CloneUtils.deepClone(this,object :TypeToken<List<SearchHouseBean.DataBean>>(){
                }.type)
                bean.data.addAll(oldData)
            }
        }
    }


    class ChildAdapter(data:MutableList<SearchHouseBean.DataBean>?): BaseQuickAdapter<SearchHouseBean.DataBean, BaseViewHolder>(
        R.layout.common_search_estate_content_item,data) {



        override fun convert(helper: BaseViewHolder?, item: SearchHouseBean.DataBean?) {
            if(helper!=null && item!=null){
                helper.setText(R.id.cbContent,item.content).setChecked(R.id.cbContent,item.isCheck)
            }
        }
    }


    interface OnScreenStartListerner{
        fun startScreen()
    }


    fun getScreenSearchMap(): HashMap<String, String> {
        val searchMap: HashMap<String, String> = hashMapOf()
        for(bean in mData){
            for (innerBean in bean.data){
                if(innerBean.isCheck){
                    // Options from sections with a null searchKey share the key "key", and checked
                    // values under one key are joined, for example as "1,3".
                    var searchKey = bean.searchKey?:"key"

                    val searchValue = searchMap[searchKey]
                    // An empty stored value counts as absent, so the next value replaces it
                    // instead of being appended.
                    if (TextUtils.isEmpty(searchValue)) {
                        searchMap[searchKey] = innerBean.searchValue
                    } else {
                        //同一个key的多个值用逗号拼接
                        searchMap[searchKey] = searchValue + ","+innerBean.searchValue
                    }
                }
            }
        }
        return searchMap
    }
}
