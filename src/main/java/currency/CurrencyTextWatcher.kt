package currency

import android.text.Editable
import android.text.TextWatcher
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import java.math.BigDecimal

/**
 * Reads an amount of money typed in the country's number format and hands it on after every
 * change; text that is no amount gives null.
 */
class CurrencyTextWatcher(
    private val currencyFormat: CurrencyFormatUtils,
    private val onAmountChanged: (BigDecimal?) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        onAmountChanged(parse(s?.toString().orEmpty()))
    }

    private fun parse(text: String): BigDecimal? {
        val plain = text
            .filterNot { it == currencyFormat.groupingSeparator || it.isWhitespace() }
            .replace(currencyFormat.decimalSeparator, '.')
        return plain.toBigDecimalOrNull()
    }
}
