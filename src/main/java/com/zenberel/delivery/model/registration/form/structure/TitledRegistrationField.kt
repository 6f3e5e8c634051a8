package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.RegistrationKey

/**
 * A field that gives its own step title when it makes up a step alone.
 */
abstract class TitledRegistrationField(
    required: Boolean,
    vararg params: RegistrationKey
) : RegistrationField(required, *params) {

    abstract val title: String

    /** The string resource of [title]; 0 when it has none. */
    abstract val titleRes: Int
}
