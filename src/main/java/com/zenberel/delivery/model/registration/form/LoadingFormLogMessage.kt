/*
 * Builds, only when invoked, a log line naming the registration form version being loaded, using
 * the version's string form.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function0
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm

class LoadingFormLogMessage(private val version: RegistrationForm.Version) : Function0<String> {
    override fun invoke(): String {
        return "Loading registration form $version"
    }
}
