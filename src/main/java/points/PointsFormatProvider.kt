package points

import java.math.BigDecimal

/** Formats point amounts: whole numbers without trailing zeros. */
class PointsFormatProvider {

    fun format(points: Number?): String =
        points?.let { BigDecimal(it.toString()).stripTrailingZeros().toPlainString() } ?: ""

    fun formatPoints(points: Number?): String = format(points)
}
