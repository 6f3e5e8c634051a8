package items

/**
 * A header row of the full tariff details.
 */
data class OneTextItem(
    private val value: CharSequence
) {
    fun text(): CharSequence = value
}
