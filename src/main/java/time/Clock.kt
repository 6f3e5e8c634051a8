package time

import org.joda.time.DateTime

/** The current time, as the app reads it. */
interface Clock {
    fun now(): DateTime
}
