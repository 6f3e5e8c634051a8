/*
 * Parses both amounts into BigDecimal, turning a null into zero; a non-numeric string throws
 * NumberFormatException.
 */
package app.withdraw

import dq.WithdrawCommission

import java.math.BigDecimal

fun WithdrawCommissionResponse.toCommission() = WithdrawCommission(
    commissionAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
    withdrawalAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
)
