/*
 * Provides helpers for the current time and for time differences. For units other than
 * milliseconds, both go through dateFormatToLong, which formats the timestamp with a date pattern
 * and parses that field back to a number. The result is therefore a calendar field (second of
 * minute, minute of hour, 12-hour clock hour, day of month) rather than an elapsed count. Failures
 * fall back to zero.
 */
package ai.zalo.kiki.core.data.time

import android.text.format.DateFormat
import java.util.Calendar

/**
 * rangeIn returns this when formatting or parsing throws.
 */
private const val DEFAULT_RANGE_IN_FALLBACK: Long = 0L

object KLTimeUtils {
    fun getCurrentTime(unit: KLTimeUnit = KLTimeUnit.MILLI): Long {
        return try {
            val currentTime = System.currentTimeMillis()
            when (unit) {
                KLTimeUnit.MILLI -> {
                    currentTime
                }
    
                KLTimeUnit.SECOND -> {
                    // Gives only the seconds field: at 10:15:42 this yields 42, not seconds since
                    // the epoch.
                    dateFormatToLong("ss", currentTime)
                }
    
                KLTimeUnit.MINUTE -> {
                    dateFormatToLong("mm", currentTime)
                }
    
                KLTimeUnit.HOUR -> {
                    // "hh" is the 12-hour clock, so 13:00 and 01:00 both give 1, and midnight
                    // gives 12.
                    dateFormatToLong("hh", currentTime)
                }
    
                KLTimeUnit.DAY -> {
                    dateFormatToLong("dd", currentTime)
                }
            }
        } catch (e: Exception) {
            0
        }
    }
    
    /**
     * Returns midnight at the start of today in the default time zone, in epoch milliseconds.
     */
    fun getDayTimestamp(): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        
        return calendar.timeInMillis
    }

    /**
     * calculatedWith defaults to now in epoch milliseconds. calculatedFrom has no default, so
     * callers pass it by name when relying on that default.
     */
    fun rangeIn(
        calculatedWith: Long = getCurrentTime(),
        calculatedFrom: Long,
        unit: KLTimeUnit = KLTimeUnit.MILLI,
    ): Long {
        return try {
            val result: Long
            when (unit) {
                KLTimeUnit.MILLI -> {
                    result = calculatedWith - calculatedFrom
                }
    
                KLTimeUnit.SECOND -> {
                    // Field differences can be negative across a boundary: from 10:00:50 to
                    // 10:01:05 gives 5 - 50 = -45.
                    result = dateFormatToLong("ss", calculatedWith) - dateFormatToLong("ss", calculatedFrom)
                }
    
                KLTimeUnit.MINUTE -> {
                    result = dateFormatToLong("mm", calculatedWith) - dateFormatToLong("mm", calculatedFrom)
                }
    
                KLTimeUnit.HOUR -> {
                    result = dateFormatToLong("hh", calculatedWith) - dateFormatToLong("hh", calculatedFrom)
                }
    
                KLTimeUnit.DAY -> {
                    // This is a day-of-month difference: from the 30th to the 2nd of the next
                    // month gives 2 - 30 = -28.
                    result = dateFormatToLong("dd", calculatedWith) - dateFormatToLong("dd", calculatedFrom)
                }
            }
    
            result
        } catch (e: Exception) {
            DEFAULT_RANGE_IN_FALLBACK
        }
    }

    private fun dateFormatToLong(format: String, calculatedTime: Long): Long {
        // The formatted text is cast to String and parsed, which drops leading zeros, so "07"
        // becomes 7.
        return (DateFormat.format(format, calculatedTime) as String).toLong()
    }
}
