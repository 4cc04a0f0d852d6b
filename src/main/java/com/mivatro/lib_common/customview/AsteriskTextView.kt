/*
 * Shows a label run through SpanUtils with a configured color and its last character's index,
 * optionally with a small tip icon at the end. The attribute constructor reads text, icon flag and
 * color, then initTV builds the text; setTextAsk restyles new text the same way later.
 */
package com.mivatro.lib_common.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.scwang.smartrefresh.layout.util.DensityUtil
import com.mivatro.lib_common.R
import com.mivatro.lib_common.utils.SpanUtils

class AsteriskTextView : TextView{
    private var tvText : String = ""
    private var showTipIcon : Boolean = false
    private var asteriskColor : Int = 0

    /**
     * Built this way, no attributes are read and initTV is not called, so the text stays unstyled
     * until setTextAsk.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val t = context?.obtainStyledAttributes(attrs,R.styleable.AsteriskTextView)
        tvText = t?.getString(R.styleable.AsteriskTextView_text) ?: ""
        showTipIcon = t?.getBoolean(R.styleable.AsteriskTextView_show_tip_icon,false) ?: false
        asteriskColor = t?.getColor(R.styleable.AsteriskTextView_asterisk_color,asteriskColor) ?: asteriskColor
        t?.recycle()

        initTV(context)
    }

    private fun initTV(context: Context?) {
        context?.let {
            // The index is the last character's, so for "Name*" it is 4.
            text = SpanUtils.colorIntFrom(it,asteriskColor,tvText,tvText.length-1)
            if (showTipIcon){//如果有上传后的提示
                val drawable = resources.getDrawable(R.mipmap.ic_upload_tip)
                drawable.setBounds(0,0,DensityUtil.dp2px(10f),DensityUtil.dp2px(10f))
                setCompoundDrawables(null,null,drawable,null)
            }
        }
    }

    fun setTextAsk(textStr:String){
        text = SpanUtils.colorIntFrom(context,asteriskColor,textStr,textStr.length-1)
    }
}
