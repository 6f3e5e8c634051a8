package ru.mibetec.base.formatter.currency.local

import java.math.BigDecimal
import java.net.URL
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import ru.mibetec.base.model.country.Country

/**
 * Writes money amounts in the currency of [country], in the way of its default language.
 * Whole amounts are written without the fraction.
 */
class CurrencyFormatUtils(private val country: Country) {

    val locale = country.defaultLanguage.systemLocale

    private val currency: Currency = Currency.getInstance(locale)

    val decimalSeparator: Char = DecimalFormatSymbols(locale).decimalSeparator

    val groupingSeparator: Char = DecimalFormatSymbols(locale).groupingSeparator

    /** The amount with the currency sign, e.g. ₹1,250 or 99,50 ₽. */
    fun format(amount: BigDecimal): String =
            NumberFormat.getCurrencyInstance(locale).apply {
                currency = this@CurrencyFormatUtils.currency
                setFractionDigits(this, amount)
            }.format(amount)

    /** The amount alone, grouped, without the currency sign. */
    fun formatAmount(amount: BigDecimal): String =
            NumberFormat.getNumberInstance(locale).apply {
                setFractionDigits(this, amount)
            }.format(amount)

    /** The help pages of the country's service. */
    fun getHelpLink(): URL = URL(country.baseServiceUrl)

    private fun setFractionDigits(format: NumberFormat, amount: BigDecimal) {
        val whole = amount.stripTrailingZeros().scale() <= 0
        val digits = if (whole) 0 else currency.defaultFractionDigits.coerceAtLeast(0)
        format.minimumFractionDigits = digits
        format.maximumFractionDigits = digits
    }
}
