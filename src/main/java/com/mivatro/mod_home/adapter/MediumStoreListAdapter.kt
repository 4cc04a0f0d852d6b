/*
 * Shows agency stores with the home_main_medium_store_item layout, and convert hands each row to
 * bindStore.
 */
package com.mivatro.mod_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_home.SquadronStore
import com.mivatro.mod_home.R

/**
 * 主页-中介机构门店列表
 */
class MediumStoreListAdapter  constructor(dataList: List<SquadronStore>?)
    : BaseQuickAdapter<SquadronStore, BaseViewHolder>(R.layout.home_main_medium_store_item,dataList) {

    override fun convert(helper: BaseViewHolder?, item: SquadronStore?) {
        bindStore(helper, item)
    }

    /**
     * 绑定门店信息
     */
    protected fun bindStore(helper: BaseViewHolder?, store: SquadronStore?) {
        // Only the store name is bound; a null holder skips the row.
        helper?.setText(R.id.tvStoreName,store?.squsdron_name)
    }
}
