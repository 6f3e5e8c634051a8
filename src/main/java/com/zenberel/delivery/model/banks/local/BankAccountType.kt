package com.zenberel.delivery.model.banks.local

import app.resources.ResourceIds2

/**
 * Kind of bank account; [id] is the value the server and saved state use.
 */
enum class BankAccountType(val id: Int) {
    CURRENT(1),
    SAVINGS(2);

    companion object {
        @JvmStatic
        fun fromId(id: Int): BankAccountType? = values().firstOrNull { it.id == id }
    }
}

/**
 * This when is exhaustive, so a new BankAccountType value will not compile until it gets a string.
 */
fun BankAccountType.getAccountTypeResId() = when (this) {
    BankAccountType.CURRENT -> ResourceIds2.str_bank_account_type_current
    BankAccountType.SAVINGS -> ResourceIds2.str_bank_account_type_savings
}

@JvmName("accountTypeResIdOf")
fun getAccountTypeResId(type: BankAccountType) = type.getAccountTypeResId()
