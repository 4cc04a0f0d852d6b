package com.mivatro.mod_wallet.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

/**
 * 数字滚动 TextView：withNumber 设定目标值，start 从 0 滚动到目标值
 */
class NumberAnimTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var number = 0f
    private var animator: ValueAnimator? = null

    fun withNumber(number: Float): NumberAnimTextView {
        this.number = number
        return this
    }

    fun start() {
        animator?.cancel()
        val format = DecimalFormat("###,##0.00")
        animator = ValueAnimator.ofFloat(0f, number).apply {
            duration = 1000
            addUpdateListener { text = format.format(it.animatedValue as Float) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
