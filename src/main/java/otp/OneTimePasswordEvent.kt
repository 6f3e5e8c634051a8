package otp

/**
 * A one-time code that reached the device, such as one read from an SMS.
 */
data class OneTimePasswordEvent(
    val code: String
)
