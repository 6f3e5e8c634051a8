/*
 * Maps the settings reply to WithdrawSettings, parsing amount strings into BigDecimal and the mode
 * string into a commission type.
 */
package app.withdraw

import dq.WithdrawSettings

import java.math.BigDecimal

import ru.mibetec.model.withdraw.local.WithdrawCommissionType

fun WithdrawSettingsDto.toWithdrawSettings(): WithdrawSettings {
    // A null amount stays null, but a malformed one throws NumberFormatException.
    val minAmount = this.minAmount?.let { BigDecimal(it) }
    // Matches enum names ignoring case, so "fixed_amount" gives FIXED_AMOUNT; a null or unmatched
    // mode also falls back to FIXED_AMOUNT.
    val type = this.commissionType?.let { str ->
        WithdrawCommissionType.entries.firstOrNull {
            it.name.equals(str, ignoreCase = true)
        }
    } ?: WithdrawCommissionType.FIXED_AMOUNT
    val fixedAmount = this.fixedAmount?.let { BigDecimal(it) }
    val percentage = this.percentage
    return WithdrawSettings(minAmount, type, fixedAmount, percentage)
}
