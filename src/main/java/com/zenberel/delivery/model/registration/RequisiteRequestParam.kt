package com.zenberel.delivery.model.registration

/**
 * A text requisite sent with the registration under its requisite key.
 */
data class RequisiteRequestParam(val key: String) : RegistrationKey {
    override val paramName: String get() = key
    override val paramType: ParamType get() = ParamType.TEXT
}
