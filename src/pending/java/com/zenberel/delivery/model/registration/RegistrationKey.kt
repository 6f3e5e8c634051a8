package com.zenberel.delivery.model.registration

/** A key of the courier registration request. */
interface RegistrationKey {
    val paramName: String
}
