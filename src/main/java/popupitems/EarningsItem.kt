package popupitems

import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import java.math.BigDecimal

/**
 * What the courier earns with the offered order, its points, the travel time to the first
 * address in minutes and the rating change, each formatted for display.
 */
data class EarningsItem(
    val currencyEarnings: String?,
    val pointsEarnings: String?,
    val travelTimeMinutes: Long?,
    val ratingChangeText: String?
) {

    companion object {
        fun create(
            currencyEarnings: BigDecimal?,
            pointsEarnings: BigDecimal?,
            travelTime: Duration?,
            currencyFormatUtils: CurrencyFormatUtils,
            strings: StringResources,
            ratingChangeText: String?
        ) = EarningsItem(
            currencyEarnings?.let { currencyFormatUtils.format(it) },
            pointsEarnings?.stripTrailingZeros()?.toPlainString(),
            travelTime?.standardMinutes,
            ratingChangeText
        )
    }
}
