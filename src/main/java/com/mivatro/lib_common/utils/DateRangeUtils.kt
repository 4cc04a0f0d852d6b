/*
 * Turns a time-type key ("today", "yesterday", "this_week", "last_week", "this_month",
 * "last_month") into epoch-millisecond bounds and a display label. getRangeStart and getRangeEnd
 * each pick a reference Date, either now or one from the private week and month helpers, and snap
 * it to the start or end of that local day. formatDateRangeWithSeparator joins the two bounds. An
 * unknown key falls back to today for the bounds and to an empty label. Every calculation reads
 * the clock through Calendar.getInstance() in the default time zone, and the week helpers count
 * weeks from Monday whatever the locale.
 */
package com.mivatro.lib_common.utils

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateRangeUtils {

    /**
     * Day pattern used by the today, yesterday and week labels. It is built once with the default
     * locale and shared by all calls.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    /**
     * Year-and-month pattern used only by the this_month and last_month labels.
     */
    private val monthFormat = SimpleDateFormat("yyyy.MM", Locale.getDefault())

    /**
     * The result is two raw millisecond numbers joined by "-", not formatted dates.
     */
    fun formatDateRange(timeType: String): String {
        return formatDateRangeWithSeparator(timeType, "-")
    }

    /**
     * 根据时间类型生成日期范围，返回开始时间和结束时间的时间戳（毫秒）
     * @param timeType 时间类型
     * @return 日期范围字符串
     */
    fun formatDateRangeWithSeparator(timeType: String, separator: String): String {
        // The start and end are computed by separate calls, and each reads the current time on its
        // own.
        val startTimeStamp = getRangeStart(timeType)
        val endTimeStamp = getRangeEnd(timeType)
        return "$startTimeStamp$separator$endTimeStamp"
    }

    /**
     * 根据时间类型生成日期范围，返回开始时间的时间戳（毫秒）
     * @param timeType 时间类型
     * @return 开始时间戳(毫秒)
     */
    fun getRangeStart(timeType: String): Long {
        // Any key not listed here goes to else, which gives the same result as "today".
        return when (timeType) {
            "today" -> { // 今天
                startOfDay(TimeUtils.getNowDate())
            }

            "yesterday" -> { // 昨天
                // Yesterday is now minus 24 hours, and startOfDay then truncates it to that date's
                // midnight.
                val yesterday = TimeUtils.getDateByNow(-24, TimeConstants.HOUR)
                startOfDay(yesterday)
            }

            "this_week" -> { // 本周
                startOfDay(getThisWeekMonday())
            }

            "last_week" -> { // 上周
                startOfDay(getLastWeekMonday())
            }

            "this_month" -> { // 本月
                startOfDay(getMonthStart())
            }

            "last_month" -> { // 上月
                startOfDay(getLastMonthStart())
            }

            else -> startOfDay(TimeUtils.getNowDate())
        }
    }

    /**
     * 根据时间类型生成日期范围，返回结束时间的时间戳（毫秒）
     * @param timeType 时间类型
     * @return 结束时间戳(毫秒)
     */
    fun getRangeEnd(timeType: String): Long {
        return when (timeType) {
            "today" -> { // 今天
                endOfDay(TimeUtils.getNowDate())
            }

            "yesterday" -> { // 昨天
                val yesterday = TimeUtils.getDateByNow(-24, TimeConstants.HOUR)
                endOfDay(yesterday)
            }

            "this_week" -> { // 本周
                // this_week ends at the end of today, not on Sunday, so the range is week-to-date.
                // this_month below works the same way.
                endOfDay(TimeUtils.getNowDate())
            }

            "last_week" -> { // 上周
                // The previous Sunday is the day before this week's Monday, so last_week covers
                // Monday through Sunday.
                endOfDay(getPreviousSunday())
            }

            "this_month" -> { // 本月
                endOfDay(TimeUtils.getNowDate())
            }

            "last_month" -> { // 上月
                endOfDay(getLastMonthEnd())
            }

            else -> endOfDay(TimeUtils.getNowDate())
        }
    }

    /**
     * Builds the label from a Chinese prefix, two spaces, and one date, a month, or two dates
     * joined by "至". An unknown key gives "".
     */
    fun getRangeLabel(timeType: String): String {
        return when (timeType) {
            "today" -> {
                val start = "今天"
                val end = TimeUtils.getNowString(dateFormat)
                "$start  $end"
            }

            "yesterday" -> {
                val start = "昨日"
                val yesterday = TimeUtils.getDateByNow(-24, TimeConstants.HOUR)
                val end = TimeUtils.date2String(yesterday, dateFormat)
                "$start  $end"
            }

            "this_week" -> {
                "本周" + "  " + TimeUtils.date2String(getThisWeekMonday(), dateFormat) + "至" + TimeUtils.getNowString(dateFormat)
            }

            "last_week" -> {
                val start = "上周"
                val end = "${TimeUtils.date2String(getLastWeekMonday(), dateFormat)}至${
                    TimeUtils.date2String(
                        getPreviousSunday(), dateFormat
                    )
                }"
                "$start  $end"
            }

            "this_month" -> {
                "本月" + "  " + TimeUtils.date2String(getMonthStart(), monthFormat)
            }

            "last_month" -> {
                val start = "上月"
                val end = TimeUtils.date2String(getLastMonthStart(), monthFormat)
                "$start  $end"
            }

            else -> ""
        }
    }

    /**
     * 获取某天的开始时间戳，指定时间为当前日期的时分秒设置为00:00:00
     * @param date Date对象
     * @return 当天开始时间戳(毫秒)
     */
    private fun startOfDay(date: Date): Long {
        // Sets the time to 00:00:00.000 and keeps the calendar date of the input in the default
        // time zone.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 获取某天结束时间戳，时间为当前日期的时分秒设置为23:59:59
     * @param date Date对象
     * @return 当天结束时间戳(毫秒)
     */
    private fun endOfDay(date: Date): Long {
        // Sets the clock to 23:59:59 on the same local date.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        return calendar.timeInMillis
    }

    private fun getLastWeekMonday(): Date {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday
        // and 1..6 for Monday..Saturday.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1 // 0 为星期天
        // Sunday is mapped to 7 so that it counts as the last day of a Monday-first week. The
        // value is the number of days back to the Sunday that closed the previous week.
        val daysToPreviousSunday = if (dayOfWeek == 0) 7 else dayOfWeek
        // On a Wednesday this is 3 - 1 + 7 = 9 days back, which is last week's Monday. On a Sunday
        // it is 7 - 1 + 7 = 13.
        val daysToPreviousMonday = daysToPreviousSunday - 1 + 7 // 上周的星期一
        calendar.add(Calendar.DATE, -daysToPreviousMonday)
        return calendar.time
    }

    private fun getPreviousSunday(): Date {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1 // 0 为星期天
        val daysToPreviousSunday = if (dayOfWeek == 0) 7 else dayOfWeek
        // On a Monday this goes 1 day back. On a Sunday it goes 7 days back, to the Sunday before,
        // not today.
        calendar.add(Calendar.DATE, -daysToPreviousSunday)
        return calendar.time
    }

    private fun getThisWeekMonday(): Date {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1 // 0 为星期天
        val daysToPreviousSunday = if (dayOfWeek == 0) 7 else dayOfWeek
        // On a Wednesday this is -(3 - 1) = -2, which lands on Monday. A Monday gives 0 and a
        // Sunday gives -6.
        calendar.add(Calendar.DATE, -(daysToPreviousSunday - 1))
        return calendar.time
    }

    private fun getMonthStart(): Date {
        val calendar = Calendar.getInstance()
        // The time of day is kept, and getRangeStart clears it through startOfDay.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.time
    }

    private fun getLastMonthStart(): Date {
        val calendar = Calendar.getInstance()
        // Calendar clamps the day when the month gets shorter, for example the 31st becomes the
        // 30th. The next line overwrites the day with 1 anyway.
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.time
    }

    private fun getLastMonthEnd(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        // getActualMaximum is read after the month moves back, so it is that month's length: 28 to
        // 31, for example 29 for a leap February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))     // 上个月的最后一天
        return calendar.time
    }
}
