package ru.mibetec.base.formatter.datetime

/**
 * Ways to write a duration: [SHORT] as minutes and seconds (4:05), [MEDIUM] as hours and minutes
 * (2:30).
 */
enum class DurationFormat {
    SHORT,
    MEDIUM
}
