/*
 * Sign checks by signum, so scale is ignored (0.00 counts as zero). In MoneyUtils null makes every
 * check false.
 */
package ru.mibetec.base.utils

import java.math.BigDecimal

fun BigDecimal.isPositive(): Boolean = signum() > 0

object MoneyUtils {
    @JvmStatic
    fun isPositive(amount: BigDecimal?): Boolean = amount != null && amount.signum() > 0

    @JvmStatic
    fun isZero(amount: BigDecimal?): Boolean = amount != null && amount.signum() == 0

    @JvmStatic
    fun isNotZero(amount: BigDecimal?): Boolean = amount != null && amount.signum() != 0
}
