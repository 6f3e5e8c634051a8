package com.zenberel.delivery.model.registration

/**
 * The values of a registration request by key, in the order they were put. Putting null removes
 * the key. A key is the parameter of its name: a requisite's key and the [RegistrationParam] of
 * the same name hold one value.
 */
class RequestBuilder {

    private val values = LinkedHashMap<RegistrationKey, Any>()

    val params: Map<RegistrationKey, Any> get() = values

    private fun keyOf(key: RegistrationKey): RegistrationKey =
        if (key is RegistrationParam) key else RegistrationParam.values().find { it.paramName == key.paramName } ?: key

    fun put(key: RegistrationKey, value: Any?) {
        if (value == null) values.remove(keyOf(key)) else values[keyOf(key)] = value
    }

    operator fun set(key: RegistrationKey, value: Any?) = put(key, value)

    operator fun get(key: RegistrationKey): Any? = values[keyOf(key)]

    fun putParam(key: RegistrationKey, value: Any?) = put(key, value)

    fun getParam(key: RegistrationKey): Any? = values[keyOf(key)]
}
