package time

import org.joda.time.DateTime

/** The app's clock: the device's current time. */
object TimeProvider : Clock {

    /** Set from the test utilities screen. */
    var isTimeAutocorrectionEnabled: Boolean = false

    override fun now(): DateTime = DateTime.now()
}
