/*
 * Stores whether the courier has a bicycle, false by default, and writes it as a Boolean under
 * HAS_BICYCLE. Each set of hasBicycle, including from readFromRequest, makes the delegate call
 * fireListeners, which invokes every no-argument Listener; listeners read the new value from the
 * field.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Поле с информацей, что курьер может доставлять на велосипеде
 */
class HasBicycleField : RegistrationField(true, RegistrationParam.HAS_BICYCLE) {

    /**
     * An immutable set replaced on each add or remove, so a listener that adds or removes others
     * during fireListeners does not disturb the loop, and a listener added twice is kept once.
     */
    private var listeners: Set<Listener> = HashSet()

    var hasBicycle: Boolean by HasBicycleProperty(false, this)

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        requestBuilder.put(RegistrationParam.HAS_BICYCLE, hasBicycle)
    }

    override fun validate(): ValidationError? {
        return null
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        val value = requestBuilder[RegistrationParam.HAS_BICYCLE]
        // Any non-Boolean value, including null, becomes false, and listeners still fire.
        this.hasBicycle = value as? Boolean ?: false
    }

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    private fun fireListeners() {
        listeners.forEach { it() }
    }

    fun interface Listener {
        operator fun invoke()
    }

    private class HasBicycleProperty(initialValue: Boolean, private val owner: HasBicycleField) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            owner.fireListeners()
        }
    }

    companion object
}
