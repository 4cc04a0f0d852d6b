/*
 * Describes one search filter group: a title, a search key, its options, and flags that its two
 * methods flip.
 */
package com.mivatro.lib_common.bean.normal

class SearchHouseBean(

    var title : String? = "",
    var searchKey : String? = "",
    var data : MutableList<DataBean> = ArrayList(),
    var defShowCount : Int = 0,
    var isShowAll : Boolean = true,
    var isHadSelectOne : Boolean = false, //是否有一个条件已经被选中，没有则选第一个

    var isShowLocation : Boolean = false //是否有加上我的定位的数据
) {

    /**
     * An option in the group; searchValue has no default and must be supplied.
     */
    class DataBean(

        var content : String? = "",
        var searchValue : String,

        var isCheck : Boolean = false
    )

    fun toggleShowAll(){
        isShowAll = !isShowAll
    }

    fun toggleHadSelectOne(){
        isHadSelectOne = !isHadSelectOne
    }

}
