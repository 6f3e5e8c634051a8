/*
 * How a withdrawal's commission is charged; FIXED_AMOUNT is the only kind.
 */
package ru.mibetec.model.withdraw.local

enum class WithdrawCommissionType {
    FIXED_AMOUNT
}
