package com.zenberel.delivery.model.registration.form.items.fields

/**
 * How a courier in Turkey works; sent by its constant name.
 */
enum class TurkishWorkingType {
    FREELANCE,
    SELF_EMPLOYED
}
