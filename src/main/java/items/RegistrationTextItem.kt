package items

/**
 * A text block of the registration form, given by its string resource.
 */
data class RegistrationTextItem(
    val textRes: Int
)
