/*
 * Produces, when invoked, a log line pairing the parameter name with the saved image file's
 * absolute path.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function0
import java.io.File

class SavedImageLogMessage(
    private val parameterName: String,
    private val file: File
) : Function0<String> {

    override fun invoke(): String {
        return "Saved image for $parameterName: ${file.absolutePath}"
    }
}
