package requisites

/**
 * The key of a requisite, as the courier's requisites are looked up by.
 */
data class StringId(
    val value: String
)
