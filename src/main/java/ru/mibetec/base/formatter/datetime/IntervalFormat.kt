package ru.mibetec.base.formatter.datetime

/**
 * Ways to write a time interval: [SHORT] as the two times (10:00 – 12:30), [FULL] with the date
 * too.
 */
enum class IntervalFormat {
    SHORT,
    FULL
}
