package ratings

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The rating with one digit, rounded down: 4.96 gives "4.9" and 5 gives "5.0". The decimal text of
 * the number is used, so 4.9 stays 4.9 rather than a binary value just below it.
 */
fun Number.roundRating(): String =
    BigDecimal(toString()).setScale(1, RoundingMode.FLOOR).toPlainString()
