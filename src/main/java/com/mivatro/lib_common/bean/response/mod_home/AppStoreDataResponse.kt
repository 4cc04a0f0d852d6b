/*
 * Holds app store data as two lists, apps and my_apps, of named, typed groups that each carry app
 * entries. Every nested level implements Serializable, so Java serialization can write out the
 * whole tree.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

data class AppStoreDataResponse(
        var apps:MutableList<DataBean>,
        var my_apps:MutableList<DataBean>
) : BaseResponse<AppStoreDataResponse>(), Serializable{

    data class DataBean(
            var list:MutableList<ListBean>,
            var name:String,
            var type:String
    ) : Serializable{

        /**
         * isBtnShow is the only property with a default, false, so callers may omit it when
         * building an entry.
         */
        data class ListBean(
                var android_route:String,
                var app_key:String,
                var app_status:Int,
                var category_id:Int,
                var id:Int,
                var ios_route:String,
                var keyword:String,
                var logo:String,
                var name:String,
                var object_type:Int,
                var status:Int,
                var type:String,
                var user_type:String,
                var isBtnShow:Boolean = false
        ) : Serializable
    }

}
