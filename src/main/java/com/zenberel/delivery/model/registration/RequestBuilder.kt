package com.zenberel.delivery.model.registration

/**
 * The values of a registration request by key, in the order they were put. Putting null removes
 * the key.
 */
class RequestBuilder {

    private val values = LinkedHashMap<RegistrationKey, Any>()

    val params: Map<RegistrationKey, Any> get() = values

    fun put(key: RegistrationKey, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    operator fun set(key: RegistrationKey, value: Any?) = put(key, value)

    operator fun get(key: RegistrationKey): Any? = values[key]

    fun putParam(key: RegistrationKey, value: Any?) = put(key, value)

    fun getParam(key: RegistrationKey): Any? = values[key]
}
