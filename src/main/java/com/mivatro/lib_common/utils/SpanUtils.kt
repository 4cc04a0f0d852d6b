/*
 * Builds SpannableStrings that style part of a text: underline, a foreground colour from a
 * resource or an ARGB int, or an icon drawn over one character. Each helper wraps the plain text
 * in a new SpannableString and uses SPAN_EXCLUSIVE_EXCLUSIVE. "From" variants style from start to
 * the text's end, and "Range" variants style start up to, but not including, end. Indices outside
 * 0..text.length, or start greater than end, make setSpan throw. CenteredImageSpan centres its
 * icon on the text line. GradientTextSpan paints its text with a fixed three-stop vertical
 * gradient.
 */
package com.mivatro.lib_common.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.text.style.UnderlineSpan

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat

import com.scwang.smartrefresh.layout.util.DensityUtil

object SpanUtils {
    /**
     * When start equals text.length, the underline span is empty.
     */
    fun underlineText(text: String, start: Int): SpannableString {
        val spannableString = SpannableString(text)
        val underlineSpan = UnderlineSpan()
        spannableString.setSpan(underlineSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun underlineAndColorRange(context: Context, @ColorRes id: Int, text: String, start: Int, end: Int): SpannableString {
        val spannableString = SpannableString(text)
        val underlineSpan = UnderlineSpan()
        // ContextCompat.getColor resolves the resource against the given context's theme.
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, id))
        spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun underlineAndColorFrom(context: Context, @ColorRes id: Int, text: String, start: Int): SpannableString {
        val spannableString = SpannableString(text)
        val underlineSpan = UnderlineSpan()
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, id))
        spannableString.setSpan(underlineSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun colorResFrom(context: Context, @ColorRes colorResRes: Int, text: String, start: Int): SpannableString {
        val spannableString = SpannableString(text)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, colorResRes))
        spannableString.setSpan(colorSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun colorResRange(context: Context, @ColorRes colorResRes: Int, text: String, start: Int, end: Int): SpannableString {
        val spannableString = SpannableString(text)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, colorResRes))
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * The colour is already an ARGB int, so no resource lookup happens here.
     */
    fun colorIntFrom(context: Context, @ColorInt color: Int, text: String, start: Int): SpannableString {
        val spannableString = SpannableString(text)
        val colorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(colorSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * 在指定位置插入一个可以改变颜色的Icon
     */
    fun imageSpanWithColor(context: Context, text: String, @DrawableRes imageId: Int, index: Int, @ColorRes colorId: Int): SpannableString {
        // The icon is drawn in place of the character at index, so the text needs a placeholder
        // character there.
        val sb = SpannableString(text)
        // 创建一个 ImageSpan，并将图标插入到字符串中
        val imageSpan = CenteredImageSpan(context.getDrawable(imageId))
        // The icon is fixed at 10dp square. Its bounds' bottom also drives CenteredImageSpan's
        // centring.
        imageSpan.drawable?.setBounds(0, 0, DensityUtil.dp2px(10f), DensityUtil.dp2px(10f))
        sb.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, colorId));
        // The colour covers the whole text, not only the part from index.
        sb.setSpan(colorSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb
    }

    /**
     * Centres the drawable between the font's ascent and descent instead of sitting it on the
     * baseline.
     */
    class CenteredImageSpan(drawable: Drawable?) : ImageSpan(drawable) {
        override fun draw(@NonNull canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, @NonNull paint: Paint) {
            val drawable = drawable
            val fm = paint.fontMetricsInt
            // Take the midpoint of the baseline-relative ascent and descent, then subtract half
            // the icon height. With y = 100, ascent -30, descent 8 and a 10px icon, the result is
            // (108 + 70) / 2 - 5 = 84.
            val transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Replaces the characters it covers with the same text drawn through a gradient shader.
     * getSize reports the text's own width.
     */
    class GradientTextSpan : ReplacementSpan() {
        private var textWidth = 0
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            textWidth = Math.round(paint.measureText(text, start, end))
            val fontMetricsInt = paint.fontMetricsInt
            // fm is null when only the width is asked for. When fm is given, the paint's metrics
            // are copied so the line height matches plain text.
            if (fm != null) {
                fm.top = fontMetricsInt.top
                fm.ascent = fontMetricsInt.ascent
                fm.descent = fontMetricsInt.descent
                fm.bottom = fontMetricsInt.bottom
            }
            return textWidth
        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val startColor_1 = Color.parseColor("#FDFDFD")
            val startColor_2 = Color.parseColor("#94D3EA")
            val endColor = Color.parseColor("#A3CCEB")
            val colors = intArrayOf(startColor_1, startColor_2, endColor)
            // 定义色彩的相对位置;0~1
            val positions = floatArrayOf(0f, 0.5f, 1f)
            // Three stops at 0, 0.5 and 1 run vertically from canvas y 0 to the text height.
            // REPEAT tiles that band down the canvas.
            val shader = LinearGradient(0f, 0f, 0f, paint.descent() - paint.ascent(), colors, positions, Shader.TileMode.REPEAT);
            paint.shader = shader
            // 渐变色
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }
    }
}
