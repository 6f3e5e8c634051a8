package com.zenberel.delivery.model.registration.form.structure

/**
 * An item of a registration form step: a field, a group or a decoration. An item with a
 * visibility key is shown only while the form has that key set.
 */
abstract class RegistrationFormItem {

    var visibilityKey: String? = null

    /** Disabled items are hidden and left out of the request. */
    var isEnabled: Boolean = true

    val isVisible: Boolean
        get() = isEnabled

    /** Whether the server's field name [fieldName] belongs to this item. */
    open fun matches(fieldName: String): Boolean = false

    fun matchesFieldName(fieldName: String): Boolean = matches(fieldName)
}
