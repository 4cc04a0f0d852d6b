/*
 * Serializable record of one project file's details, plus a mutable isCheck flag.
 */
package com.mivatro.lib_common.bean.response.mod_home

import java.io.Serializable

data class ProjectResource(
    var created_at: String,
    var file_name: String,
    var id: String,
    var path: String,
    var project_id: String,
    var size: String,
    var isCheck:Boolean
):Serializable{
    /**
     * Flips isCheck in place, so two calls restore the starting value.
     */
    fun toggle(){
        isCheck=!isCheck
    }
}
