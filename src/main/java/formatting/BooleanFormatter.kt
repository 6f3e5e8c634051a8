package formatting

/**
 * A yes/no value as the API takes it: "1" or "0".
 */
object BooleanFormatter {

    @JvmStatic
    fun format(value: Boolean): String = if (value) "1" else "0"
}
