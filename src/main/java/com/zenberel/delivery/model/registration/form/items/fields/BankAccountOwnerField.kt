package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RequisiteParam
import com.zenberel.delivery.model.registration.form.structure.CheckboxField
import resources.Strings

/**
 * Whether the bank account belongs to the courier; checked until the courier says otherwise.
 */
class BankAccountOwnerField : CheckboxField(
    requisiteParam = RequisiteParam("is_own_bank_account"),
    title = Strings.bankAccountHolderName,
    defaultValue = true
)
