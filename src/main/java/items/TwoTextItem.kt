package items

/**
 * A dotted row of the full tariff details: a label and its value, which may be absent.
 */
data class TwoTextItem(
    private val first: CharSequence,
    private val second: CharSequence?
) {
    fun firstText(): CharSequence = first

    fun secondText(): CharSequence? = second
}
