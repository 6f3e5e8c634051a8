/*
 * Backs a nullable PhoneNumber property with the hosting fragment's arguments bundle: a read casts
 * the Serializable under the key back to PhoneNumber, and a write stores it under the same key.
 */
package com.zenberel.delivery.ui.checkin.delayed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * Stores an optional phone number in the fragment arguments under the given key.
 */
class NumberArgDelegate(private val key: String) : ReadWriteProperty<Fragment, PhoneNumber?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>) = readNumber(thisRef, property)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: PhoneNumber?) = writeNumber(thisRef, property, value)

    private fun readNumber(thisRef: Fragment, property: KProperty<*>): PhoneNumber? {
        // requireArguments throws when the fragment has no arguments, and a missing key reads as
        // null.
        return thisRef.requireArguments().getSerializable(key) as PhoneNumber?
    }

    private fun writeNumber(thisRef: Fragment, property: KProperty<*>, number: PhoneNumber?) {
        thisRef.requireArguments().putSerializable(key, number)
    }

}
