/*
 * Does decimal arithmetic on float and double values by passing each one through its string form
 * into BigDecimal, so results follow the printed decimals. For example, addDouble(0.1, 0.2) gives
 * 0.3 rather than 0.30000000000000004. Division and rounding use HALF_UP at a given scale, with
 * two places when none is given.
 */
package com.mivatro.lib_common.utils

import java.math.BigDecimal
import java.math.RoundingMode

object PreciseMath {

    private var scale = 2

    fun addFloat(v1: Float, v2: Float): Float {
        // toString gives the short decimal form, so 0.1f becomes exactly 0.1 instead of the binary
        // value that BigDecimal(Double) would carry.
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.add(b2).toFloat()
    }

    fun addDouble(v1: Double, v2: Double): Double {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.add(b2).toDouble()
    }

    fun subtractDouble(v1: Double, v2: Double): Double {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.subtract(b2).toDouble()
    }

    fun subtractFloat(v1: Float, v2: Float): Float {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.subtract(b2).toFloat()
    }

    fun multiplyDouble(v1: Double, v2: Double): Double {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.multiply(b2).toDouble()
    }

    fun multiplyFloat(v1: Float, v2: Float): Float {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.multiply(b2).toFloat()
    }

    fun multiplyIntFloat(v1: Int, v2: Float): Float {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.multiply(b2).toFloat()
    }

    fun multiplyIntDouble(v1: Int, v2: Double): Float {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.multiply(b2).toFloat()
    }


    fun divideFloat(v1: Float?, v2: Float?): Float {
        // Uses the default scale of 2, so divideFloat(1f, 3f) gives 0.33.
        return divideFloatScaled(v1, v2, scale)
    }

    fun divideDouble(v1: Double?, v2: Double?): Double {
        return divideDoubleScaled(v1, v2, scale)
    }

    fun divideFloatScaled(v1: Float?, v2: Float?, scale: Int): Float {
        if (scale < 0) {
            throw IllegalArgumentException(
                "The scale must be a positive integer or zero")
        }
        // A null argument throws NullPointerException through !!, and a zero divisor makes
        // BigDecimal.divide throw ArithmeticException.
        val b1 = BigDecimal(v1!!.toString())
        val b2 = BigDecimal(v2!!.toString())
        // HALF_UP rounds halves away from zero: 1 / 8 at scale 2 is 0.125, which becomes 0.13.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toFloat()
    }

    fun divideDoubleScaled(v1: Double?, v2: Double?, scale: Int): Double {
        if (scale < 0) {
            throw IllegalArgumentException(
                "The scale must be a positive integer or zero")
        }
        val b1 = BigDecimal(v1!!.toString())
        val b2 = BigDecimal(v2!!.toString())
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toDouble()
    }


    fun roundDouble(d: Double, scale: Int): Double {

        if (scale < 0) {
            throw IllegalArgumentException(
                "The scale must be a positive integer or zero")
        }
        val b = BigDecimal(d.toString())
        val one = BigDecimal("1")
        // Dividing by one only applies the scale and rounding: roundDouble(2.345, 2) gives 2.35.
        return b.divide(one, scale, RoundingMode.HALF_UP).toDouble()
    }

}
