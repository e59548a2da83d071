/*
 * Maps a Date to epoch milliseconds and back, passing null through unchanged.
 */
package com.quaveza.iconsole4th.db.converter

import java.util.Date

class RDBDateConverter {
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    fun dateToTimestamp(date: Date?): Long? = date?.time
}
