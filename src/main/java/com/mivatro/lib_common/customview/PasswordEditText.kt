/*
 * Shows a numeric PIN as a row of equal-width boxes, while a plain EditText underneath takes the
 * actual input. initLayout adds the EditText first and then lays a horizontal strip over it, with
 * one TextView per digit and divider views between them. The EditText's TextWatcher copies each
 * typed character into the box at the same index. Style fields are filled from XML attributes in
 * the two-argument constructor before initLayout runs, because initLayout reads them only once.
 * The text property and setText both go through the EditText, so the boxes refresh through the
 * same watcher.
 */
package com.mivatro.lib_common.customview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mivatro.lib_common.R

class PasswordEditText : RelativeLayout {

    private var editText: EditText? = null

    /**
     * Sets both the number of boxes and the LengthFilter limit, so the input never has more
     * characters than tvList has boxes.
     */
    private var pwdCount = 6

    /**
     * Filled in order by initLayout, so box i shows character i of the input.
     */
    private var tvList = arrayListOf<TextView>()

    /**
     * In pixels, and used for both the outer stroke and each divider's width.
     */
    private var lineWidth = 1
    private var textSize = 14f

    private var lineColor = 0x000000
    private var bgColor = 0
    private var textColor = 0x000000
    private var radius = 0f

    constructor(context: Context?) : super(context) {
        initLayout(context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.PasswordEditText)
        // If context is null, typedArray is null and the !! throws before any attribute is read.
        pwdCount = typedArray?.getInt(R.styleable.PasswordEditText_count, pwdCount)!!
        lineColor = typedArray.getColor(R.styleable.PasswordEditText_lineColor, lineColor)
        bgColor = typedArray.getColor(R.styleable.PasswordEditText_bgColor, bgColor)
        textColor = typedArray.getColor(R.styleable.PasswordEditText_textColor, textColor)
        lineWidth = typedArray.getDimensionPixelOffset(R.styleable.PasswordEditText_lineWidth, lineWidth)
        radius = typedArray.getDimension(R.styleable.PasswordEditText_lineWidth, radius)
        textSize = typedArray.getDimension(R.styleable.PasswordEditText_textSize, textSize)
        typedArray?.recycle()
        initLayout(context)
    }

    /**
     * The EditText is added before the strip, so the strip is drawn above it and hides its text;
     * the boxes are not clickable, so touches reach the EditText.
     */
    private fun initLayout(context: Context?) {
        addEditView(context)
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        linearLayout.background = getBackgroundDrawable(bgColor, lineColor, lineWidth, radius)
        // With pwdCount 6 this adds 6 TextViews and 5 dividers (11 children); weight 1 with width
        // 0 splits the width left after the dividers evenly among the boxes.
        for (i in 1..pwdCount) {
            val textView = TextView(context)
            textView.setTextColor(textColor)
            // textSize comes from getDimension in pixels, so it is applied with COMPLEX_UNIT_PX;
            // the default of 14f means 14 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            textView.gravity = Gravity.CENTER
            tvList.add(textView)
            linearLayout.addView(textView)
            if (!(i == pwdCount)) {
                val view = View(context)
                view.layoutParams = LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                view.setBackgroundColor(lineColor)
                linearLayout.addView(view)
            }
        }
        addView(linearLayout)
    }

    // A background-less EditText under the boxes takes the input; each box shows one of its characters
    private fun addEditView(context: Context?) {
        editText = EditText(context)
        editText?.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        editText?.isLongClickable = false
        editText?.background = null
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                val textStr = text.toString().trim()
                // Every box is rewritten on each change, so deleting clears the trailing boxes:
                // with input "12" and six boxes, two show digits and four are empty.
                for (index in 0 until tvList.size) {
                    if (index < textStr.length) {
                        tvList[index].text = text.toString().toCharArray()[index].toString()
                    } else {
                        tvList[index].text = ""
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        addView(editText)
        // Keeps the full-screen extract editor from covering the boxes when the keyboard opens in
        // landscape.
        editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        editText?.inputType = InputType.TYPE_CLASS_NUMBER
        // Filters also apply to setText, so a longer string is cut to pwdCount characters.
        editText?.filters = arrayOf(InputFilter.LengthFilter(pwdCount))
    }

    /**
     * Builds a single drawable for the strip's fill colour, stroke and corner radius.
     */
    fun getBackgroundDrawable(bgcolor: Int, linecolor: Int, linewidth: Int, radius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(bgcolor)
        gradientDrawable.setStroke(linewidth, linecolor)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    val text: String get() {
        val text = editText?.text.toString()
        return text.trim()
    }

    fun setText(string: String) {
        editText?.setText(string)
    }
}
