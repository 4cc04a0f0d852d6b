/*
 * Holds one page of a paged store list: paging numbers and links, all kept as strings, alongside
 * the page's SquadronStore entries.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse

data class MediumStoreListResponse(
    var current_page:String,
    var from:String,
    var last_page:String,
    var list:List<SquadronStore>,
    var next_page_url:String,
    var path:String,
    var per_page:String,
    var prev_page_url:String,
    var to:String,
    var total:String
) :BaseResponse<MediumStoreListResponse>()
