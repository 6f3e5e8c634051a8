package dq

import java.math.BigDecimal

/**
 * The commission of a withdrawal and the amount that reaches the courier.
 */
data class WithdrawCommission(
    val commissionAmount: BigDecimal,
    val withdrawalAmount: BigDecimal
)
