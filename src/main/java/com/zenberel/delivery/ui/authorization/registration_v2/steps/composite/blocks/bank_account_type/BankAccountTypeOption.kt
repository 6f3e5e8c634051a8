package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type

import com.zenberel.delivery.model.banks.local.BankAccountType

/** One choice of the bank account type: its title, the type, whether it is chosen, its view tag. */
data class BankAccountTypeOption(
    val title: String,
    val type: BankAccountType,
    val isChecked: Boolean,
    val tag: String,
)
