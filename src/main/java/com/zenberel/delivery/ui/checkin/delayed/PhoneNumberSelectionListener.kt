package com.zenberel.delivery.ui.checkin.delayed

import ru.mibetec.base.model.phone.PhoneNumber

/** Hears which phone number the courier picked. */
interface PhoneNumberSelectionListener {

    fun onPhoneNumberSelected(number: PhoneNumber)
}
