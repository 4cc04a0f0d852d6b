/*
 * Maps a status id to a color resolved through ColorUtils; the id lists do not overlap, so branch
 * order does not matter.
 */
package com.mivatro.lib_common.helper

import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.R

object StatusColorHelper {

    fun getStatusColor(statusId: Int?) =
            when (statusId) {
                // Null and any unlisted id get the same light gray as 0, 30 and 40; e.g. 813 gives
                // the orange color.
                0, 30, 40 -> ColorUtils.getColor(R.color.grayCFCFCF)
                100, 90, 94 -> ColorUtils.getColor(R.color.blue5E8CB0)
                35, 45, 46, 65, 68, 66, 64,
                801, 811, 821, 93, 200 -> ColorUtils.getColor(R.color.gray6B7B86)
                701, 813, 91 -> ColorUtils.getColor(R.color.orangeF19048)
                67, 70, 60,
                31, 41, 42, 61,
                62, 80, 81, 82, 92 -> ColorUtils.getColor(R.color.blue1691BA)
                else -> ColorUtils.getColor(R.color.grayCFCFCF)
            }

}
