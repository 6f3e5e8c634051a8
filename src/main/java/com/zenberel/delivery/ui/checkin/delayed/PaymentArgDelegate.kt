/*
 * Backs a non-null CodPayment.Link property with the hosting fragment's arguments bundle: a read
 * casts the Serializable stored under the key, and a write puts the payment back under the same
 * key.
 */
package com.zenberel.delivery.ui.checkin.delayed

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.cod.CodPayment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Stores the payment in the fragment arguments under the given key.
 */
class PaymentArgDelegate(private val key: String) : ReadWriteProperty<Fragment, CodPayment.Link> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = readPayment(thisRef, property)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: CodPayment.Link) = writePayment(thisRef, property, value)

    private fun readPayment(thisRef: Fragment, property: KProperty<*>): CodPayment.Link {
        // The cast is to a non-null type, so a missing key or a value that is not a
        // CodPayment.Link makes the read throw.
        return thisRef.requireArguments().getSerializable(key) as CodPayment.Link
    }

    private fun writePayment(thisRef: Fragment, property: KProperty<*>, payment: CodPayment.Link) {
        thisRef.requireArguments().putSerializable(key, payment)
    }

}
