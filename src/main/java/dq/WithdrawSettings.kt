package dq

import ru.mibetec.model.withdraw.local.WithdrawCommissionType
import java.math.BigDecimal

/**
 * The withdrawal rules: the least amount, and how the commission is taken.
 */
data class WithdrawSettings(
    val minAmount: BigDecimal?,
    val commissionType: WithdrawCommissionType,
    val fixedAmount: BigDecimal?,
    val percentage: Float?
)
