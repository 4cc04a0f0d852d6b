/*
 * Supplies one funnel chart entry: getColor resolves viewColor as a color resource id through
 * ColorUtils, and getLabel returns viewLabel.
 */
package com.mivatro.lib_common.bean.normal

import com.blankj.utilcode.util.ColorUtils
import jie.com.funnellib.IFunnelData

data class FunnelData(var viewColor:Int,var viewLabel:String,var num:String):IFunnelData
{
    override fun getColor(): Int {
        return ColorUtils.getColor(viewColor)
    }

    override fun getLabel(): String {
        return viewLabel
    }
}
