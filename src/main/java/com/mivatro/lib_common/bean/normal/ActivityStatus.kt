/*
 * Pairs a loading state, LOADING or LOAD_FINISH, with an optional message.
 */
package com.mivatro.lib_common.bean.normal

class ActivityStatus(var status: Int,var msg:String? = ""){
    companion object {
        const val LOADING = 0
        const val LOAD_FINISH = 1
    }
}
