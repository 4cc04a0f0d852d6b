/*
 * Holds storage paths and two colour palettes, all computed once when AppConstants is first
 * accessed. parseColor turns "#RRGGBB" strings into opaque colour ints.
 */
package com.mivatro.lib_common.shared

import android.graphics.Color
import android.os.Environment

object AppConstants {

    val appDir = Environment.getExternalStorageDirectory().absolutePath + "/mivatro"      // 文件存储目录

    val tbsTempDir = Environment.getExternalStorageDirectory().absolutePath + "/TbsReaderTemp"

    /**
     *  应用主色调
    */
    val primaryColors = arrayListOf(
            parseColor("#22D7CA"),
            parseColor("#FF8082"),
            parseColor("#7BB0FE"),
            parseColor("#2AA5D8"),
            parseColor("#9580FF"),
            parseColor("#6BB11F"),
            parseColor("#0FC970"),
            parseColor("#EE9B51"),
            parseColor("#CED550"),
            parseColor("#DB86DA")
    )

    /**
     * This list has eleven entries while primaryColors has ten, so a shared index runs past
     * primaryColors at 10.
     */
    val secondaryColors = arrayListOf(
            parseColor("#0647F9"),
            parseColor("#FFD04E"),
            parseColor("#0792F9"),
            parseColor("#15EFB4"),
            parseColor("#F3726E"),
            parseColor("#E007F8"),
            parseColor("#FB7907"),
            parseColor("#07D0F9"),
            parseColor("#999999"),
            parseColor("#D1B98A"),
            parseColor("#8799F2")
    )

    /**
     * 颜色的16进制转10进制
     */
    private fun parseColor(hex: String): Int {
        var _hex = hex
        _hex = _hex.replace("#", "")

        // A string that is not hexadecimal throws NumberFormatException.
        val color = _hex.toLong(16).toInt()

        // Color.rgb forces alpha to 0xFF and keeps only the low 24 bits, so "#AARRGGBB" loses its
        // alpha. For example, "#22D7CA" gives red 34, green 215, blue 202.
        return Color.rgb(color shr 16 and 0xff, color shr 8 and 0xff, color shr 0 and 0xff)
    }

}
