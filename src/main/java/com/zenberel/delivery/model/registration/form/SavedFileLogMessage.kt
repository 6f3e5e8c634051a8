/*
 * Builds, on invocation, a log line with the parameter name and the absolute path of the saved
 * file.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function0
import java.io.File

class SavedFileLogMessage(
    private val parameterName: String,
    private val localFile: File
) : Function0<String> {
    override fun invoke(): String {
        return "Saved file for $parameterName: ${localFile.absolutePath}"
    }
}
