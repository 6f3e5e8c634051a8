package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.form.structure.RegistrationField

/**
 * The courier's acceptance of the service's rules. It sends nothing; a step that holds it goes on
 * only once the rules are accepted.
 */
class RulesField : RegistrationField(true) {

    var isAccepted: Boolean = false

    override fun validate(): ValidationError? =
        if (isAccepted) null else ValidationError.REQUIRED_FIELD_EMPTY
}
