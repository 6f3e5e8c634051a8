package com.zenberel.delivery.model.registration

/**
 * A key of a registration request: the name the server knows the value by and the kind of value.
 */
interface RegistrationKey {
    val paramName: String
    val paramType: ParamType
}
