/*
 * Lists the citizenship options, each with a serverName that CitizenshipField writes into
 * registration requests.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import ru.mibetec.base.utils.lowerCaseUs

enum class Citizenship {
    DOMESTIC,
    FOREIGN,
    ;

    val serverName = name.lowerCaseUs()
}
