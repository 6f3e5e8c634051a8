package com.zenberel.delivery.model.registration

/**
 * A yes/no requisite sent with the registration under its requisite key.
 */
data class RequisiteParam(val key: String) : RegistrationKey {
    override val paramName: String get() = key
    override val paramType: ParamType get() = ParamType.BOOLEAN
}
