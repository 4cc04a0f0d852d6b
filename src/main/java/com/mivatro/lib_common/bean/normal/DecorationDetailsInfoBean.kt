/*
 * Holds one title and content row plus a click action code, NONE by default, or PROJECT.
 */
package com.mivatro.lib_common.bean.normal

class DecorationDetailsInfoBean(var title:String, var content:String?, var clickEvent:Int = DecorationDetailsInfoBean.NONE){
    companion object {
        const val NONE = 0
        const val PROJECT = 1
    }

}
