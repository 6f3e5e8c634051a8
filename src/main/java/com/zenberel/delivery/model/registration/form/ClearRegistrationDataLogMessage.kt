/*
 * Builds, each time it is invoked, the fixed log text for deleting all files and resetting the
 * form.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function0

object ClearRegistrationDataLogMessage : Function0<String> {
    override fun invoke(): String {
        return "Deleting all files, resetting form"
    }
}
