package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.Listeners

/**
 * The courier's acceptance of the service's rules. It sends nothing; a step that holds it goes on
 * only once the rules are accepted.
 */
class RulesField : RegistrationField(true) {

    private val listeners = Listeners<Boolean>()

    var isAccepted: Boolean = false
        set(value) {
            field = value
            listeners.fire(value)
        }

    fun addListener(listener: (Boolean) -> Unit) = listeners.add(listener)

    fun removeListener(listener: (Boolean) -> Unit) = listeners.remove(listener)

    override fun validate(): ValidationError? =
        if (isAccepted) null else ValidationError.REQUIRED_FIELD_EMPTY
}
