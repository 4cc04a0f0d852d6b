/*
 * Builds one upload group's image list and pads it with empty strings; the lists passed in are
 * stored and changed in place.
 */
package com.mivatro.lib_common.bean.normal

import android.text.TextUtils

class OrderUploadFileBean {

    var imgs = mutableListOf<String>()
    var placeHolder = mutableListOf<Int>()
    var groupTitle: String = ""
    var isUsePlaceHolderStyle: Boolean = false
    var isCanChangeData: Boolean = true
    var imgIds = mutableListOf<String>()

    constructor(groupTitle: String, imgs: MutableList<String> = mutableListOf(), placeHolder: MutableList<Int> = mutableListOf(),
                isUsePlaceHolderStyle: Boolean = false, isCanChangeData: Boolean = true, imgIds: MutableList<String> = mutableListOf()) {
        this.imgs = imgs
        this.groupTitle = groupTitle
        this.placeHolder = placeHolder
        this.isUsePlaceHolderStyle = isUsePlaceHolderStyle
        this.isCanChangeData = isCanChangeData
        this.imgIds = imgIds
        if (isUsePlaceHolderStyle) {
            if (placeHolder.isNotEmpty()) {
                if (imgs.size < placeHolder.size){
                    // Example: 3 placeholders and 1 image add 2 empty strings, so imgs ends up the
                    // same size as placeholder.
                    val loc = placeHolder.size - imgs.size
                    repeat(loc){
                        imgs.add("")
                    }
                }
            }
        }

        if (isCanChangeData) {
            // Appends one empty entry when the list is empty or its last entry is non-empty, so an
            // existing trailing empty entry is not repeated.
            if (!isUsePlaceHolderStyle && (imgs.size == 0 || !TextUtils.isEmpty(imgs.last()))) {
                imgs.add("")
            }
        }
    }
}
