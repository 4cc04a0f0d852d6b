/*
 * Sets the uploaded image url on one house entry. It is used as an Rx map step so that each upload
 * emits its own updated entry.
 */
package com.mivatro.mod_estatelibrary.viewmodel

import com.mivatro.lib_common.bean.response.lib_common.UploadImgResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDool

internal class HouseImgSetter(private val dool: ProjectDool): io.reactivex.functions.Function<UploadImgResponse, ProjectDool>{

    override fun apply(t: UploadImgResponse): ProjectDool {
        return setHouseImage(t)
    }

    /**
     * Changes the entry passed in, not a copy, so the caller's list sees the url as well.
     */
    private fun setHouseImage(t: UploadImgResponse): ProjectDool {
        dool.house_img = t.url
        return dool
    }

}
