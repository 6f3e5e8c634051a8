package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam

/**
 * The request key of the bank account type.
 */
fun bankAccountTypeParam(): RegistrationParam = RegistrationParam.BANK_ACCOUNT_TYPE
