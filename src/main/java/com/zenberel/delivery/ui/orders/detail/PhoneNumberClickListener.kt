package com.zenberel.delivery.ui.orders.detail

import ru.mibetec.base.model.phone.PhoneNumber

/** Hears a tap on the phone numbers of an order (oid) or of one of its points (pid). */
interface PhoneNumberClickListener {

    fun onClick(oid: String, pid: String?, numbers: List<PhoneNumber>)

    /**
     * The numbers as the order gives them, dialled directly.
     */
    fun onPhoneNumberClick(oid: String, pid: String?, numbers: List<String>) =
        onClick(oid, pid, numbers.map { PhoneNumber.Direct(it) })
}
