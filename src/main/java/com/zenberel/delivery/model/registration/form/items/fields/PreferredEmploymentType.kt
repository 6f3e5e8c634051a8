package com.zenberel.delivery.model.registration.form.items.fields

import ru.mibetec.base.utils.lowerCaseUs

enum class PreferredEmploymentType {
    FULL_TIME,
    FLEXIBLE_HOURS,
    EXPRESS_DELIVERY,
    ;

    /**
     * Derived from the constant name, so renaming a constant changes the value sent.
     */
    val serverName = name.lowerCaseUs()
}
